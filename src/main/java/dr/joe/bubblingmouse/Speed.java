package dr.joe.bubblingmouse;

/**
 * How a sprite moves on each update: xv and yv are pixels per step, xDirection and yDirection
 * are -1, 0 or 1 (left/up, still, right/down).
 */
public class Speed {

	private int xv = 1;
	private int yv = 1;
	// A new sprite heads down: the mouse's first heading on stage 2, and the heading a bubble
	// keeps where the panels give it none (stage 2's first stretch, stage 1's last).
	private int xDirection = 0;
	private int yDirection = 1;

	public int getXv() {
		return xv;
	}

	public void setXv(int xv) {
		this.xv = xv;
	}

	public int getYv() {
		return yv;
	}

	public void setYv(int yv) {
		this.yv = yv;
	}

	public int getxDirection() {
		return xDirection;
	}

	public void setxDirection(int xDirection) {
		this.xDirection = xDirection;
	}

	public int getyDirection() {
		return yDirection;
	}

	public void setyDirection(int yDirection) {
		this.yDirection = yDirection;
	}
}
