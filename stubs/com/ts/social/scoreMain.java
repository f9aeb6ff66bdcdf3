// Stand-in for the studio's social library's leaderboard screen: a plain screen that
// shows what it was handed.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;

public class scoreMain extends Activity {
	public static String gameScore = "0";
	public static boolean bShowAds = true;
	public static String dbPath, dbName, gameName;
	public static ScoreListner listener;

	public static void setParams(String dbPath, String dbName, String gameName, Activity activity, Object adView, ScoreListner listener) {
		scoreMain.dbPath = dbPath;
		scoreMain.dbName = dbName;
		scoreMain.gameName = gameName;
		scoreMain.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiddaUtility.showText(this, "Leaderboard of " + gameName + ": your score " + gameScore);
	}
}
