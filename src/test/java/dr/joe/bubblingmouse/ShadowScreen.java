package dr.joe.bubblingmouse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side stand-in for the phone's screen. Robolectric's SurfaceView holder hands out no
 * canvas and never reports a surface; this shadow's holder gives a canvas on a bitmap the size of
 * the display, to one drawer at a time as a device's surface does, and keeps what the last posted
 * frame drew.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {

	@RealObject
	private SurfaceView realView;
	private Screen screen;

	@Override
	@Implementation
	protected synchronized SurfaceHolder getHolder() {
		if (screen == null) {
			screen = new Screen(realView.getResources().getDisplayMetrics());
		}
		return screen;
	}

	/** The surface holder: a bitmap-backed canvas per frame. */
	public static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		private final ReentrantLock lock = new ReentrantLock();
		private final AtomicInteger posted = new AtomicInteger();
		private final Bitmap bitmap;
		private volatile Frame last;

		Screen(DisplayMetrics dm) {
			bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		}

		/** Reports the surface ready to the holder's callbacks, as the device does. */
		public void create() {
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
				callback.surfaceCreated(this);
			}
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			return new Frame(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			last = (Frame) canvas;
			posted.incrementAndGet();
			lock.unlock();
		}

		public Frame lastFrame() {
			return last;
		}

		public int posted() {
			return posted.get();
		}

		public Bitmap bitmap() {
			return bitmap;
		}
	}

	/** A canvas that remembers the texts and bitmaps drawn on it. */
	public static class Frame extends Canvas {
		public final List<String> texts = new ArrayList<>();
		public final List<Bitmap> bitmaps = new ArrayList<>();

		public Frame(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}
	}
}
