package dr.joe.bubblingmouse;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.function.Consumer;

/**
 * Game loop of MainGamePanel. Each pass waits out the rest of its frame period, then locks the
 * holder's canvas and, under a lock on the holder, updates and draws the panel before posting
 * the canvas. A pass with no canvas (no surface yet, or none any more) does nothing.
 */
public class MainThread extends Thread {

	/**
	 * Passes per second: 6. The panels' speeds are pixels per update, so this sets the pace of
	 * the game. On a 1080x1920 screen the stage-1 cat (10 px a step) needs about 55 s for its
	 * route when nothing slows it. A player shaking about twice a second releases a bubble every
	 * 2.5 s, and the hits slow the cat enough that it is still on its last stretch when the clock
	 * reads "00:00". At 7 or more passes it reaches the end first.
	 */
	static final int FPS = 6;
	private static final long FRAME_PERIOD = 1000 / FPS;

	private final SurfaceHolder surfaceHolder;
	private final Runnable update;
	private final Consumer<Canvas> render;
	private volatile boolean running;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		this(surfaceHolder, gamePanel::update, gamePanel::render);
	}

	MainThread(SurfaceHolder surfaceHolder, Runnable update, Consumer<Canvas> render) {
		this.surfaceHolder = surfaceHolder;
		this.update = update;
		this.render = render;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * After setRunning(false) one more pass begins and finishes its draw, so a result that is
	 * set together with the stop (a round lost on time) is still drawn.
	 */
	@Override
	public void run() {
		long passStart = System.currentTimeMillis();
		boolean last = false;
		while (!last) {
			long wait = FRAME_PERIOD - (System.currentTimeMillis() - passStart);
			if (wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					// the pass goes on; only setRunning ends the loop
				}
			}
			passStart = System.currentTimeMillis();
			last = !running;
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (surfaceHolder) {
						update.run();
						render.accept(canvas);
					}
				} finally {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
