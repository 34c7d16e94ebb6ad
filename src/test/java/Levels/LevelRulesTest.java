/*
 * Checks rules shared by the levels on level 1: the wrong-answer and help penalties, when the help
 * button shows, that pausing freezes the level, that the drain rate is the same after a pause, and
 * that a time-out leads to GameOver and resumes from a checkpoint. It then checks single rules of
 * levels 6, 24 and 30. Each test gets a fresh Device that startLevelOne has already moved onto
 * Level01, one second in. Positions are read through bounds() from Device.look strings of the form
 * "file x y w h" in design units.
 */
package Levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.StupidGame;

import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every level rests on, played on level 1 (and level 6 for a later checkpoint), then rules of single levels. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	Device device;
	StupidGame game;

	@Before
	public void startLevelOne() {
		device = Device.start();
		game = device.game;
		device.run("tap 777 199");
		device.run("wait 1");
	}

	/** The design bounds of the first visible actor drawn with the texture, or null. */
	String bounds(String texture) {
		for (String actor : device.look()) {
			if (actor.startsWith(texture + " ")) {
				// Returns only "x y w h"; matching on texture plus a space keeps a longer file
				// name with the same prefix from being taken.
				return actor.substring(texture.length() + 1);
			}
		}
		return null;
	}

	@Test
	public void wrongAnswerCostsFiveOnlyAboveFiveAndShortensTheBar() {
		String bar = bounds("General/barraCarga.png"), head = bounds("General/cabeza.png");
		double score = game.score;
		device.run("tap 790 356");
		assertEquals(score - 5, game.score, 0.05);
		// Index 2 is the width: a wrong answer shortens the load bar by 30 design units and moves
		// the head's x left by 30, within 1.
		assertEquals(Float.parseFloat(bar.split(" ")[2]) - 30, Float.parseFloat(bounds("General/barraCarga.png").split(" ")[2]), 1);
		assertEquals(Float.parseFloat(head.split(" ")[0]) - 30, Float.parseFloat(bounds("General/cabeza.png").split(" ")[0]), 1);
		// At exactly 5 a wrong answer removes nothing, so the 5 point loss applies only above 5.
		game.score = 5;
		device.run("tap 790 356");
		assertEquals(5, game.score, 0.05);
	}

	@Test
	public void helpPenaltyCostsTwentyOnlyAboveTwenty() {
		game.score = 30;
		// 30 drops to 10, then a second call leaves 10, because the 20 point charge needs a score
		// above 20.
		game.escena1.scenePrincipal.myError(20);
		assertEquals(10, game.score, 0.01);
		game.escena1.scenePrincipal.myError(20);
		assertEquals(10, game.score, 0.01);
	}

	@Test
	public void helpShowsBelowTheMarkAndPausesTheLevel() {
		assertEquals(null, bounds("General/help1.png"));
		// At 25 s (1 s from setup plus 24) the help image is still absent; by 28 s it shows.
		device.run("wait 24");
		assertEquals(null, bounds("General/help1.png"));
		device.run("wait 3");
		assertTrue(bounds("General/help1.png") != null);
		device.run("tap 850 548");
		assertTrue(game.escena1.estadoPausa);
		double score = game.score;
		String bar = bounds("General/barraCarga.png");
		// Five paused seconds move neither the score nor the bar, compared exactly.
		device.run("wait 5");
		assertEquals(score, game.score, 0);
		assertEquals(bar, bounds("General/barraCarga.png"));
		// The positive button declines the help, so the level resumes without the 20 point charge,
		// and the drain starts again.
		device.run("dialog positive");
		assertFalse(game.escena1.estadoPausa);
		device.run("wait 1");
		assertTrue(game.score < score);
	}

	@Test
	public void theScoreDrainsAsFastAfterAPauseAsBefore() {
		double score = game.score;
		device.run("wait 10");
		double drained = score - game.score;
		// 791 545 is the pause button and 443 257 resumes; the next 10 s must drain the same
		// amount within 0.05.
		device.run("tap 791 545");
		assertEquals("scenePausa", device.screen());
		device.run("tap 443 257");
		assertEquals("Level01", device.screen());
		score = game.score;
		device.run("wait 10");
		assertEquals(drained, score - game.score, 0.05);
	}

	@Test
	public void timeOutShowsGameOverThatResumesFromTheLevelsCheckpoint() {
		// At 50 s the level still runs; by 52 s GameOver shows as an image or as a screen, and by
		// 53 s as a screen.
		device.run("wait 49");
		assertEquals("Level01", device.screen());
		device.run("wait 2");
		assertTrue(bounds("General/gameOver.png") != null || "GameOver".equals(device.screen()));
		device.run("wait 1");
		assertEquals("GameOver", device.screen());
		// Block 0 stores 120; after level 5 the next level is 6 with 120 + 10 = 130, and after a
		// time-out GameOver's play button (120 183) restarts Level06 with that same 130.
		game.checkPoint.scorePoints[0] = 120;
		game.checkPoint.lastLevel(5);
		game.checkPoint.loadNextLevel();
		device.run("wait 55");
		assertEquals("GameOver", device.screen());
		device.run("tap 120 183");
		assertEquals("Level06", device.screen());
		assertEquals(130, game.score, 0.05);
	}

	@Test
	public void aDraggedBallReturnsToItsStart() {
		// init() shows level 6 directly, without playing levels 1 to 5.
		game.escena6.init();
		device.run("wait 1");
		device.run("drag 196 172 400 300 5");
		device.run("wait 1");
		// After the drag and release the ball is back at its starting bounds.
		assertEquals("150 126 92 92", bounds("Level06/pelotaFutbol.png"));
	}

	@Test
	public void aCarCountsOnceHoweverOftenItIsTapped() {
		game.escena24.init();
		device.run("wait 1");
		// Winning needs three different cars (see WINS for level 24); three taps on one car must
		// leave the level unwon after 2.5 s.
		device.run("tap 287 389");
		device.run("tap 287 389");
		device.run("tap 287 389");
		device.run("wait 2.5");
		assertEquals("Level24", device.screen());
	}

	@Test
	public void pauseStaysAtHandOnceTheApplesHaveDropped() {
		game.escena30.init();
		device.run("wait 1");
		// The five apple taps from the level 30 win without the shake; after them, pausing must
		// still work after a resume.
		for (String apple : new String[] { "389 237", "409 327", "481 368", "529 320", "539 240" }) {
			device.run("tap " + apple);
		}
		device.run("tap 791 545");
		assertEquals("scenePausa", device.screen());
		device.run("tap 443 257");
		device.run("tap 791 545");
		assertEquals("scenePausa", device.screen());
	}
}
