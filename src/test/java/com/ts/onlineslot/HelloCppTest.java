/*
 * Starts the game activity and checks that it joined ScoreWrapper, the overlay and purchasing. It
 * then checks that only a strong accelerometer reading reaches the game as a shake.
 */
package com.ts.onlineslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ts.nw.ScoreWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {
	@Test
	public void startJoinsScoreWrapperToAndroid() throws Exception {
		HelloCpp app = Game.start();
		Game.run(100);
		assertEquals("com.ts.onlineslot", app.getPackageName());
		assertSame(app, ScoreWrapper.theActivity);
		assertSame(app.getWindow().getDecorView(), ScoreWrapper.layout.getRootView());
		// A log entry under the tag videopoker shows that the Amazon user id was answered
		// successfully during start.
		assertTrue(ShadowLog.getLogsForTag("videopoker").stream().anyMatch(l -> l.msg.startsWith("onGetUserIdResponseSuccessful")));
		assertNotNull(ScoreWrapper.selfObj.inAppHelper);

		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// (1, 9.8, 2) m/s² has a magnitude of about 10.05, near 1.02 g and below the 2.5 g limit,
		// so nothing reaches the game.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 1, 9.8f, 2 }).build());
		Game.run(100);
		assertEquals(List.of(), ShadowScoreWrapper.calls);
		// (25, 9.8, 12) has a magnitude of about 29.4, near 3.0 g, so exactly one ApiOnShake
		// follows.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 9.8f, 12 }).build());
		Game.run(100);
		assertEquals(List.of("ApiOnShake[]"), ShadowScoreWrapper.calls);
	}
}
