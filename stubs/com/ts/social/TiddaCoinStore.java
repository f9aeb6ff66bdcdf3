// Stand-in for the studio's social library's coin store screen: a plain screen that shows
// what it was handed; the library reports coin changes to `listener`.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;

public class TiddaCoinStore extends Activity {
	public static long credits, defaultCredits, conversionRate;
	public static ScoreListner listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiddaUtility.showText(this, "Coin store: " + credits + " credits, " + conversionRate + " coins a credit");
	}
}
