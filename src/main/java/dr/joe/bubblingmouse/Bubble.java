package dr.joe.bubblingmouse;

import android.graphics.Bitmap;

/**
 * A bubble released by the mouse. The panels pass their size, still 0 when the slots are
 * filled, so the bubble does not use it. It follows the route at its own speed until it pops.
 */
public class Bubble extends Sprite {

	/** Above 0 while the bubble is alive; the panels set 0 when it pops on the cat. */
	public int life = 1;
	/** The spawn window around the mouse that the panels set on release. */
	public int min_X;
	public int max_X;
	public int min_Y;
	public int max_Y;

	public Bubble(Bitmap bitmap, int width, int height) {
		super(new Bitmap[] { bitmap }, 0, 0);
	}

	public void update() {
		update(1);
	}

	public void addY2() {
		shiftY(3);
	}

	/** Called at turns and on every step along a stretch that rises: one pixel up. */
	public void addY3() {
		shiftY(-1);
	}

	/** Called on every step along a stretch that rises, so it moves one pixel up. */
	public void addY4() {
		shiftY(-1);
	}

	/** Called on every step along a stretch that rises, so it moves one pixel up. */
	public void addY5() {
		shiftY(-1);
	}
}
