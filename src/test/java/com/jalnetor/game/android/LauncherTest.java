/*
 * Tests the Android side of the launcher that the game drives: the help dialog titled CHEAT and
 * the hint dialog that follows it, the exit dialog, links to the store and to the other game,
 * sharing, and banner and interstitial ads. Dialogs and started links are checked through the
 * state line that device.run returns ("dialog title: message", "started uri"). Everything else is
 * checked through the messages Robolectric's ShadowLog records under the tags "Ads", "Share" and
 * "Activity".
 */
package com.jalnetor.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.solredex.ituujibodoh.R;

import device.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The launcher's Android side: help and exit dialogs, rate, new game, share and ads. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	Device device;

	@Before
	public void start() {
		device = Device.start();
	}

	List<String> logs(String tag) {
		// Messages for one tag in the order they were logged.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Plays level 1 until its help button shows, then presses it. */
	void askHelp() {
		device.run("tap 777 199");
		// The help button shows between 25 and 28 s into level 1 (see LevelRulesTest), so 27 s is
		// enough.
		device.run("wait 27");
		assertTrue(device.run("tap 850 548").contains("dialog CHEAT"));
		assertTrue(device.game.escena1.estadoPausa);
	}

	@Test
	public void helpDeclinedOrLeftWithBackUnpausesWithoutPenalty() {
		askHelp();
		double score = device.game.score;
		// Positive declines: the dialog closes, the level unpauses and the IQ is unchanged within
		// 0.001.
		device.run("dialog positive");
		assertNull(device.dialog());
		assertFalse(device.game.escena1.estadoPausa);
		assertEquals(score, device.game.score, 0.001);
		assertTrue(device.run("tap 850 548").contains("dialog CHEAT"));
		// Back on the dialog also closes it without the charge; 0.05 allows for the drain of the
		// frames run since.
		device.run("back");
		assertNull(device.dialog());
		assertFalse(device.game.escena1.estadoPausa);
		assertEquals(score, device.game.score, 0.05);
	}

	@Test
	public void helpAcceptedShowsTheLevelsHintAndCostsTwenty() {
		askHelp();
		double score = device.game.score;
		// Negative accepts the help and opens a dialog titled "Bantuan." that shows level 1's hint
		// string.
		String shown = device.run("dialog negative");
		assertTrue(shown, shown.contains("dialog Bantuan.: " + device.activity.getString(R.string.Lvl01E)));
		// Back leaves the hint dialog on screen; only its neutral button closes it.
		assertTrue(device.run("back").contains("dialog Bantuan."));
		device.run("dialog neutral");
		assertNull(device.dialog());
		assertFalse(device.game.escena1.estadoPausa);
		// Accepting costs 20 and shows an interstitial with the configured ad id.
		assertEquals(score - 20, device.game.score, 0.05);
		assertTrue(logs("Ads").toString(), logs("Ads").contains("interstitial "
				+ device.activity.getString(R.string.admob_interstitial_id) + " shown"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		// With no dialog open, back asks before exiting: negative keeps the activity, positive
		// finishes it.
		assertTrue(device.run("back").contains("dialog EXIT PERTANDINGAN"));
		device.run("dialog negative");
		assertFalse(device.activity.isFinishing());
		device.run("back");
		device.run("dialog positive");
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void followRatesAndIconOpensTheOtherGame() {
		String pkg = device.activity.getPackageName();
		// Both links are string resources formatted with the package name: the rate link at 401
		// 168 and the other game at 104 164.
		assertTrue(device.run("tap 401 168").endsWith("started " + device.activity.getString(R.string.app_url, pkg)));
		assertTrue(device.run("tap 104 164")
				.endsWith("started " + device.activity.getString(R.string.ClintonVsTrump_app_name, pkg)));
	}

	@Test
	public void shareTracksItsCallUntilTheResult() {
		device.run("tap 382 487");
		assertTrue(logs("Share").get(0).endsWith(device.activity.getString(R.string.facebook_app_name)));
		// Only the first result for request 1 logs "Success!"; the second finds no pending call
		// and logs nothing.
		device.activity.onActivityResult(1, Activity.RESULT_OK, null);
		device.activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(1, logs("Activity").size());
		assertEquals("Success!", logs("Activity").get(0));
	}

	@Test
	public void bannerAtTheBottomFollowsTheActivity() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) device.activity.adView.getLayoutParams();
		// A nonzero rule value means the banner is pinned to the bottom of its parent.
		assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Each lifecycle step is mirrored on the banner; destroy must be the last "Ads" message.
		device.controller.pause().resume().pause().stop().destroy();
		String banner = "banner " + device.activity.getString(R.string.admob_banner_id);
		List<String> ads = logs("Ads");
		assertEquals(ads.toString(), banner + " destroyed", ads.get(ads.size() - 1));
		assertTrue(ads.contains(banner + " paused"));
		assertTrue(ads.contains(banner + " resumed"));
	}

	@Test
	public void hintsOutsideTheLevelsAreEmpty() {
		// Levels run 1 to 40, so 0 and 41 have no hint.
		assertEquals("", device.activity.seleccionarString("ESPANOL", 0));
		assertEquals("", device.activity.seleccionarString("ESPANOL", 41));
	}
}
