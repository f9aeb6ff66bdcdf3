// Stand-in for the studio's social library's rating prompt: a dialog whose Rate button
// opens the app's store page.
package com.ts.social;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class AppRater {
	public static int market = 1;
	public static String APP_TITLE = "", APP_PNAME = "";

	public static void app_launched(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Rate " + APP_TITLE)
				.setMessage("If you enjoy " + APP_TITLE + ", please take a moment to rate it.")
				.setPositiveButton("Rate", (d, w) -> context.startActivity(new Intent(Intent.ACTION_VIEW, TiddaUtility.storeUri(APP_PNAME, market))))
				.setNegativeButton("No, thanks", null)
				.show();
	}
}
