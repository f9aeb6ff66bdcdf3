// Stand-in for the studio's social library's message screen: a plain screen that shows
// what it was handed.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;

public class MessageActivity extends Activity {
	public static String dbPath, gameName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiddaUtility.showText(this, "Messages of " + gameName);
	}
}
