/*
 * Checks how the game's stages count shakes, using Robolectric's sensor shadow to feed synthetic
 * accelerometer events to the game. Each test registers a fresh accelerometer and then sends
 * single events through shake(). After each event it reads the counter through play.i("ct"), so
 * every assertion sees the effect of exactly one event.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class ShakeTest {

	/** A jolt of 25 m/s², about 2.5 g. */
	static final float JOLT = 25f;

	private Sensor accelerometer;
	private SensorManager sensors;

	@Before
	public void phoneHasAnAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
	}

	private void shake(long millis, float acceleration) {
		// Milliseconds are scaled to the nanoseconds that SensorEvent timestamps use. Only the x
		// axis carries the acceleration.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { acceleration, 0f, 0f })
				.setTimestamp(millis * 1000000L).build());
	}

	@Test
	public void joltsPastTheThresholdAndTheGapCountAsShakes() {
		Play play = Play.open(GameActivity.class);
		play.tapStart();
		shake(1000, JOLT);
		assertEquals(1, play.i("ct"));
		// Comes 100 ms after the shake counted at 1000, so it falls inside the gap.
		shake(1100, JOLT);
		assertEquals("inside the minimum gap", 1, play.i("ct"));
		// 1.5 g is about 14.7 m/s², under the threshold. The jolt at the same 1400 still counts,
		// 400 ms after the last counted shake.
		shake(1400, SensorManager.GRAVITY_EARTH * 1.5f);
		assertEquals("under the threshold", 1, play.i("ct"));
		shake(1400, JOLT);
		assertEquals(2, play.i("ct"));

		play.controller.pause();
		shake(3000, JOLT);
		assertEquals("not counted while paused", 2, play.i("ct"));
		play.controller.resume();
		shake(3500, JOLT);
		assertEquals(3, play.i("ct"));
		play.stopLoop();
	}

	@Test
	public void eachStageCountsShakesUpTo204() {
		// The time carries across stages, so each event lands 1000 ms after the one before it.
		long time = 0;
		for (Class<? extends GameActivity> stage : Arrays.asList(GameActivity.class,
				Game2Activity.class, Game3Activity.class)) {
			Play play = Play.open(stage);
			shake(time += 1000, JOLT);
			assertEquals(stage.getSimpleName(), 1, play.i("ct"));
			// Once the counter is set to 204, one more shake must leave it at 204.
			play.setCt(204);
			shake(time += 1000, JOLT);
			assertEquals(stage.getSimpleName(), 204, play.i("ct"));
			play.controller.pause();
			play.stopLoop();
		}
	}
}
