// Stand-in for the game's C++ side, which implements ScoreWrapper's natives: it records
// each call, name and arguments, in order. ApiOnBackup answers the JSON last restored.
package com.ts.onlineslot;

import com.ts.nw.ScoreWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes calls to the ScoreWrapper methods that match these signatures here while this
 * shadow is in effect.
 */
@Implements(ScoreWrapper.class)
public class ShadowScoreWrapper {
	/**
	 * Calls may arrive from background threads while a test reads the list, which a copy-on-write
	 * list allows without ConcurrentModificationException.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<>();
	public static String backup = "{}";

	private static void call(String name, Object... args) {
		// For example, ApiRankUpdate with "1" and 1 records ApiRankUpdate[1, 1], and ApiOnShake
		// records ApiOnShake[].
		calls.add(name + java.util.Arrays.toString(args));
	}

	public static void reset() {
		// Game.start calls this, so each test begins empty.
		calls.clear();
		backup = "{}";
	}

	@Implementation
	protected static void ApiScoreUpdate(String scr) {
		call("ApiScoreUpdate", scr);
	}

	@Implementation
	protected static void ApiCoinUpdate(String coins, int op) {
		call("ApiCoinUpdate", coins, op);
	}

	@Implementation
	protected static void ApiScoreRestore(String json) {
		call("ApiScoreRestore", json);
		backup = json;
	}

	@Implementation
	protected static String ApiOnBackup() {
		call("ApiOnBackup");
		// Before any restore, and after reset, the answer is an empty JSON object.
		return backup;
	}

	@Implementation
	protected static void ApiRankUpdate(String rank, int op) {
		call("ApiRankUpdate", rank, op);
	}

	@Implementation
	protected static void ApiHTTPResponse(String key, String json) {
		call("ApiHTTPResponse", key, json);
	}

	@Implementation
	protected static void ApiInAppAdResponse(String response) {
		call("ApiInAppAdResponse", response);
	}

	@Implementation
	protected static void ApiInAppResponse(String response) {
		call("ApiInAppResponse", response);
	}

	@Implementation
	protected static void ApiOnShake() {
		call("ApiOnShake");
	}

	@Implementation
	protected static void ApiStartChallenge(String game) {
		call("ApiStartChallenge", game);
	}

	@Implementation
	protected static void ApiConnectionStatus(String status) {
		call("ApiConnectionStatus", status);
	}

	@Implementation
	protected static void ApiResponse(String data) {
		call("ApiResponse", data);
	}
}
