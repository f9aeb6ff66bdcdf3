// Stand-in for the studio's social library: what its screens report to the game.
package com.ts.social;

import org.json.JSONObject;

public interface ScoreListner {
	void updateScore(String scr);

	void updateCoins(String coins, short op);

	boolean dataReceived();

	void restoreJson(JSONObject json);

	JSONObject getBackupJson();
}
