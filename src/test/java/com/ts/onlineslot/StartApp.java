// The start: launches HelloCpp under Robolectric as Android does, then, in the game's
// place, calls a few ScoreWrapper entry points (height, a rewarded video, a purchase) and prints what came back and what shows.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.ts.onlineslot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ts.nw.ScoreWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		HelloCpp app = Game.start();
		System.out.println("getHeight() = " + ScoreWrapper.getHeight());
		ScoreWrapper.showVideoAd(25);
		// Expected to start the chosen store's purchase screen, which is read back below as store.
		ScoreWrapper.showInAppPurchase(1, 150);
		Game.run(100);
		System.out.println("screen: " + Game.dialogText());
		android.content.Intent store = shadowOf(app).getNextStartedActivity();
		System.out.println("store opened: " + store);
		shadowOf(app).receiveResult(store, Activity.RESULT_OK, null);
		// Gives the answers posted to the main looper time to run before the screen and the calls
		// are printed.
		Game.run(1000);
		System.out.println("screen: " + Game.dialogText());
		System.out.println("the game received: " + ShadowScoreWrapper.calls);
	}
}
