package dr.joe.bubblingmouse;

import android.view.SurfaceHolder;

/**
 * Game loop of MainGamePanel3, at the same pace as MainThread.
 */
public class MainThread3 extends MainThread {

	public MainThread3(SurfaceHolder surfaceHolder, MainGamePanel3 gamePanel) {
		super(surfaceHolder, gamePanel::update, gamePanel::render);
	}
}
