// Stand-in for the studio's social library's challenge screen: a plain screen that shows
// what it was handed; the library tells `listner` when the player starts game `gameCount`.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;

public class ChallengeMainActivity extends Activity {
	public static IChallengeListner listner;
	public static int gameCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiddaUtility.showText(this, "Challenges of " + challengeMain.gameName);
	}
}
