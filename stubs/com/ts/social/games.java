// Stand-in for the studio's social library's games screen: a plain screen that shows
// what it was handed.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;

public class games extends Activity {
	public static int DownloadStore = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiddaUtility.showText(this, "More games from store " + DownloadStore);
	}
}
