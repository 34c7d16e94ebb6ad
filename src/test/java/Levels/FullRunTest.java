/*
 * Plays the whole game on one Device from the menu to the credits and back, so every WINS script
 * must leave the game on the next level's screen. The test replays each level's script command by
 * command. After every fifth level it expects the CheckPoint screen and compares the live IQ with
 * CHECKPOINT_IQ. For level 5, for example, the run starts at 200 and gains 5×10, minus 5 for the
 * wrong answer, which gives 245. The last checkpoint leads to Credits instead of level 41.
 */
package Levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.StupidGame;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A whole run from the menu: level 1 to 40 through every checkpoint to the credits and back. */
@RunWith(RobolectricTestRunner.class)
public class FullRunTest {
	/** How each level is won, from the moment it is shown; level 1 starts with a wrong answer. */
	static final String[] WINS = {
			"wait 1; tap 790 356; tap 637 161; wait 0.7",
			"wait 1; drag 130 260 350 260 201; wait 0.3",
			"wait 1; tap 835 277; wait 0.7",
			"wait 1; down 369 187 0; down 549 187 1; up 369 187 0; up 549 187 1; wait 1.5",
			"wait 1; tap 213 298; tap 213 298; tap 213 298; tap 213 298; tap 213 298; wait 1.2",
			"wait 1; drag 494 465 450 320 2; wait 0.7",
			"wait 1; drag 493 256 780 200 3; drag 493 256 130 200 3; drag 493 256 780 380 3; tap 493 256; wait 0.7",
			"wait 1; drag 259 268 320 268 3; drag 164 268 80 268 5; wait 1.8",
			"wait 1; drag 627 392 490 100 3; tap 483 152; wait 0.7",
			"wait 1; tap 760 306; tap 760 306; tap 760 306; tap 760 306; tap 760 306; tap 760 306; tap 760 306;"
					+ " tap 760 306; tap 760 306; tap 760 306; tap 665 198; wait 0.7",
			"wait 1; tap 462 450; tap 462 450; tap 462 450; tap 462 450; tap 462 450; wait 0.7",
			"wait 1; down 158 404 0; down 790 404 1; up 158 404 0; up 790 404 1; wait 1.5",
			"wait 1; tilt 0 -10 0; wait 1.07; tilt 0 0 9.8; tap 719 177; wait 0.7",
			"wait 1; drag 461 248 651 238 10; wait 0.2; drag 651 238 251 238 10; wait 1.3",
			"wait 1; tap 765 176; wait 0.7",
			"wait 1; tap 540 221; tap 684 246; wait 0.7",
			"wait 1; tap 504 265; wait 0.2; tap 388 379; tap 351 301; tap 576 286; tap 564 208; tap 487 257;"
					+ " tap 517 257; tap 527 354; tap 374 219; wait 0.7",
			"wait 1; drag 350 330 550 330 301; wait 0.7",
			"wait 1; tap 98 211; drag 368 178 103 178 10; wait 1.4",
			"wait 1; tap 775 317; wait 0.7",
			"wait 1; tilt 0 10 0; wait 1.65; tilt 0 0 0; tap 796 296; wait 0.7",
			"wait 1; tilt -10 0 0; tilt 0 0 0; tap 462 209; wait 0.7",
			"wait 1; shake 15; tilt 0 0 0; wait 1.7",
			"wait 1; shake 45; tilt 0 0 0; tap 287 389; tap 624 383; tap 459 383; wait 2.2",
			"wait 1; tap 238 232; wait 2.7",
			"wait 1; tap 614 318; tap 143 251; drag 590 390 150 250 2; wait 0.9",
			"wait 1; tap 846 255; tap 846 255; tap 846 255; tap 846 255; tap 846 255; tap 750 138; wait 0.7",
			"wait 1; tap 321 260; tap 384 260; tap 384 317; tap 447 317; tap 447 374; tap 510 374; tap 510 317;"
					+ " tap 510 260; tap 573 260; tap 636 260; wait 0.7",
			"wait 1; drag 785 232 330 232 2; wait 0.7",
			"wait 1; tap 389 237; tap 409 327; tap 481 368; tap 529 320; tap 539 240; shake 60; tilt 0 0 0; wait 1.5",
			"wait 1; drag 758 255 250 250 1; wait 1.3",
			"wait 1; down 223 375; wait 1.79; move 226 375; up 226 375; wait 1.7",
			"wait 1; drag 150 300 150 560 1; tap 588 450; wait 0.7",
			"wait 1; tap 790 306; tap 790 306; tap 790 306; tap 695 198; wait 0.7",
			"wait 1; tap 690 356; wait 0.7",
			"wait 1; drag 605 453 450 270 1; wait 1.1",
			"wait 1; drag 472 253 880 253 1; tap 571 316; tap 571 253; tap 498 191; tap 337 245; wait 0.7",
			"wait 1; tap 133 270; tap 133 270; tap 133 270; tap 133 270; wait 0.7",
			"wait 1; shake 60; drag 398 128 398 420 1; wait 0.7",
			"wait 1; tap 370 142; drag 368 162 270 420 1; wait 1.7" };

	/** The IQ each checkpoint shows without the time drain: +10 a level, -5 for the wrong answer,
	 *  level 12 charges its first finger, level 26 gives nothing. */
	static final int[] CHECKPOINT_IQ = { 245, 295, 340, 390, 440, 480, 530, 580 };

	/**
	 * One game object lives through the whole run, so game.score and game.player are read from the
	 * same instance at every checkpoint.
	 */
	@Test
	public void everyLevelIsWonThroughEveryCheckpointToTheCredits() {
		Device device = Device.start();
		StupidGame game = device.game;
		// Taps the menu's start button (design coordinates, y up); the short wait lets Level01
		// appear before the first screen check.
		device.run("tap 777 199");
		device.run("wait 0.3");
		for (int level = 1; level <= 40; level++) {
			// Device.screen gives the simple class name, so the number is padded to two digits:
			// level 7 must show "Level07".
			assertEquals(String.format("Level%02d", level), device.screen());
			// WINS is zero-based, hence level - 1; splitting on ";" leaves leading spaces, which
			// Device.run removes with trim before it parses.
			for (String command : WINS[level - 1].split(";")) {
				device.run(command);
			}
			// Only multiples of 5 reach a checkpoint: level 12 gives 12 % 5 = 2 and goes straight
			// on to the Level13 check.
			if (level % 5 != 0) {
				continue;
			}
			assertEquals("after level " + level, "CheckPoint", device.screen());
			// level / 5 - 1 maps level 5 to index 0 and level 40 to index 7, the last of the eight
			// entries.
			double iq = game.score, expected = CHECKPOINT_IQ[level / 5 - 1];
			// The time drain can only lower the IQ, so the window is (expected - 10, expected]: at
			// level 10 any value above 285 and up to 295 passes.
			assertTrue("IQ " + iq + " after level " + level, iq <= expected && iq > expected - 10);
			device.run("wait 1");
			// Continue button of the checkpoint, pressed after a one-second wait so the screen can
			// take input.
			device.run("tap 706 218");
			if (level < 40) {
				// Moving on to the next block keeps the checkpoint's IQ within 1.
				assertEquals(iq, game.score, 1);
			} else {
				assertEquals("Credits", device.screen());
				// Leaving the last checkpoint stores the run's IQ, truncated to int, as the best
				// of the three saved scores (the vector's x).
				assertEquals((int) iq, (int) game.player.getScore().x);
			}
		}
		device.run("wait 1");
		// A tap on the credits returns to the menu, and the IQ is back at its starting 200.
		device.run("tap 450 300");
		assertEquals("Menu", device.screen());
		assertEquals(200, game.score, 0);
	}
}
