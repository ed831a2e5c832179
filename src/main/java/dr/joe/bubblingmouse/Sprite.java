package dr.joe.bubblingmouse;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * What the mouse, the cat and the bubbles share: animation frames, a centre point (x, y) and a
 * Speed. draw puts the current frame centred on (x, y).
 */
public class Sprite {

	private final Bitmap[] frames;
	private Bitmap bitmap;
	private int x;
	private int y;
	private final Speed speed = new Speed();

	public Sprite(Bitmap[] frames, int x, int y) {
		this.frames = frames;
		this.bitmap = frames[0];
		this.x = x;
		this.y = y;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Shows frame n, counted from 1. */
	public void setImage(int n) {
		bitmap = frames[n - 1];
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Speed getSpeed() {
		return speed;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2,
				y - bitmap.getHeight() / 2, null);
	}

	/** One step along the speed and heading; a walk other than 1 holds the sprite still. */
	public void update(int walk) {
		if (walk == 1) {
			x += speed.getXv() * speed.getxDirection();
			y += speed.getYv() * speed.getyDirection();
		}
	}

	/** Moves the sprite down by pixels, or up when they are negative. */
	protected void shiftY(int pixels) {
		y += pixels;
	}
}
