package dr.joe.bubblingmouse;

import android.view.SurfaceHolder;

/**
 * Game loop of MainGamePanel2, at the same pace as MainThread.
 */
public class MainThread2 extends MainThread {

	public MainThread2(SurfaceHolder surfaceHolder, MainGamePanel2 gamePanel) {
		super(surfaceHolder, gamePanel::update, gamePanel::render);
	}
}
