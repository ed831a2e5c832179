package dr.joe.bubblingmouse;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Stage 1 and the launcher. Shows the stage's panel over the whole screen and, while resumed,
 * counts the player's shakes from the accelerometer into the panel's ct. Game2Activity and
 * Game3Activity do the same with their own panels.
 */
public class GameActivity extends Activity implements SensorEventListener {

	/** A jolt is a shake when the acceleration reaches this many g (the phone at rest reads 1). */
	static final float SHAKE_THRESHOLD_G = 2.0f;
	/** Shakes closer together than this, by the events' own timestamps, count once. */
	static final long SHAKE_GAP_NS = 250000000L;
	/** ct/5 picks one of the panels' 40 bubble slots, so ct stays at or below 204. */
	static final int MAX_SHAKES = 204;

	private SensorManager sensorManager;
	private long lastShake = -SHAKE_GAP_NS;
	private MainGamePanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(createPanel(dm));
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	/** Creates this stage's panel. */
	protected View createPanel(DisplayMetrics dm) {
		panel = new MainGamePanel(this, dm);
		return panel;
	}

	/** Adds one shake to the panel's count. */
	protected void addShake() {
		panel.ct = Math.min(panel.ct + 1, MAX_SHAKES);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (g >= SHAKE_THRESHOLD_G && event.timestamp - lastShake >= SHAKE_GAP_NS) {
			lastShake = event.timestamp;
			addShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
