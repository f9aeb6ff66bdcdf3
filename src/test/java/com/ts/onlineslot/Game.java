// Test helper: starts HelloCpp under Robolectric as Android does and runs the main looper
// while the game waits for what ScoreWrapper hands it.
package com.ts.onlineslot;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

class Game {
	/** Starts HelloCpp with a game that has heard nothing yet. */
	static HelloCpp start() {
		// Clearing the shadow's records first means each test sees only the calls made by the
		// activity it starts.
		ShadowScoreWrapper.reset();
		// setup drives the activity through create, start and resume, as a launch would.
		return Robolectric.buildActivity(HelloCpp.class).setup().get();
	}

	/** Runs the main looper for the given time, letting delayed posts fire. */
	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// 250 rounds of 20 ms make the five seconds; on timeout the loop simply stops, leaving the
		// caller's assertion to fail.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			run(20);
			// idleFor only advances the fake clock, so a real sleep gives background threads time
			// to work.
			Thread.sleep(20);
		}
		// Drains anything posted at the moment the condition became true.
		run(0);
	}

	static boolean heard(String call) {
		return ShadowScoreWrapper.calls.contains(call);
	}

	static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null before any alert dialog has shown; otherwise the latest one, even if it came from
		// an earlier step.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
