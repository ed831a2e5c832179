/*
 * Runs one round-based screen of a maze chase: a mouse sprite runs a fixed corridor path, a faster
 * cat follows the same path, and every five counts of ct release a bubble from the mouse's
 * position that travels the same path and slows the cat when it catches it. Movement works as
 * three parallel state machines, one each for the mouse (flagIf), the cat (flagIfCat) and each
 * bubble (flagIfBubble[i]). They share one leg numbering, 0 to 23, in which each number means the
 * same direction of travel. update advances those machines and the win animation, and render draws
 * the maze, sprites, labels and end-of-round result from the same fields. The CounterClass3 timers
 * write the clock string, trigger the start-of-round reset at "00:58" and decide win or loss at
 * "00:00". onTouchEvent is live only after render has set flagEnd; it resets every field and
 * starts a fresh MainThread3 for the next round.
 */
package dr.joe.bubblingmouse;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * All game state is kept in plain int fields that update, render, onTouchEvent and the timer
 * callbacks read and write directly, with no locking between them.
 */
public class MainGamePanel3 extends SurfaceView implements
SurfaceHolder.Callback {

	private static final String TAG = MainGamePanel.class.getSimpleName();

	/**
	 * ct is the count drawn beside "Shake(s) :" and each 5 of it releases one bubble; ctReal
	 * freezes ct when the round ends. flagIf is the mouse's current leg number (0–23) and
	 * flagMouse flips between the two frames of the walk cycle.
	 */
	public int ct = 0, ctReal = 0, flag = 5, flagBubble = 0, ctP1 = 0,
			ctP2 = 0, flagWalk = 1, flagPass = 0, flagMouse = 0;
	/**
	 * flagIfCat and flagCat do the same job for the cat as flagIf and flagMouse do for the mouse.
	 * flagEnd enables the restart touch zones, flagFail marks the cat reaching the maze end,
	 * flagWin drives the big-bubble animation, sumBubble is the number of bubbles released so far,
	 * sumTouchCat counts hits since the cat last slowed, and flagTarget is the count needed to
	 * pass the round.
	 */
	int flagOnce = 0,
			flagIf = 0, flagCat = 0, flagOnceCat = 0, flagIfCat = 0,
			flagArrow = 0, flagEnd = 0, flagMinimize = 0, flagFail = 0,
			flagWin = 0, sumBubble = 0, flagOnceBubble = 0, xBigB = 0, yBigB = 0,
			flagTarget = 60, flagRound = 1, sumTouchCat = 0, flagOnceStopDraw = 0,
			flagMouseEscape = 0, flagScreen = 0, flagBegin = 0;
	/**
	 * Full display size in pixels, taken once from the DisplayMetrics; every sprite size, waypoint
	 * and text anchor is a fraction of these two values.
	 */
	int tempWidth, tempHeight;

	DisplayMetrics dm;
	MediaPlayer suc, fail, cat1, cat2, bubblesound, bubblesoundwin, choose;
	/**
	 * Animation frames are numbered 1 to 10 to match the indices passed to setImage by update: 1/2
	 * are used on upward legs, 3/4 on downward legs, 5/6 on rightward legs and 7/8 on leftward
	 * legs.
	 */
	Bitmap bMouse1, bMouse2, bMouse3, bMouse4, bMouse5, bMouse6, bMouse7,
			bMouse8, bMouse9, bMouse10, bBubble1, bBubble2, bigBubble, arrow,
			retry, next, bCat1, bCat2, bCat3, bCat4, bCat5, bCat6, bCat7, bCat8,
			bCat9, bCat10;
	private Mouse mouse;
	private Cat cat;
	/**
	 * time holds the clock text most recently written by onTick and is compared as a string by
	 * render; strRound and strResult are the label texts, and a strRound containing "Start" is
	 * drawn at a different height.
	 */
	String time, strRound = "Round 1!", strResult = "Success !";
	/**
	 * timer (62 s) runs only the first round, started in the constructor; timer2 (61 s) is
	 * restarted for every later round by onTouchEvent. Both write the same time field.
	 */
	public CounterClass3 timer, timer2;
	/**
	 * flagIfBubble[i] is bubble i's leg number, copied from the mouse's flagIf when the bubble is
	 * released, so the bubble follows the mouse's path from that leg onward.
	 */
	public int bubbleCt[], flagIfBubble[];
	/**
	 * Fixed pool of 40 bubbles; bubble k (0-based) is released when ct first reaches 5·(k+1).
	 */
	private Bubble[] bubble;
	Random rd;
	public MainThread3 thread;

	/**
	 * Loads every sound and image, scales the images to the screen, places the mouse and cat at
	 * the maze entrance, fills the bubble pool and starts the first round's timer; the game thread
	 * is built here but started only in surfaceCreated.
	 */
	public MainGamePanel3(Context context, DisplayMetrics dm) {
		super(context);

		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);
		// Sizes come from the passed DisplayMetrics rather than getWidth/getHeight, because the
		// view has no laid-out size yet inside its constructor.
		this.dm = dm;
		// Dimensions gained from DisplayMetrics.
		tempWidth = dm.widthPixels;
		tempHeight = dm.heightPixels;

		// Each sound gets its own MediaPlayer so that a hit sound and a result sound can play at
		// once.
		suc = MediaPlayer.create(context, R.raw.victory);
		fail = MediaPlayer.create(context, R.raw.boo);
		cat1 = MediaPlayer.create(context, R.raw.cat);
		cat2 = MediaPlayer.create(context, R.raw.cat2);
		bubblesound = MediaPlayer.create(context, R.raw.bubble);
		bubblesoundwin = MediaPlayer.create(context, R.raw.winbubble);
		choose = MediaPlayer.create(context, R.raw.choose);
		// Raw decodes are replaced by the scaled copies below; only the scaled bitmaps are passed
		// on to Mouse, Cat and Bubble.
		bMouse1 = BitmapFactory.decodeResource(getResources(), R.drawable.run_01);
		bMouse2 = BitmapFactory.decodeResource(getResources(), R.drawable.run_02);
		bMouse3 = BitmapFactory.decodeResource(getResources(), R.drawable.run_03);
		bMouse4 = BitmapFactory.decodeResource(getResources(), R.drawable.run_04);
		bMouse5 = BitmapFactory.decodeResource(getResources(), R.drawable.run_05);
		bMouse6 = BitmapFactory.decodeResource(getResources(), R.drawable.run_06);
		bMouse7 = BitmapFactory.decodeResource(getResources(), R.drawable.run_07);
		bMouse8 = BitmapFactory.decodeResource(getResources(), R.drawable.run_08);
		bMouse9 = BitmapFactory.decodeResource(getResources(), R.drawable.run_09);
		bMouse10 = BitmapFactory.decodeResource(getResources(), R.drawable.run_10);
		bBubble1 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble2);
		bBubble2 = BitmapFactory.decodeResource(getResources(), R.drawable.bubble3);
		bigBubble = BitmapFactory
				.decodeResource(getResources(), R.drawable.bubble3);
		arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		retry = BitmapFactory.decodeResource(getResources(), R.drawable.retry);
		next = BitmapFactory.decodeResource(getResources(), R.drawable.next);
		bCat1 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_01);
		bCat2 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_02);
		bCat3 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_03);
		bCat4 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_04);
		bCat5 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_05);
		bCat6 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_06);
		bCat7 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_07);
		bCat8 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_08);
		bCat9 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_09);
		bCat10 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_10);

		// Mouse frames are one sixth of the width by one tenth of the height; on a 1080×1920
		// display that gives 180×192 pixels.
		bMouse1 = Bitmap.createScaledBitmap(bMouse1, tempWidth / 6,
				tempHeight / 10, true);
		bMouse2 = Bitmap.createScaledBitmap(bMouse2, tempWidth / 6,
				tempHeight / 10, true);
		bMouse3 = Bitmap.createScaledBitmap(bMouse3, tempWidth / 6,
				tempHeight / 10, true);
		bMouse4 = Bitmap.createScaledBitmap(bMouse4, tempWidth / 6,
				tempHeight / 10, true);
		bMouse5 = Bitmap.createScaledBitmap(bMouse5, tempWidth / 6,
				tempHeight / 10, true);
		bMouse6 = Bitmap.createScaledBitmap(bMouse6, tempWidth / 6,
				tempHeight / 10, true);
		bMouse7 = Bitmap.createScaledBitmap(bMouse7, tempWidth / 6,
				tempHeight / 10, true);
		bMouse8 = Bitmap.createScaledBitmap(bMouse8, tempWidth / 6,
				tempHeight / 10, true);
		bMouse9 = Bitmap.createScaledBitmap(bMouse9, tempWidth / 6,
				tempHeight / 10, true);
		// The tenth frame alone uses height/11, so on 1920 pixels it is 174 rather than 192 pixels
		// tall.
		bMouse10 = Bitmap.createScaledBitmap(bMouse10, tempWidth / 6,
				tempHeight / 11, true);
		// Bubbles are square and sized from the width only, so 1080/17 = 63 gives 63×63 pixels;
		// the big win bubble is width/3, or 360 pixels.
		bBubble1 = Bitmap.createScaledBitmap(bBubble1, tempWidth / 17,
				tempWidth / 17, true);
		bBubble2 = Bitmap.createScaledBitmap(bBubble2, tempWidth / 17,
				tempWidth / 17, true);
		bigBubble = Bitmap.createScaledBitmap(bigBubble, tempWidth / 3,
				tempWidth / 3, true);
		arrow = Bitmap.createScaledBitmap(arrow, tempWidth / 10, tempHeight / 10,
				true);
		retry = Bitmap.createScaledBitmap(retry, tempWidth / 10, tempHeight / 12,
				true);
		next = Bitmap.createScaledBitmap(next, tempWidth / 10, tempHeight / 12,
				true);
		// Multiplying before dividing keeps integer truncation to a single step: 1080*3/21 = 154,
		// while 1080/21*3 would give 153. Frames 1–4 of the cat come out 154×280 on a 1080×1920
		// display.
		bCat1 = Bitmap.createScaledBitmap(bCat1, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat2 = Bitmap.createScaledBitmap(bCat2, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat3 = Bitmap.createScaledBitmap(bCat3, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat4 = Bitmap.createScaledBitmap(bCat4, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		// Cat frames 5–10 use a wider, shorter box: 1080*9/42 = 231 by 1920*3/30 = 192 pixels.
		bCat5 = Bitmap.createScaledBitmap(bCat5, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		bCat6 = Bitmap.createScaledBitmap(bCat6, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		bCat7 = Bitmap.createScaledBitmap(bCat7, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		bCat8 = Bitmap.createScaledBitmap(bCat8, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		bCat9 = Bitmap.createScaledBitmap(bCat9, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		bCat10 = Bitmap.createScaledBitmap(bCat10, tempWidth * 9 / 42,
				tempHeight * 3 / 30, true);
		Log.d("height", tempHeight + "");
		Log.d("width", tempWidth + "");
		// create the mouse sprite
		mouse = new Mouse(bMouse1, bMouse2, bMouse3, bMouse4, bMouse5, bMouse6,
				bMouse7, bMouse8, bMouse9, bMouse10, tempWidth * 26 / 30,
				tempHeight * 6 / 60);
		// The mouse moves 8 pixels per step and the cat 12, so the cat gains on the mouse unless
		// bubble hits slow it down.
		mouse.getSpeed().setXv(8);
		mouse.getSpeed().setYv(8);

		// The cat starts at the same x as the mouse (26/30 of the width, 936 on 1080) but slightly
		// higher, at 9/96 of the height (180 on 1920) against the mouse's 6/60 (192).
		cat = new Cat(bCat1, bCat2, bCat3, bCat4, bCat5, bCat6, bCat7, bCat8,
				bCat9, bCat10, tempWidth * 26 / 30, tempHeight * 9 / 96);
		cat.getSpeed().setXv(12);
		cat.getSpeed().setYv(12);

		// The cat is sent left along leg 0 at once, while the mouse's direction is set only by the
		// "00:58" tick, so the cat starts moving before the mouse does.
		cat.getSpeed().setxDirection(-1);
		cat.getSpeed().setyDirection(0);

		time = "";
		// The second timer is one second shorter; both tick once per second and display through
		// onTick.
		timer = new CounterClass3(62000, 1000);
		timer2 = new CounterClass3(61000, 1000);
		// The round clock starts here, before the surface exists; render only draws once the
		// thread is running.
		timer.start();

		// Both parallel int arrays start at 0, so every bubble begins on leg 0 before it is
		// released.
		bubbleCt = new int[40];
		flagIfBubble = new int[40];
		bubble = new Bubble[40];
		rd = new Random();
		for (int i = 0; i < 40; i++) {
			bubbleCt[i] = 0;
			flagIfBubble[i] = 0;
		}
		// nextInt(4) gives 0 to 3, and the even values 0 and 2 pick bBubble1, so each of the two
		// bubble images is chosen half the time.
		for (int i = 0; i < 40; i++) {
			int a = rd.nextInt(4);
			if (a % 2 == 0)
				bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
			else
				bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
		}
		// The thread is only built here; surfaceCreated starts it once the drawing surface exists.
		thread = new MainThread3(getHolder(), this);

		// make the GamePanel focusable so it can handle events
		setFocusable(true);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// at this point the surface is created and we can safely start the loop
		// (once: a surface made again after the app returns is drawn by the running loop)
		if (thread.getState() == Thread.State.NEW) {
			// The loop must be marked as running before start, so that the new thread's first
			// check sees a live loop.
			thread.setRunning(true);
			thread.start();
		}
		// render draws nothing while flagMinimize is non-zero, so clearing it here lets a
		// returning surface be painted again.
		flagMinimize = 0;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// not implemented
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		// Records that the surface went away; the loop thread is not stopped here.
		flagScreen = 1;
	}

	/**
	 * Only ACTION_DOWN does anything, and only after render has set flagEnd at the end of a round.
	 * The two hit zones run the same reset, which rebuilds all round state and replaces the game
	 * thread. The method always returns true, so the view keeps receiving the rest of each
	 * gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// First zone: the right-edge strip from 27/60 to 35/60 of the height, where render
			// draws the rotated round or "Try Again !" label.
			if (event.getX() >= tempWidth * 13 / 14
					&& event.getY() > tempHeight * 27 / 60
					&& event.getY() < tempHeight * 35 / 60 && flagEnd == 1) {
				// Hides the retry/next button until the next round ends.
				flagArrow = 0;
				choose.start();
				// Chooses the next round's label and target from flagRound as onTick and update
				// left it. A win moves 1 to 2 (target 80) and 2 to 3 (target 100); a loss or a
				// third-round win leaves 0, which restarts round 1 at target 60. A value outside
				// 0–3 keeps the previous texts and target.
				if (flagRound == 0) {
					strResult = "Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
				} else if (flagRound == 1) {
					strResult = "Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
				} else if (flagRound == 2) {
					strResult = "Success !";
					strRound = "Round 2!";
					flagTarget = 80;
				} else if (flagRound == 3) {
					strResult = "You win !";
					strRound = "Round 3!";
					flagTarget = 100;
				}

				// Every one-shot guard is cleared so that the end sound, win bubble sound and cat
				// push fire again in the new round.
				flagEnd = 0;
				flagFail = 0;
				flagOnce = 0;
				flagWin = 0;
				flagOnceCat = 0;
				flagOnceBubble = 0;
				flagMinimize = 0;
				sumTouchCat = 0;
				flagOnceStopDraw = 0;
				flagMouseEscape = 0;

				// The mouse goes back to the entrance on leg 0, heading left at 8 pixels per step,
				// the same state the "00:58" tick sets.
				mouse.setX(tempWidth * 26 / 30);
				mouse.setY(tempHeight * 6 / 60);
				flagIf = 0;

				// sumBubble must return to 0 together with ct; otherwise update would not see a
				// new multiple of 5 and would release no bubbles in the new round.
				ct = 0;
				ctReal = 0;
				sumBubble = 0;
				mouse.getSpeed().setXv(8);
				mouse.getSpeed().setYv(8);
				mouse.getSpeed().setxDirection(-1);
				mouse.getSpeed().setyDirection(0);
				// The cat is reset to its starting spot and speed of 12, undoing any slowdown from
				// bubble hits in the last round.
				cat.setX(tempWidth * 26 / 30);
				cat.setY(tempHeight * 9 / 96);
				flagIfCat = 0;
				cat.getSpeed().setXv(12);
				cat.getSpeed().setYv(12);
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);

				// A fresh pool replaces the old bubbles, so stopped or popped bubbles from the
				// last round do not reappear.
				for (int i = 0; i < 40; i++) {
					int a = rd.nextInt(4);
					if (a % 2 == 0)
						bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
					else
						bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
				}
				// Every round after the first is timed by timer2, whose 61 s start shows "00:59"
				// first.
				timer2.start();
				// A Java Thread cannot be started twice, so the old loop is told to stop and a new
				// MainThread3 on the same holder is built and started.
				thread.setRunning(false);
				thread = new MainThread3(getHolder(), this);
				thread.setRunning(true);
				thread.start();
			}

			else if (event.getX() >= tempWidth * 1 / 56
					&& event.getX() < tempWidth * 7 / 56
					&& event.getY() > tempHeight * 51 / 60 && flagEnd == 1) {
				// Second zone: the lower-left corner from 1/56 to 7/56 of the width and below
				// 51/60 of the height, around the retry/next button drawn at 3/56, 53/60. What
				// follows repeats the first zone's reset step for step.
				flagArrow = 0;
				choose.start();
				if (flagRound == 0) {
					strResult = "Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
				} else if (flagRound == 1) {
					strResult = "Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
				} else if (flagRound == 2) {
					strResult = "Success !";
					strRound = "Round 2!";
					flagTarget = 80;
				} else if (flagRound == 3) {
					strResult = "You win !";
					strRound = "Round 3!";
					flagTarget = 100;
				}

				flagEnd = 0;
				flagFail = 0;
				flagOnce = 0;
				flagWin = 0;
				flagOnceCat = 0;
				flagOnceBubble = 0;
				flagMinimize = 0;
				sumTouchCat = 0;
				flagOnceStopDraw = 0;
				flagMouseEscape = 0;

				mouse.setX(tempWidth * 26 / 30);
				mouse.setY(tempHeight * 6 / 60);
				flagIf = 0;

				ct = 0;
				ctReal = 0;
				sumBubble = 0;
				mouse.getSpeed().setXv(8);
				mouse.getSpeed().setYv(8);
				mouse.getSpeed().setxDirection(-1);
				mouse.getSpeed().setyDirection(0);
				cat.setX(tempWidth * 26 / 30);
				cat.setY(tempHeight * 9 / 96);
				flagIfCat = 0;
				cat.getSpeed().setXv(12);
				cat.getSpeed().setYv(12);
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);

				for (int i = 0; i < 40; i++) {
					int a = rd.nextInt(4);
					if (a % 2 == 0)
						bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
					else
						bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
				}
				// As in the first zone, the new round is timed by timer2 and runs on a freshly
				// started thread.
				timer2.start();
				thread.setRunning(false);
				thread = new MainThread3(getHolder(), this);
				thread.setRunning(true);
				thread.start();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

		}
		// The event is reported as consumed whether or not a zone was hit.
		return true;
	}

	/**
	 * Draws one whole frame onto the given canvas in order: maze background, mouse, cat, rotated
	 * text labels, end-of-round result, bubbles, big win bubble and the retry or next button. It
	 * also has side effects: it plays the end sound once per round and sets flagEnd, which enables
	 * the restart touch zones.
	 */
	public void render(Canvas canvas) {

		// Nothing is drawn while flagMinimize is non-zero; surfaceCreated and the restart reset
		// both clear it.
		if (flagMinimize == 0) {
			// The maze image is decoded and scaled to the view's current size on every call,
			// without filtering, and drawn at the origin to cover the previous frame.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.maze04);
			bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(),
					false);
			try {
				canvas.drawBitmap(bitmap, 0, 0, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The mouse is hidden for the first clock readings of a round ("01:00", "00:59",
			// "00:58"), until the "00:58" tick puts it at the entrance, and again after it escapes
			// at the maze end.
			if (time.equals("01:00") || time.equals("00:59")
					|| time.equals("00:58") || flagMouseEscape == 1) {

			} else
				mouse.draw(canvas);
			// After the cat reaches the maze end (flagFail), it is no longer drawn.
			if (flagFail == 0)
				cat.draw(canvas);
			// The outlined text uses a gray drop shadow offset 10 pixels right and down; the
			// filled paint is bold black and later turns red, then blue.
			Paint shadowPaint = new Paint();
			shadowPaint.setAntiAlias(true);
			shadowPaint.setColor(Color.BLACK);
			shadowPaint.setTextSize(tempWidth / 21);
			shadowPaint.setStrokeWidth(2f);
			shadowPaint.setStyle(Style.STROKE);
			shadowPaint.setShadowLayer(5f, 10f, 10f, Color.GRAY);
			Paint paint = new Paint();
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.FILL);
			paint.setTextSize(tempWidth / 22);
			// "Try Again !" replaces the round label after a time-out below target, after the cat
			// finished, or whenever flagRound is 0, which includes the state after a third-round
			// win.
			if ((time.equalsIgnoreCase("00:00") && ctReal < flagTarget)
					|| flagFail == 1 || flagRound == 0) {
				// Each label is rotated 90° about its own anchor point and the canvas is restored
				// afterwards, so the rotation never carries over to the next drawing.
				canvas.save();
				canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 26 / 60);
				canvas.drawText("Try Again !", tempWidth * 13 / 14, tempHeight
						* 26 / 60, shadowPaint);
				canvas.restore();
			} else {
				canvas.save();
				// Labels reading "Start Round N!" are longer and are anchored higher (25/60
				// instead of 27/60), so that they stay inside the same touch zone.
				if (strRound.contains("Start")) {
					canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 25 / 60);
					canvas.drawText(strRound, tempWidth * 13 / 14, tempHeight * 25 / 60,
							shadowPaint);
				} else {
					canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 27 / 60);
					canvas.drawText(strRound, tempWidth * 13 / 14, tempHeight * 27 / 60,
							shadowPaint);
				}
				canvas.restore();
			}
			// Static captions sit on the right edge, 1/59 and 15/17 down the height; their values
			// are drawn just inside them, at 12/14 of the width.
			canvas.save();
			canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 1 / 59);
			canvas.drawText("Shake(s) : ", tempWidth * 13 / 14, tempHeight * 1 / 59,
					shadowPaint);
			canvas.restore();
			canvas.save();
			canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 15 / 17);
			canvas.drawText("Target : ", tempWidth * 13 / 14, tempHeight * 15 / 17,
					shadowPaint);
			canvas.restore();
			canvas.save();
			canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 28 / 60);
			canvas.drawText(time, tempWidth * 12 / 14, tempHeight * 28 / 60, paint);
			canvas.restore();
			// After the round ends, the frozen ctReal is shown instead of the live ct, so later
			// changes to ct do not alter the final score.
			if (time.equalsIgnoreCase("00:00") || flagFail == 1) {
				canvas.save();
				canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 3 / 59);
				canvas.drawText(ctReal + "", tempWidth * 12 / 14, tempHeight * 3 / 59,
						paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 3 / 59);
				canvas.drawText(ct + "", tempWidth * 12 / 14, tempHeight * 3 / 59,
						paint);
				canvas.restore();
			}
			// The target number is drawn in red; the paint is then switched to blue for the
			// calorie line below.
			paint.setColor(Color.RED);
			canvas.save();
			canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 31 / 34);
			canvas.drawText(flagTarget + "", tempWidth * 12 / 14, tempHeight * 31 / 34,
					paint);
			canvas.restore();
			paint.setColor(Color.BLUE);

			shadowPaint.setColor(Color.RED);
			shadowPaint.setShadowLayer(5f, 10f, 10f, Color.BLUE);
			shadowPaint.setTextSize(tempWidth / 20);
			// The result block runs on every frame after the round ends; flagOnce makes its sound
			// play only on the first of those frames.
			if (time.equalsIgnoreCase("00:00") || flagFail == 1) {

				// Success requires reaching the target and also that the cat has not finished,
				// since a cat finish sets flagFail even when ctReal is high enough.
				if (ctReal >= flagTarget && flagFail == 0) {
					if (flagOnce == 0) {
						suc.start();
						flagOnce = 1;
					}
					canvas.save();
					canvas.rotate(90, tempWidth * 3 / 28, tempHeight * 27 / 60);
					canvas.drawText(strResult, tempWidth * 3 / 28, tempHeight * 27 / 60,
							shadowPaint);
					canvas.restore();
					// Integer division rounds down: 60 counts give 60/3 = 20, and 10 counts give
					// 3.
					int tempCal = ctReal * 1 / 3;
					canvas.save();
					canvas.rotate(90, tempWidth * 1 / 28, tempHeight * 1 / 59);
					canvas.drawText("*You have burn " + tempCal + " calorie(s)",
							tempWidth * 1 / 28, tempHeight * 1 / 59, paint);
					canvas.restore();
				} else {
					if (flagOnce == 0) {
						fail.start();
						flagOnce = 1;
					}
					canvas.save();
					canvas.rotate(90, tempWidth * 3 / 28, tempHeight * 27 / 60);
					canvas.drawText("Failed !", tempWidth * 3 / 28, tempHeight * 27 / 60,
							shadowPaint);
					canvas.restore();
					// The failure branch uses two thirds, so 45 counts give 90/3 = 30.
					int tempCal = ctReal * 2 / 3;
					canvas.save();
					canvas.rotate(90, tempWidth * 1 / 28, tempHeight * 1 / 59);
					canvas.drawText("*You have burn " + tempCal + " calorie(s)",
							tempWidth * 1 / 28, tempHeight * 1 / 59, paint);
					canvas.restore();
				}
				// The restart touch zones in onTouchEvent become active from here.
				flagEnd = 1;
			}
			// Only released bubbles are drawn: ct = 17 gives 17/5 = 3, so bubbles 0 to 2 are drawn
			// unless they have popped (life 0).
			if (ct >= 5) {
				int tF = ct / 5;
				for (int i = 0; i < tF; i++)
					if (bubble[i].life > 0)
						bubble[i].draw(canvas);
			}
			// The big bubble is drawn at alpha 100 of 255, so the cat stays visible through it as
			// it is carried away.
			if (flagWin == 1) {
				Paint alphaChannel = new Paint();
				alphaChannel.setAlpha(100);
				canvas.drawBitmap(bigBubble, xBigB, yBigB, alphaChannel);
			}
			// The next button shows after a win and the retry button after a loss; both sit where
			// the second touch zone listens.
			if (flagArrow == 1 || flagWin == 1) {
				canvas.save();
				if (flagWin == 1) {
					canvas.drawBitmap(next, tempWidth * 3 / 56, tempHeight * 53 / 60,
							null);
				} else {
					canvas.drawBitmap(retry, tempWidth * 3 / 56, tempHeight * 53 / 60,
							null);
				}
				canvas.restore();
			}
		}
	}

	/**
	 * Advances one step of play in a fixed order: release a new bubble when ct crosses a multiple
	 * of 5, move bubbles, test bubble hits on the cat, move the mouse along its waypoints, then
	 * the cat, run the win animation, and finally apply the step to the mouse and cat sprites.
	 * Each state machine is an else-if chain, so at most one leg change per sprite happens in a
	 * single call, and leg numbers only ever go up.
	 */
	public void update() {
		// tempSum is how many bubbles ct has earned: ct 9 gives 1, and ct 10 gives 2, which
		// differs from sumBubble = 1 and releases bubble index 1.
		int tempSum = ct / 5;
		if (ct >= 5 && tempSum != sumBubble) {
			sumBubble = tempSum;
			// The new bubble's min and max fields are set to a box around the mouse's position, 16
			// pixels left to 10 right and 13 up to 12 down.
			bubble[sumBubble - 1].min_X = mouse.getX() - 16;
			bubble[sumBubble - 1].max_X = mouse.getX() + 10;
			bubble[sumBubble - 1].min_Y = mouse.getY() - 13;
			bubble[sumBubble - 1].max_Y = mouse.getY() + 12;
			bubble[sumBubble - 1].getSpeed().setXv(15);
			bubble[sumBubble - 1].getSpeed().setYv(15);
			// Copying the mouse's leg makes the bubble take the remaining waypoints from the same
			// point in the path.
			flagIfBubble[sumBubble - 1] = flagIf;

			// The bubble starts at the mouse's position, moving 15 pixels per step, faster than
			// both the mouse (8) and the cat (12 at most).
			bubble[sumBubble - 1].setX(mouse.getX());
			bubble[sumBubble - 1].setY(mouse.getY());
			bubblesound.start();

			// The launch direction matches the direction the mouse has on the same leg number:
			// legs 0–1, 3, 5, 13, 17, 19, 21 and 23 go left; 7, 9, 11 and 15 go right; 2, 6, 8,
			// 12, 14, 16 and 22 go down; 4, 10, 18 and 20 go up.
			if (flagIf == 0 || flagIf == 1) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 2) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 3) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 4) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(-1);
			} else if (flagIf == 5) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 6) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 7) {
				bubble[sumBubble - 1].getSpeed().setxDirection(1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 8) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 9) {
				bubble[sumBubble - 1].getSpeed().setxDirection(1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 10) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(-1);
			} else if (flagIf == 11) {
				bubble[sumBubble - 1].getSpeed().setxDirection(1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 12) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 13) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 14) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 15) {
				bubble[sumBubble - 1].getSpeed().setxDirection(1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 16) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 17) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 18) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(-1);
			} else if (flagIf == 19) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 20) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(-1);
			} else if (flagIf == 21) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			} else if (flagIf == 22) {
				bubble[sumBubble - 1].getSpeed().setxDirection(0);
				bubble[sumBubble - 1].getSpeed().setyDirection(1);
			} else if (flagIf == 23) {
				bubble[sumBubble - 1].getSpeed().setxDirection(-1);
				bubble[sumBubble - 1].getSpeed().setyDirection(0);
			}

		}
		// Every bubble released so far is checked on each call, including ones that have popped,
		// so their leg updates and update() calls continue.
		if (ct >= 5) {
			int tempFlag = ct / 5;
			for (int i = 0; i < tempFlag; i++) {
				// A popped bubble (life 0) can no longer hit the cat, so each bubble counts at
				// most one hit.
				if (bubble[i].life > 0) {
					// A hit is possible only while bubble and cat are on the same leg number,
					// because only then do they share a corridor and a direction.
					if (flagIfBubble[i] == flagIfCat) {

						// A hit is taken when the bubble's centre reaches or passes the cat's
						// coordinate along the direction of travel: y for downward and upward
						// legs, x for leftward and rightward legs.
						if (bubble[i].getSpeed().getyDirection() == 1
								&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 >= cat
										.getY()) {
							bubble[i].life = 0;
							sumTouchCat += 1;
							cat1.start();
							// Every second hit slows the cat by 1 in both axes while its x speed
							// is above 2: from 12, twenty hits bring it to 2, and further hits
							// leave it there.
							if (sumTouchCat >= 2 && cat.getSpeed().getXv() > 2) {
								cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
								cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
								sumTouchCat = 0;
							}
						} else if (bubble[i].getSpeed().getyDirection() == -1
								&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 <= cat
										.getY()) {
							bubble[i].life = 0;
							sumTouchCat += 1;
							cat1.start();
							if (sumTouchCat >= 2 && cat.getSpeed().getXv() > 2) {
								cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
								cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
								sumTouchCat = 0;
							}
						} else if (bubble[i].getSpeed().getxDirection() == -1
								&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= cat
										.getX()) {
							bubble[i].life = 0;
							sumTouchCat += 1;
							cat1.start();
							if (sumTouchCat >= 2 && cat.getSpeed().getXv() > 2) {
								cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
								cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
								sumTouchCat = 0;
							}
						} else if (bubble[i].getSpeed().getxDirection() == 1
								&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= cat
										.getX()) {
							bubble[i].life = 0;
							sumTouchCat += 1;
							cat1.start();
							if (sumTouchCat >= 2 && cat.getSpeed().getXv() > 2) {
								cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
								cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
								sumTouchCat = 0;
							}
						}
					}
				}
				// Bubble waypoints work like the mouse's, with slightly different screen
				// fractions. When the bubble's centre crosses the threshold for its current leg,
				// it turns and moves to the next leg number. Leg 0 to 1 only renumbers, once the
				// centre passes 28/30 of the width.
				if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 28 / 30
						&& flagIfBubble[i] == 0) {
					flagIfBubble[i] = 1;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 71 / 120
						&& flagIfBubble[i] == 1) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 2;

				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 16 / 80
						&& flagIfBubble[i] == 2) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 3;

				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 59 / 120
						&& flagIfBubble[i] == 3) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(-1);
					flagIfBubble[i] = 4;

				} else if (bubble[i].getSpeed().getyDirection() == -1
						&& bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 10 / 120
						&& flagIfBubble[i] == 4) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 5;

				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 20 / 60
						&& flagIfBubble[i] == 5) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 6;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 45 / 120
						&& flagIfBubble[i] == 6) {
					bubble[i].getSpeed().setxDirection(1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 7;
				} else if (bubble[i].getSpeed().getxDirection() == 1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 38 / 80
						&& flagIfBubble[i] == 7) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 8;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 57 / 120
						&& flagIfBubble[i] == 8) {
					bubble[i].getSpeed().setxDirection(1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 9;
				} else if (bubble[i].getSpeed().getxDirection() == 1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 58 / 80
						&& flagIfBubble[i] == 9) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(-1);
					flagIfBubble[i] = 10;
				} else if (bubble[i].getSpeed().getyDirection() == -1
						&& bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 22 / 60
						&& flagIfBubble[i] == 10) {
					bubble[i].getSpeed().setxDirection(1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 11;
				} else if (bubble[i].getSpeed().getxDirection() == 1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 65 / 80
						&& flagIfBubble[i] == 11) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 12;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 33 / 60
						&& flagIfBubble[i] == 12) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 13;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 43 / 60
						&& flagIfBubble[i] == 13) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 14;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 38 / 60
						&& flagIfBubble[i] == 14) {
					bubble[i].getSpeed().setxDirection(1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 15;
				} else if (bubble[i].getSpeed().getxDirection() == 1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 65 / 80
						&& flagIfBubble[i] == 15) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 16;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 52 / 60
						&& flagIfBubble[i] == 16) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 17;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 43 / 60
						&& flagIfBubble[i] == 17) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(-1);
					flagIfBubble[i] = 18;
				} else if (bubble[i].getSpeed().getyDirection() == -1
						&& bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 95 / 120
						&& flagIfBubble[i] == 18) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 19;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 29 / 60
						&& flagIfBubble[i] == 19) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(-1);
					flagIfBubble[i] = 20;
				} else if (bubble[i].getSpeed().getyDirection() == -1
						&& bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 43 / 60
						&& flagIfBubble[i] == 20) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 21;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 20 / 60
						&& flagIfBubble[i] == 21) {
					bubble[i].getSpeed().setxDirection(0);
					bubble[i].getSpeed().setyDirection(1);
					flagIfBubble[i] = 22;
				} else if (bubble[i].getSpeed().getyDirection() == 1
						&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 57 / 60
						&& flagIfBubble[i] == 22) {
					bubble[i].getSpeed().setxDirection(-1);
					bubble[i].getSpeed().setyDirection(0);
					flagIfBubble[i] = 23;
				} else if (bubble[i].getSpeed().getxDirection() == -1
						&& bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 11 / 60
						&& flagIfBubble[i] == 23) {
					// At the final leg's end (11/60 of the width) the bubble is stopped by zeroing
					// its speed, while its direction stays as it was.
					bubble[i].getSpeed().setXv(0);
					bubble[i].getSpeed().setYv(0);
				}
				// The bubble's own step runs after any turn, so the new direction applies on the
				// same call.
				bubble[i].update();
			}

		}

		// Mouse waypoints: each leg ends when the sprite's centre (position plus half the bitmap)
		// crosses a fixed fraction of the screen. That sets the next direction, calls one of the
		// addY helpers and moves to the next leg number. On 1080 pixels leg 0 ends at 1008; a
		// mouse starting at x 936 with a 180-pixel frame has its centre at 1026, so it first moves
		// left 18 pixels.
		if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 28 / 30
				&& flagIf == 0) {
			// Leg 0 to 1 changes no direction and only renumbers, which also changes the leg that
			// newly released bubbles copy.
			flagIf = 1;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 39 / 60
				&& flagIf == 1) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY2();
			flagIf = 2;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight
						* 20 / 80 && flagIf == 2) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY16();
			flagIf = 3;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 32 / 60
				&& flagIf == 3) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY2();
			flagIf = 4;
		} else if (mouse.getSpeed().getyDirection() == -1
				&& mouse.getY() - mouse.getBitmap().getHeight() / 2 <= tempHeight * 4 / 60
				&& flagIf == 4) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY17();
			flagIf = 5;

		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 24 / 60
				&& flagIf == 5) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY8();
			flagIf = 6;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight
						* 24 / 60 && flagIf == 6) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 7;
		} else if (mouse.getSpeed().getxDirection() == 1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 >= tempWidth * 40 / 80
				&& flagIf == 7) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY13();
			flagIf = 8;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight
						* 30 / 60 && flagIf == 8) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 9;
		} else if (mouse.getSpeed().getxDirection() == 1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 >= tempWidth * 61 / 80
				&& flagIf == 9) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY13();
			flagIf = 10;
		} else if (mouse.getSpeed().getyDirection() == -1
				&& mouse.getY() - mouse.getBitmap().getHeight() / 2 <= tempHeight * 20 / 60
				&& flagIf == 10) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY17();
			flagIf = 11;
		} else if (mouse.getSpeed().getxDirection() == 1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 >= tempWidth * 70 / 80
				&& flagIf == 11) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY13();
			flagIf = 12;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 35 / 60
				&& flagIf == 12) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 13;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 47 / 60
				&& flagIf == 13) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY8();
			flagIf = 14;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 40 / 60
				&& flagIf == 14) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 15;
		} else if (mouse.getSpeed().getxDirection() == 1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 >= tempWidth * 70 / 80
				&& flagIf == 15) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY13();
			flagIf = 16;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight
						* 54 / 60 && flagIf == 16) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 17;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 47 / 60
				&& flagIf == 17) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY8();
			flagIf = 18;
		} else if (mouse.getSpeed().getyDirection() == -1
				&& mouse.getY() - mouse.getBitmap().getHeight() / 2 <= tempHeight * 45 / 60
				&& flagIf == 18) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY17();
			flagIf = 19;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 32 / 60
				&& flagIf == 19) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY8();
			flagIf = 20;
		} else if (mouse.getSpeed().getyDirection() == -1
				&& mouse.getY() - mouse.getBitmap().getHeight() / 2 <= tempHeight * 41 / 60
				&& flagIf == 20) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY17();
			flagIf = 21;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 24 / 60
				&& flagIf == 21) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY8();
			flagIf = 22;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 56 / 60
				&& flagIf == 22) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 23;
		} else if (mouse.getSpeed().getxDirection() == -1
				&& mouse.getX() + mouse.getBitmap().getWidth() / 2 <= tempWidth * 11 / 60
				&& flagIf == 23) {
			// At the maze exit the mouse stops and flagMouseEscape hides it in render. flagIf
			// stays at 23, so this branch runs again on later calls.
			flagMouseEscape = 1;
			mouse.getSpeed().setXv(0);
			mouse.getSpeed().setYv(0);
		}

		// Walk animation: flagMouse alternates on every call between two frames chosen by the
		// current leg's direction, giving a two-frame cycle.
		if (flagIf == 0) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 1) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 2) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 3) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 4) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			}

			else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 5) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 6) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 7) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			}

			else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 8) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 9) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			}

			else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 10) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			}

			else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 11) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			}

			else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 12) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 13) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 14) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 15) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			}

			else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 16) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 17) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 18) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			}

			else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 19) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 20) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			}

			else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 21) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 22) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			}

			else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 23) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			}

			else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		}
		// cat
		if (flagWin == 0) {
			// The cat's path runs only until a win starts. After that its movement comes from the
			// win-animation push below and is no longer bound to waypoints.
			if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 28 / 30
					&& flagIfCat == 0) {
				flagIfCat = 1;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 40 / 60
					&& flagIfCat == 1) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY27();
				flagIfCat = 2;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 20
							/ 80 && flagIfCat == 2) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 3;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 33 / 60
					&& flagIfCat == 3) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY27();
				flagIfCat = 4;
			} else if (cat.getSpeed().getyDirection() == -1
					&& cat.getY() - cat.getBitmap().getHeight() / 2 <= tempHeight
							* 7 / 120 && flagIfCat == 4) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY23();
				flagIfCat = 5;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 25 / 60
					&& flagIfCat == 5) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY27();
				flagIfCat = 6;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 49
							/ 120 && flagIfCat == 6) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 7;
			} else if (cat.getSpeed().getxDirection() == 1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 >= tempWidth * 42 / 80
					&& flagIfCat == 7) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY29();
				flagIfCat = 8;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 61
							/ 120 && flagIfCat == 8) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 9;
			} else if (cat.getSpeed().getxDirection() == 1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 >= tempWidth * 62 / 80
					&& flagIfCat == 9) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY29();
				flagIfCat = 10;
			} else if (cat.getSpeed().getyDirection() == -1
					&& cat.getY() - cat.getBitmap().getHeight() / 2 <= tempHeight
							* 39 / 120 && flagIfCat == 10) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY23();
				flagIfCat = 11;
			} else if (cat.getSpeed().getxDirection() == 1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 >= tempWidth * 71 / 80
					&& flagIfCat == 11) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY29();
				flagIfCat = 12;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 35
							/ 60 && flagIfCat == 12) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 13;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 48 / 60
					&& flagIfCat == 13) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY27();
				flagIfCat = 14;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 40
							/ 60 && flagIfCat == 14) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 15;
			} else if (cat.getSpeed().getxDirection() == 1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 >= tempWidth * 71 / 80
					&& flagIfCat == 15) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY29();
				flagIfCat = 16;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 109
							/ 120 && flagIfCat == 16) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 17;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 48 / 60
					&& flagIfCat == 17) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY27();
				flagIfCat = 18;
			} else if (cat.getSpeed().getyDirection() == -1
					&& cat.getY() - cat.getBitmap().getHeight() / 2 <= tempHeight
							* 87 / 120 && flagIfCat == 18) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY23();
				flagIfCat = 19;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 33 / 60
					&& flagIfCat == 19) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY27();
				flagIfCat = 20;
			} else if (cat.getSpeed().getyDirection() == -1
					&& cat.getY() - cat.getBitmap().getHeight() / 2 <= tempHeight
							* 81 / 120 && flagIfCat == 20) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY23();
				flagIfCat = 21;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 25 / 60
					&& flagIfCat == 21) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY27();
				flagIfCat = 22;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight
							* 116 / 120 && flagIfCat == 22) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY28();
				flagIfCat = 23;
			} else if (cat.getSpeed().getxDirection() == -1
					&& cat.getX() + cat.getBitmap().getWidth() / 2 <= tempWidth * 11 / 60
					&& flagIfCat == 23) {
				// The cat reaching the exit ends the round as a loss whatever the count: ctReal is
				// frozen, both clocks are cancelled, flagRound 0 forces a restart at round 1, and
				// flagArrow shows the retry button.
				cat.getSpeed().setXv(0);
				cat.getSpeed().setYv(0);
				flagFail = 1;
				flagRound = 0;
				ctReal = ct;
				timer.cancel();
				timer2.cancel();
				flagIfCat = 24;
				flagArrow = 1;
			} else if (flagIfCat == 24) {
				// On the next call, state 24 stops the loop. render has already had one frame to
				// show the failure text, and that frame set flagEnd so the restart zones work.
				timer.cancel();
				timer2.cancel();
				thread.setRunning(false);
			}
		}
		// The cat's walk animation uses the same leg-to-frame pairs as the mouse; leg 24 matches
		// no branch, so the last frame stays shown.
		if (flagIfCat == 0) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 1) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 2) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 3) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 4) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			}

			else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 5) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 6) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 7) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			}

			else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 8) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 9) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			}

			else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 10) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			}

			else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 11) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			}

			else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 12) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 13) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 14) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 15) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			}

			else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 16) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 17) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 18) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			}

			else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 19) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 20) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			}

			else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 21) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 22) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			}

			else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 23) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			}

			else {
				cat.setImage(8);
				flagCat = 0;
			}
		}
		// Win animation: the big bubble moves right by a hundredth of the width on each call. On a
		// 1080-pixel screen that is 10 pixels, so the win sound plays once x reaches 108, after 11
		// calls.
		if (flagWin == 1) {
			xBigB += tempWidth / 100;
			if (xBigB >= tempWidth / 10 && flagOnceBubble == 0) {
				bubblesoundwin.start();
				flagOnceBubble = 1;
			}

			// Even legs from 2 to 22 are vertical, where the cat bitmap is treated as its full
			// width; horizontal legs trigger at two thirds of the width instead. Either way, when
			// the bubble reaches the cat, the cat is pushed right once at the bubble's own speed,
			// and the cat sound plays.
			if (flagIfCat == 2 || flagIfCat == 4 || flagIfCat == 6
					|| flagIfCat == 8 || flagIfCat == 10 || flagIfCat == 12
					|| flagIfCat == 14 || flagIfCat == 16 || flagIfCat == 18
					|| flagIfCat == 20 || flagIfCat == 22) {
				if (xBigB >= cat.getX() - cat.getBitmap().getWidth()
						&& flagOnceCat == 0) {
					cat.getSpeed().setXv(tempWidth / 100);
					cat.getSpeed().setxDirection(1);
					flagOnceCat = 1;
					cat2.start();
				}
			} else if (flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3
					|| flagIfCat == 5 || flagIfCat == 7 || flagIfCat == 9
					|| flagIfCat == 11 || flagIfCat == 13 || flagIfCat == 15
					|| flagIfCat == 17 || flagIfCat == 19 || flagIfCat == 21
					|| flagIfCat == 23) {
				if (xBigB >= cat.getX() - cat.getBitmap().getWidth() * 2 / 3
						&& flagOnceCat == 0) {
					cat.getSpeed().setXv(tempWidth / 100);
					cat.getSpeed().setxDirection(1);
					flagOnceCat = 1;
					cat2.start();
				}
			}
		}
		// Both sprites take their step after all direction and speed changes above, so a turn made
		// in this call already applies to this move.
		mouse.update(1);
		cat.update(1);
	}

	/**
	 * Countdown that formats the remaining time as "MM:SS" into the shared time field and runs the
	 * round's scripted events from specific readings: the mouse starts at "00:58", and the win or
	 * loss is decided at "00:00".
	 */
	public class CounterClass3 extends CountDownTimer {

		public CounterClass3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// The platform also ticks for the last part of a second. That tick would read "00:-1"
			// and hide the round's result, so it is left out.
			if (millisUntilFinished < 1000) {
				return;
			}
			// The seconds value is taken one below the real remainder. At 60500 ms the minutes are
			// 1 and the seconds 60 − 60 − 1 = −1, so the text is "01:-1"; at 59500 ms it is
			// "00:58"; at 1500 ms it is "00:00".
			long millis = millisUntilFinished;
			String hms = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(millis)
					- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
							.toHours(millis)),
							(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)) - 1));
			System.out.println(hms);
			// "01:-1" is the reading on the tick with just over 60 s left; it is shown as "00:59"
			// instead.
			if (hms.equalsIgnoreCase("01:-1")) {
				hms = "00:59";
			}
			time = hms;
			// At "00:58" the mouse is put at the maze entrance on leg 0, heading left; render
			// stops hiding it from the next reading on.
			if (hms.equalsIgnoreCase("00:58")) {

				mouse.setX(tempWidth * 26 / 30);
				mouse.setY(tempHeight * 6 / 60);
				flagIf = 0;
				mouse.getSpeed().setxDirection(-1);
				mouse.getSpeed().setyDirection(0);
			}
			// The round is decided on the "00:00" tick, just under 2 s before the timer expires,
			// by freezing ct into ctReal and showing the retry or next button.
			if (hms.equalsIgnoreCase("00:00")) {
				ctReal = ct;
				flagArrow = 1;
				// Reaching the target counts even at exactly the target, so 60 of 60 passes round
				// 1.
				if (ctReal >= flagTarget) {
					flagWin = 1;

					// The round advances here so that the restart zones in onTouchEvent can read
					// the next target. A third win sets flagRound to 0, which makes render show
					// "Try Again !" alongside "You win !".
					if (flagRound == 1) {
						flagRound = 2;
						strRound = "Start Round 2!";
						strResult = "Success !";
					} else if (flagRound == 2) {
						flagRound = 3;
						strRound = "Start Round 3!";
						strResult = "Success !";
					} else if (flagRound == 3) {
						flagRound = 0;
						strRound = "Try Again !";
						strResult = "You win !";
					}

					// All motion freezes for the win animation: the mouse and cat get zero
					// direction, and each bubble still alive stops below.
					bubblesoundwin.start();
					mouse.getSpeed().setxDirection(0);
					mouse.getSpeed().setyDirection(0);
					cat.getSpeed().setxDirection(0);
					cat.getSpeed().setyDirection(0);
					// The big bubble starts at the left edge, at a height just above the cat: two
					// thirds of the cat's height above it on vertical legs, or a full height above
					// it on horizontal ones.
					xBigB = 0;
					if (flagIfCat == 2 || flagIfCat == 4 || flagIfCat == 6
							|| flagIfCat == 8 || flagIfCat == 10
							|| flagIfCat == 12 || flagIfCat == 14
							|| flagIfCat == 16 || flagIfCat == 18
							|| flagIfCat == 20 || flagIfCat == 22) {
						yBigB = cat.getY() - cat.getBitmap().getHeight() * 2
								/ 3;
					} else if (flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3
							|| flagIfCat == 5 || flagIfCat == 7 || flagIfCat == 9
							|| flagIfCat == 11 || flagIfCat == 13
							|| flagIfCat == 15 || flagIfCat == 17
							|| flagIfCat == 19 || flagIfCat == 21
							|| flagIfCat == 23) {
						yBigB = cat.getY() - cat.getBitmap().getHeight();
					}
					// ctReal/5 is the number of bubbles released, the same count render and update
					// use.
					int tF = ctReal / 5;

					for (int i = 0; i < tF; i++) {
						if (bubble[i].life > 0) {
							bubble[i].getSpeed().setxDirection(0);
							bubble[i].getSpeed().setyDirection(0);
						}
					}
				} else {
					// Below the target, flagRound 0 sends the restart to round 1, and the loop is
					// stopped at once. render has already drawn frames up to this tick, so the
					// failure screen appears from the last one.
					flagRound = 0;
					thread.setRunning(false);
				}
			}

		}
	}
}
