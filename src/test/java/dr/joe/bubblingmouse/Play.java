package dr.joe.bubblingmouse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: opens a stage's activity as the device would, with a sound stand-in, and reads
 * and drives its panel, whose fields the three panels name alike.
 */
class Play {

	/** 1080x1920 px, the screen the panels' comments work out. */
	static final String SCREEN = "w360dp-h640dp-xxhdpi";

	final ActivityController<? extends GameActivity> controller;
	final GameActivity activity;
	final SurfaceView panel;
	final int width;
	final int height;

	private Play(ActivityController<? extends GameActivity> controller) {
		this.controller = controller;
		activity = controller.get();
		panel = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		width = i("tempWidth");
		height = i("tempHeight");
	}

	static void soundStandIn() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static Play open(Class<? extends GameActivity> stage) {
		return open(stage, null);
	}

	/** Opens the stage as an Intent (one that another stage started, or none) would. */
	static Play open(Class<? extends GameActivity> stage, Intent intent) {
		soundStandIn();
		return new Play(Robolectric.buildActivity(stage, intent).setup());
	}

	Object get(String name) {
		try {
			Field field = panel.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(panel);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(name, e);
		}
	}

	int i(String name) {
		return (Integer) get(name);
	}

	String s(String name) {
		return (String) get(name);
	}

	Sprite sprite(String name) {
		return (Sprite) get(name);
	}

	Bitmap bitmap(String name) {
		return (Bitmap) get(name);
	}

	MainThread thread() {
		return (MainThread) get("thread");
	}

	void setCt(int ct) {
		try {
			panel.getClass().getField("ct").setInt(panel, ct);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void update() {
		call("update");
	}

	ShadowScreen.Frame render() {
		ShadowScreen.Frame frame = new ShadowScreen.Frame(
				Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		try {
			panel.getClass().getMethod("render", android.graphics.Canvas.class).invoke(panel, frame);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return frame;
	}

	private void call(String method) {
		try {
			panel.getClass().getMethod(method).invoke(panel);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(method, e);
		}
	}

	/** A finger down at (x, y) px. */
	void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void tapStart() {
		tap(width * 5 / 28, height * 30 / 60);
	}

	/** The rotated round label at the right edge. */
	void tapLabel() {
		tap(width - 5, height * 31 / 60);
	}

	/** The next/retry image at the bottom left. */
	void tapButton() {
		tap(width * 4 / 56, height * 55 / 60);
	}

	/** Lets the main looper's clock, and with it the round's timer, run on. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Plays the clock to "00:00" with ct shakes, then draws the result frame. */
	ShadowScreen.Frame finishRound(int ct) {
		setCt(ct);
		idle(62000);
		return render();
	}

	void stopLoop() {
		thread().setRunning(false);
	}
}
