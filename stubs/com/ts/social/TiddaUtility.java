// Stand-in for the studio's social library's utilities, on Android's own APIs.
package com.ts.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

public class TiddaUtility {
	static Uri storeUri(String pack, int market) {
		if (market == 3) return Uri.parse("http://www.amazon.com/gp/mas/dl/android/" + pack);
		if (market == 2) return Uri.parse("http://slideme.org/app/" + pack);
		return Uri.parse("market://details?id=" + pack);
	}

	/** Shows a plain screen's text as its whole content. */
	static void showText(Activity screen, String text) {
		TextView view = new TextView(screen);
		view.setText(text);
		screen.setContentView(view);
	}

	public static boolean isAppInstalled(Context context, String pack) {
		try {
			context.getPackageManager().getPackageInfo(pack, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getFilePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static void shareAppWithFriends(Activity activity, String title, String pack) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "Play " + title + ": " + storeUri(pack, games.DownloadStore));
		activity.startActivity(Intent.createChooser(send, "Share " + title));
	}
}
