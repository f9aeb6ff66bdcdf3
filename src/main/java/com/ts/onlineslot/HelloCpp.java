/*
 * Wires the Cocos2d-x activity to ScoreWrapper. onCreate points Utility.dbPath at the files
 * directory before ScoreWrapper.init runs. It then lays a full-screen FrameLayout holding the ad
 * LinearLayout over the game view, creates the ad utility, and prepares in-app purchasing with
 * SlideMe callbacks forwarded to ScoreWrapper.selfObj. Last, it starts listening to the
 * accelerometer. Later lifecycle events are handed to ScoreWrapper.
 */
package com.ts.onlineslot;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.slideme.sam.manager.inapp.InAppHelper;
import com.slideme.sam.manager.inapp.PurchasesListResult;
import com.ts.nw.ScoreWrapper;
import com.ts.social.TiddaAdUtility;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: joins ScoreWrapper to Android. */
public class HelloCpp extends Cocos2dxActivity implements SensorEventListener {
	/** A shake is an acceleration beyond this many g. */
	static final float SHAKE_G = 2.5f;

	public static TiddaAdUtility adUtility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.dbPath = getFilesDir().getAbsolutePath();
		ScoreWrapper.init(this);

		ScoreWrapper.layout = new FrameLayout(this);
		ScoreWrapper.adLayout = new LinearLayout(this);
		ScoreWrapper.layout.addView(ScoreWrapper.adLayout);
		addContentView(ScoreWrapper.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adUtility = new TiddaAdUtility(this);

		ScoreWrapper.selfObj.setupIAPOnCreate();
		ScoreWrapper.selfObj.inAppHelper = new InAppHelper(this, new InAppHelper.Listener() {
			public void onPurchasesLoaded(PurchasesListResult result) {
				ScoreWrapper.selfObj.onPurchasesLoadedSlideMe(result);
			}

			public void onPurchaseConsumed(int responseCode) {
				ScoreWrapper.selfObj.onPurchaseConsumedSlideMe(responseCode);
			}
		});

		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The reading includes gravity, so a device at rest measures about 1 g; only a total over
		// 2.5 g calls onShake, and each such reading calls it again.
		if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_G) ScoreWrapper.onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ScoreWrapper gets the result first; a false answer means it did not handle it, and the
		// base class does.
		if (!ScoreWrapper.activityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScoreWrapper.resume();
	}

	@Override
	protected void onDestroy() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		ScoreWrapper.destroy();
		super.onDestroy();
	}
}
