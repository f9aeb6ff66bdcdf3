// Stand-in for the ad network (an ad service, not rebuilt): a plain placeholder banner in
// ScoreWrapper.adLayout and a plain placeholder full-screen ad that the player closes.
package com.ts.social;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.ts.nw.ScoreWrapper;

public class TiddaAdUtility {
	private static TextView banner;
	private final Activity activity;

	public TiddaAdUtility(Activity activity) {
		this.activity = activity;
	}

	public static void startStopBannerAds(boolean start) {
		if (banner == null || banner.getParent() != ScoreWrapper.adLayout) {
			banner = new TextView(ScoreWrapper.adLayout.getContext());
			banner.setText("Ad");
			banner.setTextColor(Color.BLACK);
			banner.setBackgroundColor(Color.YELLOW);
			ScoreWrapper.adLayout.addView(banner);
		}
		banner.setVisibility(start ? TextView.VISIBLE : TextView.GONE);
	}

	public void ShowFSAd2() {
		Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		Button close = new Button(activity);
		close.setText("Ad - Close");
		close.setOnClickListener(v -> ad.dismiss());
		ad.setContentView(close);
		ad.show();
	}
}
