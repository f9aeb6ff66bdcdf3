/*
 * Checks ScoreWrapper's ad, reminder, usage-count and device calls on a freshly started HelloCpp.
 * The tests assert on what the game side records in ShadowScoreWrapper.calls and on Android state
 * read through Robolectric shadows.
 */
package com.ts.onlineslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ts.nw.ScoreWrapper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AdsAndDeviceTest {
	@Test
	public void watchedVideoAdRewardsTheGame() {
		Game.start();
		assertTrue(ScoreWrapper.isVideoAd());
		ScoreWrapper.showVideoAd(25);
		// The looper runs 600 ms so that delayed posts can fire before the game is expected to
		// hear the reward of 25.
		Game.run(600);
		assertEquals(List.of("ApiInAppAdResponse[25]"), ShadowScoreWrapper.calls);
	}

	@Test
	public void bannerLayoutAndFullScreenAdShowAndHide() {
		Game.start();
		ScoreWrapper.startStopBannerAds(true);
		// The banner is the ad layout's first child; turning banners off hides it as GONE rather
		// than removing it.
		View banner = ScoreWrapper.adLayout.getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		ScoreWrapper.startStopBannerAds(false);
		assertEquals(View.GONE, banner.getVisibility());

		// showAds(0) hides the whole overlay, and showAds(1) shows it again with a transparent
		// background.
		ScoreWrapper.showAds(0);
		assertEquals(View.INVISIBLE, ScoreWrapper.layout.getVisibility());
		ScoreWrapper.showAds(1);
		assertEquals(View.VISIBLE, ScoreWrapper.layout.getVisibility());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) ScoreWrapper.layout.getBackground()).getColor());

		// The no-argument showAds opens a dialog, and a click on its content view's first child
		// dismisses it.
		ScoreWrapper.showAds();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		((android.view.ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(ad.isShowing());
	}

	@Test
	public void reminderAlarmFiresANotificationThatOpensTheGame() throws Exception {
		HelloCpp app = Game.start();
		long now = ShadowSystem.currentTimeMillis();
		ScoreWrapper.scheduledNotification(2);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Polled, since the alarm may be set after scheduledNotification returns.
		Game.await(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Two hours is 2 × 3,600,000 ms after the recorded start, allowing a second of drift.
		assertEquals(now + 2 * 3600_000L, alarm.getTriggerAtMs(), 1000);

		// Firing the alarm's PendingIntent delivers its broadcast, and the one notification posted
		// must open HelloCpp.
		alarm.operation.send();
		Game.run(0);
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(HelloCpp.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Reads one game's counts from usage.db in the data directory, or returns an empty string when
	 * the row or the table does not exist.
	 */
	static String counts(String game) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Utility.dbPath, "usage.db"), null);
		try (Cursor c = db.rawQuery("SELECT downloads, runs FROM usage WHERE game = ?", new String[] { game })) {
			return c.moveToFirst() ? c.getInt(0) + " downloads, " + c.getInt(1) + " runs" : "";
		} catch (SQLiteException e) {
			return "";
		} finally {
			db.close();
		}
	}

	@Test
	public void usageCountsDownloadsAndRunsPerGame() throws Exception {
		Game.start();
		ScoreWrapper.updateDownloadCount("poker", "key", 1);
		ScoreWrapper.updateDownloadCount("poker", "key", 0);
		ScoreWrapper.updateDownloadCount("poker", "key", 2);
		ScoreWrapper.updateDownloadCount("bingo", "key", 1);
		// Polled so that the writes may land after the calls return. Of poker's calls, op 1 counts
		// a download and ops 0 and 2 count a run each; bingo's single op 1 gives a download and no
		// runs.
		Game.await(() -> counts("poker").equals("1 downloads, 2 runs") && !counts("bingo").isEmpty());
		assertEquals("1 downloads, 2 runs", counts("poker"));
		assertEquals("1 downloads, 0 runs", counts("bingo"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void deviceCallsAnswerHeightAndTurnTheScreen() {
		HelloCpp app = Game.start();
		// xhdpi is 2 pixels per dp, so the 640 dp height reports 1280 pixels.
		assertEquals(1280, ScoreWrapper.getHeight());
		// Orientation 1 requests portrait and 0 requests landscape.
		ScoreWrapper.setScreenOrientation(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
		ScoreWrapper.setScreenOrientation(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
		// A fresh game's database data reads as an empty JSON object.
		assertEquals("{}", ScoreWrapper.getDBData());
	}
}
