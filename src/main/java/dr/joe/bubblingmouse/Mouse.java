package dr.joe.bubblingmouse;

import android.graphics.Bitmap;

/**
 * The mouse: ten frames (1-2 up, 3-4 down, 5-6 right, 7-8 left) walking the maze from its
 * centre point. Each addY method moves it by its own number of pixels: down at a turn, to
 * keep it on its corridor, or one pixel up on each step along a rising stretch.
 */
public class Mouse extends Sprite {

	public Mouse(Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4, Bitmap b5, Bitmap b6,
			Bitmap b7, Bitmap b8, Bitmap b9, Bitmap b10, int x, int y) {
		super(new Bitmap[] { b1, b2, b3, b4, b5, b6, b7, b8, b9, b10 }, x, y);
	}

	public void addY() {
		shiftY(4);
	}

	public void addY2() {
		shiftY(3);
	}

	public void addY3() {
		shiftY(5);
	}

	public void addY4() {
		shiftY(6);
	}

	/** Called on every step along a stretch that rises, so it moves one pixel up. */
	public void addY5() {
		shiftY(-1);
	}

	public void addY6() {
		shiftY(4);
	}

	public void addY8() {
		shiftY(8);
	}

	public void addY9() {
		shiftY(5);
	}

	public void addY10() {
		shiftY(6);
	}

	public void addY11() {
		shiftY(7);
	}

	public void addY12() {
		shiftY(3);
	}

	public void addY13() {
		shiftY(9);
	}

	public void addY15() {
		shiftY(10);
	}

	public void addY16() {
		shiftY(4);
	}

	public void addY17() {
		shiftY(2);
	}

	/** Called on every step along a stretch that rises, so it moves one pixel up. */
	public void addY18() {
		shiftY(-1);
	}

	/** Called on every step along a stretch that rises, so it moves one pixel up. */
	public void addY19() {
		shiftY(-1);
	}
}
