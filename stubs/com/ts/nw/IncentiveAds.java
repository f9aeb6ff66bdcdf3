// Stand-in for the wrapper of the rewarded-video ad network (an ad service, not rebuilt):
// once init has run an ad is available, and showing it plays nothing and ends at once.
package com.ts.nw;

import android.app.Activity;

public class IncentiveAds {
	public static listnerCompleted listner;
	public static int VideoAdIncentive = 0;
	private static boolean available = false;

	public static void init(Activity activity, String appId) {
		available = true;
	}

	public static boolean isAdAvailable() {
		return available;
	}

	public static void showAd() {
		if (listner != null) listner.onAdEnd();
	}
}
