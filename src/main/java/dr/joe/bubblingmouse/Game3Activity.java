package dr.joe.bubblingmouse;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Stage 3: MainGamePanel3, whose first round starts as soon as it is created, with the
 * shakes counted as in GameActivity.
 */
public class Game3Activity extends GameActivity {

	private MainGamePanel3 panel;

	@Override
	protected View createPanel(DisplayMetrics dm) {
		panel = new MainGamePanel3(this, dm);
		return panel;
	}

	@Override
	protected void addShake() {
		panel.ct = Math.min(panel.ct + 1, MAX_SHAKES);
	}
}
