/*
 * Robolectric tests that call the game's ScoreWrapper entry points as the native side would. They
 * check which screen each call starts, which static fields of the social screens it fills, and
 * what reports reach ShadowScoreWrapper.calls. startGame launches a fresh HelloCpp before each
 * test, opened() reads what that app started next, and Game.run lets posted work run before
 * reports are checked. The screens' fields are static and shared, so a test sets what it relies on
 * first, as with gameCount and packages.
 */
package com.ts.onlineslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ts.nw.ScoreWrapper;
import com.ts.social.ChallengeMainActivity;
import com.ts.social.Crosspromotion;
import com.ts.social.MessageActivity;
import com.ts.social.ScoreListner;
import com.ts.social.TiddaCoinStore;
import com.ts.social.games;
import com.ts.social.scoreMain;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	HelloCpp app;

	@Before
	public void startGame() {
		app = Game.start();
	}

	/**
	 * Gives the class name for a screen intent, the data URI for a view intent such as a store
	 * link, or null when nothing was started. getShortClassName only drops a prefix equal to the
	 * component's package, so com.ts.social classes come back in full.
	 */
	String opened() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString();
	}

	@Test
	public void leaderboardOpensAndCarriesTheLibrarysReportsToTheGame() throws Exception {
		ScoreWrapper.showLearboard("500", 1);
		assertEquals("com.ts.social.scoreMain", opened());
		assertEquals("500", scoreMain.gameScore);
		assertEquals(Utility.dbPath, scoreMain.dbPath);

		ScoreListner library = scoreMain.listener;
		library.updateScore("640");
		library.restoreJson(new JSONObject("{\"coins\":9}"));
		((ScoreWrapper.scoreListner) library).rankImproved("4");
		Game.run(100);
		assertEquals("{\"coins\":9}", library.getBackupJson().toString());
		ShadowScoreWrapper.backup = "not json";
		// Backup text that does not parse is expected to give an empty object rather than an
		// exception.
		assertEquals(0, library.getBackupJson().length());
		// Each getBackupJson call is expected to report ApiOnBackup once, hence the two at the
		// end.
		assertEquals(List.of("ApiScoreUpdate[640]", "ApiScoreRestore[{\"coins\":9}]", "ApiRankUpdate[4, 3]", "ApiOnBackup[]", "ApiOnBackup[]"),
				ShadowScoreWrapper.calls);
	}

	@Test
	public void messageChallengeAndCoinStoreScreensOpenWithWhatTheyWereHanded() throws Exception {
		ScoreWrapper.showLearboard("0", 2);
		assertEquals("com.ts.social.MessageActivity", opened());
		assertEquals(Utility.supportID, MessageActivity.gameName);

		ScoreWrapper.showLearboard("0", 3);
		assertEquals("com.ts.social.ChallengeMainActivity", opened());
		ChallengeMainActivity.gameCount = 4;
		assertTrue(ChallengeMainActivity.listner.LaunchGame());
		// Nothing is reported after Game.run(1000), and the start shows only after a further
		// Game.run(300), so the report is expected to come after a delay.
		Game.run(1000);
		assertEquals(List.of(), ShadowScoreWrapper.calls);
		Game.run(300);
		assertEquals(List.of("ApiStartChallenge[4]"), ShadowScoreWrapper.calls);

		ScoreWrapper.showLearboard("250", 4);
		assertEquals("com.ts.social.TiddaCoinStore", opened());
		assertEquals(250, TiddaCoinStore.credits);
		assertEquals(100, TiddaCoinStore.conversionRate);
		TiddaCoinStore.listener.updateCoins("900", (short) 2);
		Game.run(200);
		assertTrue(Game.heard("ApiCoinUpdate[900, 2]"));

		ScoreWrapper.addChallengeScore(77, 3);
		// challengeMain.updateChallengeScore keys the score as "game" plus the game number, so
		// game 3 lands under game3.
		assertEquals(77, app.getSharedPreferences("challenge_scores", 0).getInt("game3", 0));
	}

	@Test
	public void gamesRatingAndSharingPointAtTheChosenStore() {
		ScoreWrapper.showGames(3);
		assertEquals("com.ts.social.games", opened());
		assertFalse(scoreMain.bShowAds);

		ScoreWrapper.showAppRating("Lucky Reels", "com.ts.lucky", 3);
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Lucky Reels", shadowOf(rating).getTitle().toString());
		rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog buttons deliver their click through a posted message, so the queue must run
		// before the store link can be read.
		Game.run(0);
		// This is TiddaUtility.storeUri's form for market 3, so showAppRating is expected to set
		// AppRater.market to the store it was given.
		assertEquals("http://www.amazon.com/gp/mas/dl/android/com.ts.lucky", opened());

		ScoreWrapper.showAppSharing("Lucky Reels", "com.ts.lucky", 2);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// shareAppWithFriends builds the link from games.DownloadStore, so the SlideMe link means
		// the call set it to 2.
		assertEquals("Play Lucky Reels: http://slideme.org/app/com.ts.lucky", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void crossPromotionOpensOnlyAPromotedPackAndCountsItsClick() {
		Crosspromotion.packages.clear();
		ScoreWrapper.showCrossAd(0, 1);
		// getLaunchUrl gives an empty string for an index past the end of packages, and then no
		// screen is expected to open.
		assertNull(opened());

		Crosspromotion.packages.add("com.ts.poker");
		ScoreWrapper.showCrossAd(0, 1);
		assertEquals("market://details?id=com.ts.poker", opened());
		assertEquals(1, (int) Crosspromotion.clicks.get("com.ts.poker"));

		assertTrue(ScoreWrapper.isAppInstalled("com.ts.onlineslot"));
		assertFalse(ScoreWrapper.isAppInstalled("com.ts.poker"));
		assertEquals(app.getFilesDir().getAbsolutePath(), ScoreWrapper.getFileDir());
	}
}
