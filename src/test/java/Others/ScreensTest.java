/*
 * Tests the menu and the screens around the levels with a fresh Device per test, which starts on
 * Menu. Each tap that changes screens is followed by a one-second wait. made() compares the
 * managed texture and shader counts so that leaving and reshowing screens can be checked for a
 * build-up of GPU resources. Saved scores come back from the player as a Vector3 holding the best
 * three.
 */
package Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import Game.StupidGame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;

import device.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the menu and the screens around the levels, played through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Device device;
	StupidGame game;

	@Before
	public void start() {
		device = Device.start();
		game = device.game;
	}

	/** Runs the commands and returns the screen shown after the last one. */
	String play(String... commands) {
		for (String command : commands) {
			device.run(command);
		}
		return device.screen();
	}

	void assertScores(int first, int second, int third) {
		// Vector3.equals compares all three floats exactly.
		assertEquals(new Vector3(first, second, third), game.player.getScore());
	}

	@Test
	public void startShowsTheMenuWithItsMusic() {
		assertEquals("Menu", device.screen());
		assertTrue(game.manager.fondo.isPlaying());
	}

	@Test
	public void menuOpensOptionsScoresAndLevelOneAndEachBackReturns() {
		// 637 180 opens Options, 523 178 opens the scores, and 822 158 is the back button on both.
		assertEquals("Options", play("tap 637 180", "wait 1"));
		assertEquals("Menu", play("tap 822 158", "wait 1"));
		assertEquals("iqScore", play("tap 523 178", "wait 1"));
		assertEquals("Menu", play("tap 822 158", "wait 1"));
		// Counts are taken only after one round trip, so loading that happens once does not count;
		// a second identical round trip must leave them unchanged.
		String made = made();
		play("tap 637 180", "wait 1", "tap 822 158", "wait 1", "tap 523 178", "wait 1", "tap 822 158", "wait 1");
		assertEquals(made, made());
		assertEquals("Level01", play("tap 777 199", "wait 1"));
	}

	/** Textures and shaders in use: the same after a screen is left and shown again. */
	String made() {
		return Texture.getNumManagedTextures() + " textures, " + ShaderProgram.getNumManagedShaderPrograms() + " shaders";
	}

	@Test
	public void optionsSwitchMusicAndEffectsAndShowEachAsItWasLeft() {
		play("tap 637 180", "wait 1");
		play("tap 540 394");
		// 540 394 toggles the music: when off the volume is at most 0, when on at least 1, and the
		// player's saved flag follows.
		assertTrue(game.manager.fondo.getVolume() <= 0);
		assertFalse(game.player.getMusic());
		play("tap 540 394");
		assertTrue(game.manager.fondo.getVolume() >= 1);
		assertTrue(game.player.getMusic());
		Object before = game.manager.sound[0];
		play("tap 540 295");
		assertFalse(game.player.getSound());
		play("tap 540 295");
		assertTrue(game.player.getSound());
		// Switching the effects back on gives a new sound object in slot 0, so the sounds are
		// loaded again.
		assertNotSame(before, game.manager.sound[0]);
		// Leaves Options with the music off and comes back; the toggles must be drawn as they were
		// left, at fixed bounds.
		play("tap 540 394", "tap 822 158", "wait 1", "tap 637 180", "wait 1");
		assertTrue(device.look().contains("Options/musicOff.png 485 362 110 65"));
		assertTrue(device.look().contains("Options/effectOn.png 485 263 110 65"));
	}

	@Test
	public void optionsResetClearsScoresAndSettingsAndRebuildsTheGame() {
		game.player.SaveScore(150);
		game.player.setMusic(false);
		game.player.setSound(false);
		Object oldMenu = game.main;
		// 517 197 is reset: it replaces the menu object, zeroes the scores, turns music and sound
		// back on, sets ESPANOL and starts the music again.
		assertEquals("Menu", play("tap 637 180", "wait 1", "tap 517 197", "wait 1"));
		assertNotSame(oldMenu, game.main);
		assertScores(0, 0, 0);
		assertTrue(game.player.getMusic());
		assertTrue(game.player.getSound());
		assertEquals("ESPANOL", game.player.getLanguage());
		assertTrue(game.manager.fondo.isPlaying());
	}

	@Test
	public void pauseHoldsTheLevelAndItsButtonsLeaveIt() {
		// A wrong answer first moves the score off 200, so the later return to 200 shows a real
		// restart.
		play("tap 777 199", "wait 1", "tap 790 356");
		assertEquals("scenePausa", play("tap 791 545", "wait 1"));
		double score = game.score;
		assertEquals("scenePausa", play("wait 2"));
		assertEquals(score, game.score, 0);
		assertEquals("Level01", play("tap 443 257"));
		assertEquals(score, game.score, 0.01);
		assertTrue(device.run("tap 791 545").contains("scenePausa"));
		assertTrue(device.run("tap 110 487").contains("started market://"));
		// 435 343 restarts the level; 0.2 allows for the drain of the frames run since.
		assertEquals("Level01", play("tap 435 343", "wait 1"));
		assertEquals(200, game.score, 0.2);
		play("tap 790 356", "tap 791 545", "wait 1");
		// 785 182 goes from pause to the menu, and the IQ is reset to exactly 200.
		assertEquals("Menu", play("tap 785 182", "wait 1"));
		assertEquals(200, game.score, 0);
	}

	@Test
	public void timeOutShowsGameOverWhosePlayRetriesAndQuitSavesTheScore() {
		// After 55 s level 1 has timed out (LevelRulesTest sees GameOver by 52 s).
		assertEquals("GameOver", play("tap 777 199", "wait 55"));
		String made = made();
		assertEquals("Level01", play("tap 120 183", "wait 1"));
		assertEquals(200, game.score, 0.2);
		assertEquals("GameOver", play("tap 790 356", "wait 55"));
		assertEquals(made, made());
		// Quitting through 791 183 saves the truncated IQ as the best score and resets the IQ to
		// 200.
		int score = (int) game.score;
		assertEquals("Menu", play("tap 791 183", "wait 1"));
		assertScores(score, 0, 0);
		assertEquals(200, game.score, 0);
	}

	@Test
	public void storedScoresKeepTheBestThreeInOrderAcrossARestart() {
		// Of 120, 180, 150, 90 and 200 only the best three stay, in descending order.
		for (int score : new int[] { 120, 180, 150, 90, 200 }) {
			game.player.SaveScore(score);
		}
		assertScores(200, 180, 150);
		// The scores outlive the destroyed activity and a new Device, so they are stored outside
		// the game object.
		device.controller.pause().stop().destroy();
		device = Device.start();
		assertEquals("Menu", device.screen());
		assertEquals(new Vector3(200, 180, 150), device.game.player.getScore());
	}

	@Test
	public void saveScoreShiftsLowerScoresDownAndPutsATieBelow() {
		// Each row is {saved, first, second, third}, applied in order to the same player: saving
		// 40 onto 50 40 30 gives 50 40 40, so a tie goes below the equal score and the 30 drops
		// out.
		int[][] cases = { { 50, 50, 0, 0 }, { 30, 50, 30, 0 }, { 40, 50, 40, 30 }, { 10, 50, 40, 30 },
				{ 40, 50, 40, 40 }, { 60, 60, 50, 40 } };
		for (int[] c : cases) {
			game.player.SaveScore(c[0]);
			assertScores(c[1], c[2], c[3]);
		}
	}

	@Test
	public void checkPointCarriesEachBlocksScoreAndKeepsZero() {
		String[] levels = { "Level06", "Level11", "Level16", "Level21", "Level26", "Level31", "Level36" };
		for (int k = 0; k < 7; k++) {
			// For block k the stored score is 100 + k and the next level is 5(k + 1) + 1; the IQ
			// must become stored + 10 (for k = 0, 110), overwriting the 1 set here.
			game.checkPoint.scorePoints[k] = 100 + k;
			game.score = 1;
			game.checkPoint.lastLevel(5 * (k + 1));
			game.checkPoint.loadNextLevel();
			device.frame();
			assertEquals(levels[k], device.screen());
			assertEquals(110 + k, game.score, 0.05);
		}
		// With the IQ at 0, loading after level 10 keeps 0 rather than taking block 1's stored 101
		// + 10.
		game.score = 0;
		game.checkPoint.lastLevel(10);
		game.checkPoint.loadNextLevel();
		assertEquals(0, game.score, 0);
		// After level 0 the next level is Level01, at the starting 200.
		game.checkPoint.lastLevel(0);
		game.checkPoint.loadNextLevel();
		device.frame();
		assertEquals("Level01", device.screen());
		assertEquals(200, game.score, 0.01);
	}
}
