package dr.joe.bubblingmouse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start example: stage 1 as a phone runs it, with Robolectric as the Android host. It does
 * the host's part and no more: a sound stand-in, an accelerometer, a 1080x1920 display and a
 * screen (ShadowScreen) whose surface it reports created. It taps START, then for -Dseconds
 * (default 62, one round) shakes the phone -Drate times a second (default 2) while the main
 * looper's clock keeps up with real time, prints one line a second and saves the last frame
 * drawn as target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN, shadows = ShadowScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void play() throws Exception {
		long seconds = Long.getLong("seconds", 62);
		double rate = Double.parseDouble(System.getProperty("rate", "2"));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);

		Play play = Play.open(GameActivity.class);
		ShadowScreen.Screen screen = (ShadowScreen.Screen) play.panel.getHolder();
		screen.create();
		play.tapStart();

		long start = System.currentTimeMillis();
		long clock = 0;
		long shakes = 0;
		while (clock < seconds * 1000) {
			Thread.sleep(50);
			long now = Math.min(System.currentTimeMillis() - start, seconds * 1000);
			for (; shakes < now * rate / 1000; shakes++) {
				// Alternate the jolt's side, as a hand shaking the phone does.
				float jolt = shakes % 2 == 0 ? 25f : -25f;
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(accelerometer).setValues(new float[] { jolt, 9.8f, 0f })
						.setTimestamp(now * 1000000L).build());
			}
			Play.idle(now - clock);
			if (now / 1000 > clock / 1000) {
				System.out.println(line(play, screen));
			}
			clock = now;
		}

		MainThread loop = play.thread();
		loop.setRunning(false);
		loop.join(5000);
		System.out.println(line(play, screen));
		File png = new File("target/screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			screen.bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("last frame saved as " + png.getAbsolutePath());
	}

	private static String line(Play play, ShadowScreen.Screen screen) {
		List<String> drawn = screen.lastFrame() == null ? List.of() : screen.lastFrame().texts;
		String result = "-";
		for (String text : new String[] { "Success !", "You win !", "Failed !" }) {
			if (drawn.contains(text)) {
				result = text;
			}
		}
		String label = drawn.contains("Try Again !") ? "Try Again !" : play.s("strRound");
		return String.format("%s  shakes %3d  %-15s %s", play.s("time"), play.i("ct"), label,
				result);
	}
}
