// Stand-in for the studio's social library's challenge store: keeps the player's score
// for each challenge game in the app's preferences.
package com.ts.social;

import android.content.Context;

public class challengeMain {
	public static String DBPath, gameName;

	public static void updateChallengeScore(Context context, int game, int score) {
		context.getSharedPreferences("challenge_scores", Context.MODE_PRIVATE).edit().putInt("game" + game, score).apply();
	}
}
