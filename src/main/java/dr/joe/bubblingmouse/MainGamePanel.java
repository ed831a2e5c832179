/*
 * Runs one maze stage of the game on a SurfaceView: a How To Play screen, then timed rounds in
 * which a mouse and a chasing cat follow fixed routes while bubbles are released along the mouse's
 * route. Touches go through onTouchEvent, which starts or resets a round; update() moves
 * everything one step and render(Canvas) draws the current state, and the MainThread built here is
 * handed this panel to drive them. The nested CounterClass ticks once a second, writes the "mm:ss"
 * text into time, and at "00:00" decides win or fail. Every part talks through shared fields,
 * mainly time, ct, ctReal, flagIf, flagIfCat, flagRound, flagWin and flagFail. The START touch
 * must come first, because render only draws the maze once flagTutorial is 1.
 */
package dr.joe.bubblingmouse;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds all game state in plain fields with no locking; the touch handler, the timer callbacks and
 * the loop that calls update and render all read and write them directly.
 */
public class MainGamePanel extends SurfaceView implements
		SurfaceHolder.Callback {

	private static final String TAG = MainGamePanel.class.getSimpleName();

	/**
	 * Count that drives the round: update and render treat each full 5 as one more bubble (ct /
	 * 5), and the round result copies it into ctReal; nothing in this class raises it, so it is
	 * public for another component to write.
	 */
	public int ct = 0;
	/**
	 * Count frozen when the round ends, set from ct at "00:00" or when the cat reaches the end of
	 * its route; it is compared with flagTarget and shown instead of ct on the result screen.
	 */
	public int ctReal = 0;
	public int flag = 5;
	public int flagBubble = 0;
	public int ctP1 = 0;
	public int ctP2 = 0;
	/**
	 * Passed unchanged to mouse.update and cat.update on every frame; this class keeps it at 1.
	 */
	public int flagWalk = 1;
	public int flagPass = 0;
	/**
	 * Flips between 0 and 1 on every update so the mouse alternates between the two frames for its
	 * current direction.
	 */
	public int flagMouse = 0;

	// เก็บค่าตำแหน่งเพื่อเช็ค
	int flagOnce = 0;
	/**
	 * Stage of the mouse's route, 0 to 22; each stage's branch in update waits for the mouse to
	 * cross one screen fraction, then turns it and moves to the next stage, and it starts at 7,
	 * heading left from the top-right spawn point.
	 */
	int flagIf = 7;
	/**
	 * Frame toggle for the cat, used the same way as flagMouse.
	 */
	int flagCat = 0;
	/**
	 * Latch so the push given to the cat by the winning big bubble, and its cat2 sound, happen
	 * only once per round.
	 */
	int flagOnceCat = 0;
	/**
	 * Stage of the cat's route, numbered like flagIf; 22 is the last corridor and 23 means the cat
	 * reached the bottom edge and the round failed.
	 */
	int flagIfCat = 7;
	/**
	 * Set to 1 when a round ends, so render shows the retry or next button; reset to 0 when one of
	 * the button regions is touched.
	 */
	int flagArrow = 0;
	/**
	 * Set by render once the result text has been drawn; the button regions in onTouchEvent
	 * respond only while it is 1, so taps during play are ignored.
	 */
	int flagEnd = 0;
	/**
	 * render draws the game only while this is 0; this class only ever writes 0 to it.
	 */
	int flagMinimize = 0;
	/**
	 * Set to 1 when the cat completes its route; render then hides the cat and shows the fail
	 * result even before the clock runs out.
	 */
	int flagFail = 0;
	/**
	 * Set by onTick when the target is met; it stops the cat's route logic and starts the big
	 * bubble animation.
	 */
	int flagWin = 0;
	/**
	 * Number of bubbles already launched; update compares it with ct / 5 so each new multiple of 5
	 * launches one bubble, once.
	 */
	int sumBubble = 0;
	/**
	 * Latch so the winning bubble sound plays once while the big bubble moves.
	 */
	int flagOnceBubble = 0;
	/**
	 * Big bubble position; xBigB restarts at 0 on a win and grows by tempWidth / 100 per update,
	 * and yBigB is set once from the cat's position.
	 */
	int xBigB = 0;
	int yBigB = 0;
	/**
	 * Count needed to win the current round: 60, 80 and 100 for rounds 1, 2 and 3.
	 */
	int flagTarget = 60;
	/**
	 * Round number 1 to 3; 0 means the last round failed or the third round was won, and strRound
	 * being "Next Stage !" tells the two apart.
	 */
	int flagRound = 1;
	/**
	 * Heading drawn beside the clock; it is compared case-insensitively with "Next Stage !" to
	 * detect a finished stage, and text containing "Start" is drawn a little higher on screen.
	 */
	String strRound = "Round 1!";
	/**
	 * Text shown on a successful result, "Success !" or "You win !".
	 */
	String strResult = "Success !";
	/**
	 * Bubble hits on the cat since the last slowdown; every second hit lowers the cat's speed by 1
	 * and clears this counter.
	 */
	int sumTouchCat = 0;
	int flagOnceStopDraw = 0;
	/**
	 * Set to 1 when the mouse reaches the bottom edge in stage 22; render then stops drawing the
	 * mouse.
	 */
	int flagMouseEscape = 0;
	/**
	 * 0 shows the How To Play screen and makes START the only touch target; 1 after START is
	 * touched, and it is never set back to 0.
	 */
	int flagTutorial = 0;
	int flagScreen = 0;
	int flagBegin = 0;

	// Database
	DataOpenHelper controller;

	/**
	 * Rows returned by DataOpenHelper.getUser, each a map from column name to value; only the
	 * "stage" entry is read.
	 */
	ArrayList<HashMap<String, String>> user;

	HashMap<String, String> tempUser;

	// สำหรับสร้าง window
	Context context;
	/**
	 * Only read in the constructor: width and height are copied once, so every later position and
	 * size is a fraction of the screen size at that moment.
	 */
	DisplayMetrics dm;
	int tempWidth;
	int tempHeight;

	// ส่วนของ Sound
	MediaPlayer suc;
	MediaPlayer fail;
	MediaPlayer cat1;
	MediaPlayer cat2;
	MediaPlayer bubblesound;
	MediaPlayer bubblesoundwin;
	MediaPlayer choose;

	// Bitmap
	Bitmap bMouse1;
	Bitmap bMouse2;
	Bitmap bMouse3;
	Bitmap bMouse4;
	Bitmap bMouse5;
	Bitmap bMouse6;
	Bitmap bMouse7;
	Bitmap bMouse8;
	Bitmap bMouse9;
	Bitmap bMouse10;
	Bitmap bBubble1;
	Bitmap bBubble2;
	Bitmap bigBubble;
	Bitmap arrow;
	Bitmap retry;
	Bitmap next;
	Bitmap bCat1;
	Bitmap bCat2;
	Bitmap bCat3;
	Bitmap bCat4;
	Bitmap bCat5;
	Bitmap bCat6;
	Bitmap bCat7;
	Bitmap bCat8;
	Bitmap bCat9;
	Bitmap bCat10;

	// สร้างตัวอย่าง Mouse
	private Mouse mouse;

	// สร้างตัวอย่าง Cat
	private Cat cat;

	/**
	 * Clock text written only by onTick, empty before the first tick; render and update test it
	 * against exact strings such as "00:00" and "00:58", so its "mm:ss" format must stay as it is.
	 */
	String time; // ตัะแปรสำหรับ Count time
	public CounterClass timer; // สำหรับเรียก Count time
	public CounterClass timer2; // สำหรับเรียก Count time
	public int[] bubbleCt; // เก็บค่าว่า Bubble ว่ามาออกหรือยัง
	/**
	 * Route stage of each bubble, numbered like flagIf; a launched bubble takes the mouse's stage,
	 * and a hit on the cat counts only while this equals flagIfCat, so bubble and cat must be in
	 * the same corridor.
	 */
	public int[] flagIfBubble; // path stage of each bubble
	/**
	 * Forty slots; slot i is launched when ct / 5 reaches i + 1, and update and render index the
	 * first ct / 5 slots, so ct / 5 is used within 0 to 40.
	 */
	private Bubble[] bubble; // สร้างตัวอย่าง Bubble
	/**
	 * Each bubble image is chosen from nextInt(4) by parity: 0 and 2 give bBubble1, 1 and 3 give
	 * bBubble2, an even split.
	 */
	Random rd; // สำหรับสุ่มเลขเพื่อกำหนด สีของ bubble

	// Surface View
	public MainThread thread;

	/**
	 * Loads every sound and image, scales them to screen fractions, places mouse and cat at their
	 * start, and builds two 61-second countdowns, 40 bubbles and a MainThread that is started
	 * later by surfaceCreated.
	 */
	public MainGamePanel(Context context, DisplayMetrics dm) {
		super(context);

		this.context = context;

		getHolder().addCallback(this);

		// สำหรับสร้าง window
		this.dm = dm;
		// The size is taken from the metrics passed in, not from the view; surfaceChanged is
		// empty, so a later size change does not rescale anything.
		tempWidth = dm.widthPixels;
		tempHeight = dm.heightPixels;

		// Sound
		suc = MediaPlayer.create(context, R.raw.victory);
		fail = MediaPlayer.create(context, R.raw.boo);
		cat1 = MediaPlayer.create(context, R.raw.cat);
		cat2 = MediaPlayer.create(context, R.raw.cat2);
		bubblesound = MediaPlayer.create(context, R.raw.bubble);
		bubblesoundwin = MediaPlayer.create(context, R.raw.winbubble);
		choose = MediaPlayer.create(context, R.raw.choose);

		// Bitmap
		bMouse1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_01);
		bMouse2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_02);
		bMouse3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_03);
		bMouse4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_04);
		bMouse5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_05);
		bMouse6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_06);
		bMouse7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_07);
		bMouse8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_08);
		bMouse9 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_09);
		bMouse10 = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_10);

		bBubble1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.bubble2);
		bBubble2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.bubble3);
		bigBubble = BitmapFactory.decodeResource(getResources(),
				R.drawable.bubble3);

		arrow = BitmapFactory
				.decodeResource(getResources(), R.drawable.arrow);
		retry = BitmapFactory
				.decodeResource(getResources(), R.drawable.retry);
		next = BitmapFactory
				.decodeResource(getResources(), R.drawable.next);

		bCat1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_01);
		bCat2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_02);
		bCat3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_03);
		bCat4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_04);
		bCat5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_05);
		bCat6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_06);
		bCat7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_07);
		bCat8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_08);
		bCat9 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_09);
		bCat10 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cat_10);

		// Mouse frames are one sixth of the width by one tenth of the height; on a 1080 x 1920
		// screen that is 180 x 192, and the tenth frame uses one eleventh of the height, 174.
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
		bMouse10 = Bitmap.createScaledBitmap(bMouse10, tempWidth / 6,
				tempHeight / 11, true);

		// Small bubbles are square at width / 17, 63 px on a 1080-wide screen; the winning big
		// bubble is width / 3, 360 px.
		bBubble1 = Bitmap.createScaledBitmap(bBubble1, tempWidth / 17,
				tempWidth / 17, true);
		bBubble2 = Bitmap.createScaledBitmap(bBubble2, tempWidth / 17,
				tempWidth / 17, true);
		bigBubble = Bitmap.createScaledBitmap(bigBubble, tempWidth / 3,
				tempWidth / 3, true);

		// Buttons are a tenth of the width wide; the retry and next buttons are a twelfth of the
		// height tall, and the arrow a tenth.
		arrow = Bitmap.createScaledBitmap(arrow, tempWidth / 10,
				tempHeight / 10, true);
		retry = Bitmap.createScaledBitmap(retry, tempWidth / 10,
				tempHeight / 12, true);
		next = Bitmap.createScaledBitmap(next, tempWidth / 10,
				tempHeight / 12, true);

		// Cat frames 1 to 4, the ones shown while moving up or down, are narrow and tall (1080 * 3
		// / 21 = 154 by 1920 * 7 / 48 = 280); frames 5 to 10 are wide (231 by 192), and the win
		// logic below depends on this difference.
		bCat1 = Bitmap.createScaledBitmap(bCat1, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat2 = Bitmap.createScaledBitmap(bCat2, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat3 = Bitmap.createScaledBitmap(bCat3, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
		bCat4 = Bitmap.createScaledBitmap(bCat4, tempWidth * 3 / 21,
				tempHeight * 7 / 48, true);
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

		// สร้างตัวอย่าง Mouse
		mouse = new Mouse(bMouse1, bMouse2, bMouse3, bMouse4, bMouse5,
				bMouse6, bMouse7, bMouse8, bMouse9, bMouse10, tempWidth * 23
						/ 30, tempHeight * 10 / 60);
		mouse.getSpeed().setXv(3 * 2);
		mouse.getSpeed().setYv(3 * 2);

		// สร้างตัวอย่าง Cat
		cat = new Cat(bCat1, bCat2, bCat3, bCat4, bCat5, bCat6, bCat7, bCat8,
				bCat9, bCat10, tempWidth * 23 / 30, tempHeight * 15 / 96);
		cat.getSpeed().setXv(5 * 2);
		cat.getSpeed().setYv(5 * 2);
		cat.getSpeed().setxDirection(-1);
		cat.getSpeed().setyDirection(0);

		time = "";
		// Two identical countdowns: timer runs the round started from the tutorial screen, timer2
		// runs every round restarted by a button; both are cancelled wherever a round is stopped.
		timer = new CounterClass(61000, 1000);
		timer2 = new CounterClass(61000, 1000);

		// bubbleCt and flagIfBubble start at 0 for all 40 slots.
		bubbleCt = new int[40];
		flagIfBubble = new int[40];
		// สร้างตัวอย่าง bubble
		bubble = new Bubble[40];
		rd = new Random();
		for (int i = 0; i < 40; i++) {
			bubbleCt[i] = 0;
			flagIfBubble[i] = 0;
		}
		// At this point the view has not been laid out, so getWidth() and getHeight() return 0
		// here; the resets in onTouchEvent build bubbles again with the laid-out size.
		for (int i = 0; i < 40; i++) {
			int a = rd.nextInt(4);

			if (a % 2 == 0) {
				bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
			} else {
				bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
			}

		}

		// create the game loop thread
		thread = new MainThread(getHolder(), this);

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// at this point the surface is created and we can
		// safely start the game loop
		// A Thread object can be started only once, so this starts the thread the constructor
		// created. A surface made again after the app returns is drawn by the running loop.
		if (thread.getState() == Thread.State.NEW) {
			thread.setRunning(true);
			thread.start();
		}
		// Clearing this lets render draw the game again once the surface is back.
		flagMinimize = 0;

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Records the destruction in flagScreen and leaves the loop thread as it is.
		Log.d(TAG, "Surface is being destroyed");
		flagScreen = 1;
	}

	/**
	 * Acts only on ACTION_DOWN and tests three screen regions: the START box on the tutorial
	 * screen, a strip at the right edge beside the round heading, and the bottom-left corner where
	 * retry or next is drawn; it always returns true so the view keeps receiving the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// instructions
			if (flagTutorial == 0) {
				// START box spans 3/28 to 8/28 of the width and 26/60 to 35/60 of the height,
				// about x 115 to 308 and y 832 to 1120 on 1080 x 1920, around the START text drawn
				// at 5/28 and 26/60.
				if (event.getX() >= tempWidth * 3 / 28
						&& event.getX() <= tempWidth * 8 / 28
						&& event.getY() >= tempHeight * 26 / 60
						&& event.getY() <= tempHeight * 35 / 60) {

					flagTutorial = 1;
					choose.start();

					// The first round always runs on timer; later rounds use timer2.
					this.timer.start();
					// Clears every per-round flag and puts mouse and cat back at their constructor
					// positions, speeds and stage 7; the same reset appears in both button
					// branches below, so a change here must be made in all three places.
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

					mouse.setX(tempWidth * 23 / 30);
					mouse.setY(tempHeight * 10 / 60);

					flagIf = 7;
					ct = 0;
					ctReal = 0;

					sumBubble = 0;
					mouse.getSpeed().setXv(3 * 2);
					mouse.getSpeed().setYv(3 * 2);
					mouse.getSpeed().setxDirection(-1);
					mouse.getSpeed().setyDirection(0);

					cat.setX(tempWidth * 23 / 30);
					cat.setY(tempHeight * 15 / 96);

					flagIfCat = 7;

					cat.getSpeed().setXv(5 * 2);
					cat.getSpeed().setYv(5 * 2);
					cat.getSpeed().setxDirection(-1);
					cat.getSpeed().setyDirection(0);

					// Replaces all 40 bubbles, so the life values and positions of the previous
					// round are discarded and each image is rolled again.
					for (int i = 0; i < 40; i++) {
						int a = rd.nextInt(4);

						if (a % 2 == 0) {
							bubble[i] = new Bubble(bBubble1, getWidth(),
									getHeight());
						} else {
							bubble[i] = new Bubble(bBubble2, getWidth(),
									getHeight());
						}

					}
				}
			} else {
				// arrow
				if (event.getX() >= tempWidth * 13 / 14 && event.getY() > tempHeight * 27 / 60 && event.getY() < tempHeight * 35 / 60
						&& flagEnd == 1) {
					flagArrow = 0;
					choose.start();

					// กลับไป play again

					// กำหนดการวนลูปของ Round
					// เช็คว่า Round จบไหม

					if (flagRound == 0) {
						// Round 0 means either the stage was finished ("Next Stage !"), which
						// stops the timers and the loop and opens Game2Activity, or the round
						// failed, which sends the player back to round 1 with target 60.
						if (strRound
								.equalsIgnoreCase("Next Stage !")) {
							choose.start();
							// When time already reads "00:00" both countdowns have stopped
							// ticking, so they are only cancelled if the stage was left early.
							if (!time.equals("00:00")) {
								timer.cancel();
								timer2.cancel();
							}
							thread.setRunning(false);
							Intent i = new Intent(context,
									Game2Activity.class);
							context.startActivity(i);
						}

						if (!strRound
								.equalsIgnoreCase("Next Stage !")) {

							strResult = "Success !";
							strRound = "Round 1!";
							flagRound = 1;
							flagTarget = 60;
						}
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
						// Resume Game
						strResult = "You win !";
						strRound = "Round 3!";
						flagTarget = 100;

					}

					// Skipped once the stage is finished, because the activity is being switched
					// instead.
					if (!strRound
							.equalsIgnoreCase("Next Stage !")) {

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

						mouse.setX(tempWidth * 23 / 30);
						mouse.setY(tempHeight * 10 / 60);

						flagIf = 7;
						ct = 0;
						ctReal = 0;

						sumBubble = 0;
						mouse.getSpeed().setXv(3 * 2);
						mouse.getSpeed().setYv(3 * 2);
						mouse.getSpeed().setxDirection(-1);
						mouse.getSpeed().setyDirection(0);

						cat.setX(tempWidth * 23 / 30);
						cat.setY(tempHeight * 15 / 96);

						flagIfCat = 7;

						cat.getSpeed().setXv(5 * 2);
						cat.getSpeed().setYv(5 * 2);
						cat.getSpeed().setxDirection(-1);
						cat.getSpeed().setyDirection(0);

						for (int i = 0; i < 40; i++) {
							int a = rd.nextInt(4);

							if (a % 2 == 0) {
								bubble[i] = new Bubble(bBubble1,
										getWidth(), getHeight());
							} else {
								bubble[i] = new Bubble(bBubble2,
										getWidth(), getHeight());
							}

						}
						// Starts the new round's clock, then tells the old loop to stop and starts
						// a new MainThread on the same holder in its place.
						timer2.start();
						thread.setRunning(false);
						thread = new MainThread(getHolder(), this);
						thread.setRunning(true);
						thread.start();
					}
				}
				 // arrow
				else if (event.getX() >= tempWidth * 1/56 && event.getX() < tempWidth * 7/56 && event.getY() > tempHeight * 51/60 && flagEnd == 1) {
					flagArrow = 0;
					choose.start();

					// กลับไป play again

					// กำหนดการวนลูปของ Round
					// เช็คว่า Round จบไหม

					if (flagRound == 0) {
						if (strRound
								.equalsIgnoreCase("Next Stage !")) {
							choose.start();
							if (!time.equals("00:00")) {
								timer.cancel();
								timer2.cancel();
							}
							thread.setRunning(false);
							Intent i = new Intent(context,
									Game2Activity.class);
							context.startActivity(i);
						}

						if (!strRound
								.equalsIgnoreCase("Next Stage !")) {

							strResult = "Success !";
							strRound = "Round 1!";
							flagRound = 1;
							flagTarget = 60;
						}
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
						// Resume Game
						strResult = "You win !";
						strRound = "Round 3!";
						flagTarget = 100;

					}
					if (!strRound
							.equalsIgnoreCase("Next Stage !")) {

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

						mouse.setX(tempWidth * 23 / 30);
						mouse.setY(tempHeight * 10 / 60);

						flagIf = 7;
						ct = 0;
						ctReal = 0;

						sumBubble = 0;
						mouse.getSpeed().setXv(3 * 2);
						mouse.getSpeed().setYv(3 * 2);
						mouse.getSpeed().setxDirection(-1);
						mouse.getSpeed().setyDirection(0);

						cat.setX(tempWidth * 23 / 30);
						cat.setY(tempHeight * 15 / 96);

						flagIfCat = 7;

						cat.getSpeed().setXv(5 * 2);
						cat.getSpeed().setYv(5 * 2);
						cat.getSpeed().setxDirection(-1);
						cat.getSpeed().setyDirection(0);

						for (int i = 0; i < 40; i++) {
							int a = rd.nextInt(4);

							if (a % 2 == 0) {
								bubble[i] = new Bubble(bBubble1,
										getWidth(), getHeight());
							} else {
								bubble[i] = new Bubble(bBubble2,
										getWidth(), getHeight());
							}

						}
						timer2.start();
						thread.setRunning(false);
						thread = new MainThread(getHolder(), this);
						thread.setRunning(true);
						thread.start();
					}
				}

			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		}

		return true;
	}

	/**
	 * Draws either the game screen or the tutorial screen, in back-to-front order, so later calls
	 * paint over earlier ones; the background is decoded from maze01 and scaled to the view size
	 * on each call.
	 */
	public void render(Canvas canvas) {
		if (flagMinimize == 0 && flagTutorial == 1) {

			Bitmap bitmap;

			bitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.maze01);

			bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(),
					getHeight(), false);

			try {
				canvas.drawBitmap(bitmap, 0, 0, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The mouse is hidden during the first three clock readings, "01:00", "00:59" and
			// "00:58", because onTick moves it back to its start at "00:58", and it stays hidden
			// after it escapes.
			if (!time.equals("01:00") && !time.equals("00:59")
					&& !time.equals("00:58") && flagMouseEscape == 0) {
				// วาด Mouse
				mouse.draw(canvas);
			}

			// ตัวแมว
			if (flagFail == 0) {
				cat.draw(canvas);
			}
			// paint2 draws outlined text with a grey shadow for labels and results; paint below
			// draws filled bold text for numbers.
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setColor(Color.BLACK);
			paint2.setTextSize(tempWidth / 21);
			paint2.setStrokeWidth(2);
			paint2.setStyle(Style.STROKE);
			paint2.setShadowLayer(5, 10, 10, Color.GRAY);

			// สร้าง paint
			Paint paint = new Paint();
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.FILL);
			paint.setTextSize(tempWidth / 22);

			// && binds tighter than ||, so "Try Again !" shows when time ran out below target,
			// when the cat finished its route, or when round 0 is not the finished-stage case;
			// otherwise the round heading is shown.
			if (time.equalsIgnoreCase("00:00") && ctReal < flagTarget
					|| flagFail == 1
					|| flagRound == 0
					&& !strRound.equalsIgnoreCase("Next Stage !")) {
				// Every text is drawn after rotating the canvas 90 degrees clockwise about the
				// text's own start point, so words run down the portrait screen and screen x acts
				// as the line position.
				canvas.save();
				canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 26 / 60);
				canvas.drawText("Try Again !", tempWidth * 13 / 14,
						tempHeight * 26 / 60, paint2);
				canvas.restore();
			}else{
				canvas.save();
				if(strRound.contains("Start")){
					canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 25 / 60);
					canvas.drawText(strRound, tempWidth * 13 / 14,
							tempHeight * 25 / 60, paint2);
				}else{
					canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 27 / 60);
					canvas.drawText(strRound, tempWidth * 13 / 14,
							tempHeight * 27 / 60, paint2);
				}
				canvas.restore();
			}
			canvas.save();
			canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 1 / 59);
			canvas.drawText("Shake(s) : ", tempWidth * 13 / 14,
					tempHeight * 1 / 59, paint2);
			canvas.restore();

			canvas.save();
			canvas.rotate(90, tempWidth * 13 / 14, tempHeight * 15 / 17);
			canvas.drawText("Target : ", tempWidth * 13 / 14,
					tempHeight * 15 / 17, paint2);
			canvas.restore();

			// วาดเวลา
			canvas.save();
			canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 28 / 60);
			canvas.drawText(time, tempWidth * 12 / 14, tempHeight * 28 / 60,
					paint);
			canvas.restore();

			// สำหรับ real-count
			if (time.equalsIgnoreCase("00:00") || flagFail == 1) {
				canvas.save();
				canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 3 / 59);
				canvas.drawText(ctReal + "", tempWidth * 12 / 14,
						tempHeight * 3 / 59, paint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 3 / 59);
				canvas.drawText(ct + "", tempWidth * 12 / 14, tempHeight * 3 / 59,
						paint);
				canvas.restore();
			}

			// Target
			paint.setColor(Color.RED);
			canvas.save();
			canvas.rotate(90, tempWidth * 12 / 14, tempHeight * 31 / 34);
			canvas.drawText(flagTarget + "", tempWidth * 12 / 14,
					tempHeight * 31 / 34, paint);
			canvas.restore();
			paint.setColor(Color.BLUE);

			// ค่าตัวเลข
			paint2.setColor(Color.RED);
			paint2.setShadowLayer(5, 10, 10, Color.BLUE);
			paint2.setTextSize(tempWidth / 20);
			// Shows the result once the round is over; flagOnce makes the success or failure sound
			// play once although this runs on every frame.
			if (time.equalsIgnoreCase("00:00") || flagFail == 1) {
				if (ctReal >= flagTarget && flagFail == 0) {

					if (flagOnce == 0) {
						suc.start();
						flagOnce = 1;
					}
					canvas.save();
					canvas.rotate(90, tempWidth * 3 / 28, tempHeight * 27 / 60);
					canvas.drawText(strResult, tempWidth * 3 / 28,
							tempHeight * 27 / 60, paint2);
					canvas.restore();
					// A success shows ctReal / 3 as the calorie figure: a count of 90 gives 30.
					int tempCal = ctReal * 1 / 3;
					canvas.save();
					canvas.rotate(90, tempWidth * 1 / 28, tempHeight * 1 / 59);
					canvas.drawText("*You have burn " + tempCal + " calorie(s)",
							tempWidth * 1 / 28, tempHeight * 1 / 59, paint);
					canvas.restore();

				} else {

					// The boo sound is left out when the heading is "Next Stage !".
					if (flagOnce == 0 && !strRound.equalsIgnoreCase("Next Stage !")) {
						fail.start();
						flagOnce = 1;
					}
					canvas.save();
					canvas.rotate(90, tempWidth * 3 / 28, tempHeight * 27 / 60);
					canvas.drawText("Failed !", tempWidth * 3 / 28,
							tempHeight * 27 / 60, paint2);
					canvas.restore();
					// A failure shows 2 / 3 of the count: a count of 45 gives 30, since the
					// multiplication comes before the integer division.
					int tempCal = ctReal * 2 / 3;
					canvas.save();
					canvas.rotate(90, tempWidth * 1 / 28, tempHeight * 1 / 59);
					canvas.drawText("*You have burn " + tempCal + " calorie(s)",
							tempWidth * 1 / 28, tempHeight * 1 / 59, paint);
					canvas.restore();

				}
				// Enables the button regions in onTouchEvent from the first frame that shows a
				// result.
				flagEnd = 1;
			}

			// Draws the first ct / 5 slots, the ones already launched, skipping any with life 0; a
			// count of 23 draws slots 0 to 3.
			if (ct >= 5) {
				int tF = ct/5;
				for (int i = 0; i < tF; i++) {
					if(bubble[i].life >0){
						bubble[i].draw(canvas);
					}
				}
			}

			// วาด bubble แบบลูกใหญ่
			if (flagWin == 1) {
				Paint p = new Paint();
				// Alpha 100 out of 255 keeps the big bubble see-through over the cat.
				p.setAlpha(100);
				canvas.drawBitmap(bigBubble, xBigB, yBigB, p);
			}
			// The button sits at 3/56 of the width and 53/60 of the height, inside the bottom-left
			// touch region; next is shown after a win, retry otherwise.
			if (flagArrow == 1 || flagWin == 1) {
				canvas.save();
				if (flagWin == 1){
					canvas.drawBitmap(next, tempWidth * 3
							/ 56, tempHeight * 53 / 60, null);
				}else{
					canvas.drawBitmap(retry, tempWidth * 3
							/ 56, tempHeight * 53 / 60, null);
				}
				canvas.restore();
			}
		} else {
			// The tutorial screen: white background, instructions, and START placed where the
			// START touch box expects it.
			if (flagTutorial == 0) {

				Bitmap bitmap;

				bitmap = BitmapFactory
						.decodeResource(getResources(), R.drawable.white);

				bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(),
						getHeight(), false);

				try {
					canvas.drawBitmap(bitmap, 0, 0, null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				

				Paint paint2 = new Paint();
				paint2.setAntiAlias(true);
				paint2.setColor(Color.BLACK);
				paint2.setTextSize(tempWidth / 13);
				paint2.setStrokeWidth(2);
				paint2.setStyle(Style.STROKE);
				paint2.setShadowLayer(5, 10, 10, Color.GRAY);
				
				canvas.save();
				canvas.rotate(90, tempWidth * 23 / 28,
						tempHeight * 23 / 60);
				canvas.drawText("How To Play ! ", tempWidth * 23 / 28, tempHeight * 23 / 60, paint2);
				canvas.restore();
				

				paint2.setTextSize(tempWidth / 16);		
				canvas.save();
				canvas.rotate(90, tempWidth * 16 / 28, tempHeight * 18 / 60);
				canvas.drawText("Shake as fast as possible" , tempWidth * 16 / 28, tempHeight * 18 / 60, paint2);
				canvas.restore();
				
				
				canvas.save();
				canvas.rotate(90, tempWidth * 14 / 28, tempHeight * 4 / 60);
				canvas.drawText( " and meet the target of each level to win the game!", tempWidth * 14 / 28, tempHeight * 4 / 60, paint2);
				canvas.restore();
				

				paint2.setColor(Color.RED);
				paint2.setShadowLayer(5, 10, 10, Color.BLUE);
				paint2.setTextSize(tempWidth / 13);
				canvas.save();
				canvas.rotate(90, tempWidth * 5 / 28, tempHeight * 26 / 60);
				canvas.drawText("START !", tempWidth * 5 / 28,
						tempHeight * 26 / 60, paint2);
				canvas.restore();

			}
		}

	}

	/**
	 * Advances the game one step: launches a bubble when ct crosses a multiple of 5, moves bubbles
	 * along their route and checks hits on the cat, turns the mouse and cat at their route points,
	 * picks animation frames, runs the win animation, and only then moves mouse and cat, so a turn
	 * takes effect in the same step.
	 */
	public void update() {

		if(ct >= 5){
			int tempSum = ct/5;
			// Launches slot tempSum - 1 when ct / 5 changes; for example ct moving from 9 to 10
			// gives tempSum 2 against sumBubble 1, so slot 1 is launched at the mouse's current
			// position.
			if (tempSum != sumBubble) {
				sumBubble = tempSum;
	
				// Box offsets around the mouse's position, stored on the bubble at launch.
				bubble[tempSum - 1].min_X = mouse.getX() - 16;
				bubble[tempSum - 1].max_X = mouse.getX() + 10;
				bubble[tempSum - 1].min_Y = mouse.getY() - 13;
				bubble[tempSum - 1].max_Y = mouse.getY() + 12;
				// Bubbles travel at 13 per step, faster than the mouse at 6 and the cat at its
				// starting 10.
				bubble[tempSum - 1].getSpeed().setXv(13);
				bubble[tempSum - 1].getSpeed().setYv(13);
				// The bubble takes the mouse's stage, and the table below gives it the same
				// direction the mouse has in that stage, so it follows the rest of the mouse's
				// route; stages 0 and 22 have no entry and keep the direction the Bubble was built
				// with.
				flagIfBubble[tempSum - 1] = flagIf;
				bubble[tempSum - 1].setX(mouse.getX());
				bubble[tempSum - 1].setY(mouse.getY());
				bubblesound.start();
				
				if(flagIf == 1){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 2){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 3){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(-1);
				}else if(flagIf == 4){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 5){
					bubble[tempSum - 1].getSpeed().setxDirection(1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 6){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(-1);
				}else if(flagIf == 7){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 8){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 9){
					bubble[tempSum - 1].getSpeed().setxDirection(1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 10){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(-1);
				}else if(flagIf == 11){
					bubble[tempSum - 1].getSpeed().setxDirection(1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 12){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 13){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 14){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 15){
					bubble[tempSum - 1].getSpeed().setxDirection(1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 16){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 17){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 18){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(1);
				}else if(flagIf == 19){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}else if(flagIf == 20){
					bubble[tempSum - 1].getSpeed().setxDirection(0);
					bubble[tempSum - 1].getSpeed().setyDirection(-1);
				}else if(flagIf == 21){
					bubble[tempSum - 1].getSpeed().setxDirection(-1);
					bubble[tempSum - 1].getSpeed().setyDirection(0);
				}
	
			}
	
	
			// Moves every launched bubble each step, including those whose life is 0; hit tests
			// apply only to live bubbles.
			if(ct >= 5){
				int tempFlag = ct/5;
				for (int i = 0; i < tempFlag; i++) {
					
					//ระบบอัปเดต ปะทะ
					if(bubble[i].life >0 && flagIfBubble[i] == flagIfCat){
						
							if (bubble[i].getSpeed().getyDirection() == 1
									&& bubble[i].getY() + bubble[i].getBitmap().getHeight()
											/ 2 >= cat.getY()) {
								bubble[i].life = 0;
								sumTouchCat++;
								cat1.start();
								// Every second hit lowers both cat speeds by 1 while the x speed
								// is above 2, so from 10 the cat reaches the floor of 2 after 16
								// hits.
								if (sumTouchCat >= 2
										&& cat.getSpeed().getXv() > 2) {
									cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
									cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
									sumTouchCat = 0;
								}
							} else if (bubble[i].getSpeed().getyDirection() == -1
									&& bubble[i].getY() + bubble[i].getBitmap().getHeight()
											/ 2 <= cat.getY()) {					
								bubble[i].life = 0;
								sumTouchCat++;
								cat1.start();
								if (sumTouchCat >= 2
										&& cat.getSpeed().getXv() > 2) {
									cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
									cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
									sumTouchCat = 0;
								}
							} else if (bubble[i].getSpeed().getxDirection() == -1
									&& bubble[i].getX() + bubble[i].getBitmap().getWidth()
											/ 2 <= cat.getX()) {
								bubble[i].life = 0;
								sumTouchCat++;
								cat1.start();
								if (sumTouchCat >= 2
										&& cat.getSpeed().getXv() > 2) {
									cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
									cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
									sumTouchCat = 0;
								}
							} else if (bubble[i].getSpeed().getxDirection() == 1
									&& bubble[i].getX() + bubble[i].getBitmap().getWidth()
											/ 2 >= cat.getX()) {
								bubble[i].life = 0;
								sumTouchCat++;
								cat1.start();
								if (sumTouchCat >= 2
										&& cat.getSpeed().getXv() > 2) {
									cat.getSpeed().setXv(cat.getSpeed().getXv() - 1);
									cat.getSpeed().setYv(cat.getSpeed().getYv() - 1);
									sumTouchCat = 0;
								}
							}
						
					}
					
	
					// Bubble route, built like the mouse's but with slightly different turn
					// points; at most one stage change happens per step because the tests form one
					// else-if chain.
					if (bubble[i].getSpeed().getyDirection() == 1
							&& bubble[i].getY() + bubble[i].getBitmap().getHeight()
									/ 2 <= tempHeight * 1 / 2 && flagIfBubble[i] == 0) {
						flagIfBubble[i] = 1;
					} else if (bubble[i].getSpeed().getyDirection() == 1
							&& bubble[i].getY() + bubble[i].getBitmap().getHeight()
									/ 2 > tempHeight * 37 / 80 && flagIfBubble[i] == 1) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 2;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 22 / 30  && flagIfBubble[i] == 2) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(-1);
						bubble[i].addY2();
						flagIfBubble[i] = 3;
					}else if (bubble[i].getSpeed().getyDirection() == -1 && 
							bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 21 / 60 && flagIfBubble[i] == 3) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 4;
					}else if (bubble[i].getSpeed().getyDirection() == 1 
							&& bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 37 / 80
							&& flagIfBubble[i] == 4) {
						bubble[i].getSpeed().setxDirection(1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 5;
					}else if (bubble[i].getSpeed().getxDirection() == 1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 37 / 48 && flagIfBubble[i] == 5) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(-1);
						flagIfBubble[i] = 6;
						
					}else if (bubble[i].getSpeed().getyDirection() == -1 && 
							bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 19 / 100 && flagIfBubble[i] == 6) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 7;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 22 / 60 && flagIfBubble[i] == 7) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 8;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 25 / 48 && flagIfBubble[i] == 7) {
						bubble[i].addY3();
					}else if (bubble[i].getSpeed().getyDirection() == 1 && 
							bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 21 / 60  && flagIfBubble[i] == 8) {
						bubble[i].getSpeed().setxDirection(1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 9;
					}else if (bubble[i].getSpeed().getxDirection() == 1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 10 / 20 && flagIfBubble[i] == 9) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(-1);
						flagIfBubble[i] = 10;
					}else if (bubble[i].getSpeed().getyDirection() == -1 && 
							bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 26 / 100 && flagIfBubble[i] == 10) {
						bubble[i].getSpeed().setxDirection(1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 11;
					}else if (bubble[i].getSpeed().getxDirection() == 1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 47 / 80 && flagIfBubble[i] == 11) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 12;
					}else if (bubble[i].getSpeed().getyDirection() == 1 && 
							bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 37 / 80  && flagIfBubble[i] == 12) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 13;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 22 / 60  && flagIfBubble[i] == 13) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 14;
					}else if (bubble[i].getSpeed().getyDirection() == 1 && 
							bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 22 / 40  && flagIfBubble[i] == 14) {
						bubble[i].getSpeed().setxDirection(1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 15;
					}else if (bubble[i].getSpeed().getxDirection() == 1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 >= tempWidth * 31 / 40  && flagIfBubble[i] == 15) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 16;
					}else if (bubble[i].getSpeed().getyDirection() == 1 && 
							bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 51 / 80  && flagIfBubble[i] == 16) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 17;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 44 / 60  && flagIfBubble[i] == 17) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 18;
					}else if (bubble[i].getSpeed().getyDirection() == 1 && 
							bubble[i].getY() + bubble[i].getBitmap().getHeight() / 2 > tempHeight * 57 / 80  && flagIfBubble[i] == 18) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 19;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 25 / 40  && flagIfBubble[i] == 19) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(-1);
						flagIfBubble[i] = 20;
					}else if (bubble[i].getSpeed().getyDirection() == -1 && 
							bubble[i].getY() - bubble[i].getBitmap().getHeight() / 2 <= tempHeight * 25 / 40  && flagIfBubble[i] == 20) {
						bubble[i].getSpeed().setxDirection(-1);
						bubble[i].getSpeed().setyDirection(0);
						flagIfBubble[i] = 21;
					}else if (bubble[i].getSpeed().getxDirection() == -1 && 
							bubble[i].getX() + bubble[i].getBitmap().getWidth() / 2 <= tempWidth * 23 / 60  && flagIfBubble[i] == 21) {
						bubble[i].getSpeed().setxDirection(0);
						bubble[i].getSpeed().setyDirection(1);
						flagIfBubble[i] = 22;
					}
	
					// Moves the bubble by its speed in the direction just chosen.
					bubble[i].update();
					
				}
			}
		}
		
		// ทิศทางของเมาส
		if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 <= tempHeight * 1
						/ 2 && flagIf == 0) {
			flagIf = 1;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 1
						/ 2 && flagIf == 1) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY();
			flagIf = 2;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 22 / 30
				&& flagIf == 2) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY2();
			flagIf = 3;
		} else if (mouse.getSpeed().getyDirection() == -1 && mouse.getY()
				- mouse.getBitmap().getHeight() / 2 <= tempHeight * 10 / 30
				&& flagIf == 3) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			flagIf = 4;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 1 / 2
				&& flagIf == 4) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 5;
		} else if (mouse.getSpeed().getxDirection() == 1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 >= tempWidth * 5 / 6
				&& flagIf == 5) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			flagIf = 6;
		} else if (mouse.getSpeed().getyDirection() == -1 && mouse.getY()
				- mouse.getBitmap().getHeight() / 2 <= tempHeight * 17 / 100
				&& flagIf == 6) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY4();
			flagIf = 7;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 26 / 60
				&& flagIf == 7) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY8();
			flagIf = 8;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 2 / 3
				&& flagIf == 7) {
			mouse.addY5();
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 23 / 60
				&& flagIf == 8) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY3();
			flagIf = 9;
		} else if (mouse.getSpeed().getxDirection() == 1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 >= tempWidth * 21 / 40
				&& flagIf == 9) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY12();
			flagIf = 10;
		} else if (mouse.getSpeed().getyDirection() == -1 && mouse.getY()
				- mouse.getBitmap().getHeight() / 2 <= tempHeight * 23 / 100
				&& flagIf == 10) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY4();
			flagIf = 11;
		} else if (mouse.getSpeed().getxDirection() == 1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 >= tempWidth * 49 / 80
				&& flagIf == 11) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY6();
			flagIf = 12;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 1 / 2
				&& flagIf == 12) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY();
			flagIf = 13;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 25 / 60
				&& flagIf == 13) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY11();
			flagIf = 14;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 23 / 40
				&& flagIf == 14) {
			mouse.getSpeed().setxDirection(1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY();
			flagIf = 15;
		} else if (mouse.getSpeed().getxDirection() == 1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 >= tempWidth * 65 / 80
				&& flagIf == 15) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY13();
			flagIf = 16;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 53 / 80
				&& flagIf == 16) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY();
			flagIf = 17;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 90 / 120
				&& flagIf == 17) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY10();
			flagIf = 18;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 > tempHeight * 59 / 80
				&& flagIf == 18) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY9();
			flagIf = 19;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 27 / 40
				&& flagIf == 19) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(-1);
			mouse.addY2();
			flagIf = 20;
		} else if (mouse.getSpeed().getyDirection() == -1 && mouse.getY()
				- mouse.getBitmap().getHeight() / 2 <= tempHeight * 47 / 80
				&& flagIf == 20) {
			mouse.getSpeed().setxDirection(-1);
			mouse.getSpeed().setyDirection(0);
			mouse.addY15();
			flagIf = 21;
		} else if (mouse.getSpeed().getxDirection() == -1 && mouse.getX()
				+ mouse.getBitmap().getWidth() / 2 <= tempWidth * 25 / 60
				&& flagIf == 21) {
			mouse.getSpeed().setxDirection(0);
			mouse.getSpeed().setyDirection(1);
			mouse.addY11();
			flagIf = 22;
		} else if (mouse.getSpeed().getyDirection() == 1
				&& mouse.getY() + mouse.getBitmap().getHeight() / 2 >=
				tempHeight * 40/40
				&& flagIf == 22) {
			flagMouseEscape = 1;
			mouse.getSpeed().setXv(0);
			mouse.getSpeed().setYv(0);
		}

		// Two frames per direction, changed on every step: 1 and 2 going up, 3 and 4 going down, 5
		// and 6 going right, 7 and 8 going left, as the stage directions above show; the split
		// into several if chains does not matter because the stages exclude each other.
		if (flagIf == 1) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 2) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 3) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			} else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 4) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 5) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			} else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 6) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			} else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 7) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 8) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 9) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			} else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 10) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			} else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 11) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			} else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		}
		if (flagIf == 12) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 13) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		}
		if (flagIf == 14) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 15) {
			if (flagMouse == 0) {
				mouse.setImage(5);
				flagMouse = 1;
			} else {
				mouse.setImage(6);
				flagMouse = 0;
			}
		} else if (flagIf == 16) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 17) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		}
		if (flagIf == 18) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		} else if (flagIf == 19) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		} else if (flagIf == 20) {
			if (flagMouse == 0) {
				mouse.setImage(1);
				flagMouse = 1;
			} else {
				mouse.setImage(2);
				flagMouse = 0;
			}
		} else if (flagIf == 21) {
			if (flagMouse == 0) {
				mouse.setImage(7);
				flagMouse = 1;
			} else {
				mouse.setImage(8);
				flagMouse = 0;
			}
		}
		if (flagIf == 22) {
			if (flagMouse == 0) {
				mouse.setImage(3);
				flagMouse = 1;
			} else {
				mouse.setImage(4);
				flagMouse = 0;
			}
		}



		// After a win the cat's route stops changing, so the push from the big bubble is the only
		// thing moving it.
		if(flagWin == 0) {
			// ทิศทางของแมว
			if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 <= tempHeight * 1
							/ 2 && flagIfCat == 0) {
				cat.addY();
				flagIfCat = 1;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 1
							/ 2 && flagIfCat == 1) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY2();
				flagIfCat = 2;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 45 / 60
					&& flagIfCat == 2) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY3();
				flagIfCat = 3;
			} else if (cat.getSpeed().getyDirection() == -1 && cat.getY()
					- cat.getBitmap().getHeight() / 2 <= tempHeight * 10 / 30
					&& flagIfCat == 3) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY4();
				flagIfCat = 4;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 1 / 2
					&& flagIfCat == 4) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY4();
				flagIfCat = 5;
			} else if (cat.getSpeed().getxDirection() == 1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 >= tempWidth * 5 / 6
					&& flagIfCat == 5) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY6();
				flagIfCat = 6;
			} else if (cat.getSpeed().getyDirection() == -1 && cat.getY()
					- cat.getBitmap().getHeight() / 2 <= tempHeight * 35 / 200
					&& flagIfCat == 6) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY8();
				flagIfCat = 7;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 27 / 60
					&& flagIfCat == 7) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY9();
				flagIfCat = 8;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 2 / 3
					&& flagIfCat == 7) {
				cat.addY7();
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 23 / 60
					&& flagIfCat == 8) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				flagIfCat = 9;
			} else if (cat.getSpeed().getxDirection() == 1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 >= tempWidth * 11 / 20
					&& flagIfCat == 9) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY16();
				flagIfCat = 10;
			} else if (cat.getSpeed().getyDirection() == -1 && cat.getY()
					- cat.getBitmap().getHeight() / 2 <= tempHeight * 20 / 100
					&& flagIfCat == 10) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				cat.addY4();
				flagIfCat = 11;
			} else if (cat.getSpeed().getxDirection() == 1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 >= tempWidth * 50 / 80
					&& flagIfCat == 11) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY10();
				flagIfCat = 12;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 1
							/ 2 && flagIfCat == 12) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY11();
				flagIfCat = 13;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 53 / 120
					&& flagIfCat == 13) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY12();
				flagIfCat = 14;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 23 / 40
					&& flagIfCat == 14) {
				cat.getSpeed().setxDirection(1);
				cat.getSpeed().setyDirection(0);
				flagIfCat = 15;
			} else if (cat.getSpeed().getxDirection() == 1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 >= tempWidth * 65 / 80
					&& flagIfCat == 15) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY17();
				flagIfCat = 16;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 27 / 40
					&& flagIfCat == 16) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY18();
				flagIfCat = 17;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 93 / 120
					&& flagIfCat == 17) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY13();
				flagIfCat = 18;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 > tempHeight * 59 / 80
					&& flagIfCat == 18) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY19();
				flagIfCat = 19;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 28 / 40
					&& flagIfCat == 19) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(-1);
				cat.addY15();
				flagIfCat = 20;
			} else if (cat.getSpeed().getyDirection() == -1 && cat.getY()
					- cat.getBitmap().getHeight() / 2 <= tempHeight * 46 / 80
					&& flagIfCat == 20) {
				cat.getSpeed().setxDirection(-1);
				cat.getSpeed().setyDirection(0);
				cat.addY14();
				flagIfCat = 21;
			} else if (cat.getSpeed().getxDirection() == -1 && cat.getX()
					+ cat.getBitmap().getWidth() / 2 <= tempWidth * 28 / 60
					&& flagIfCat == 21) {
				cat.getSpeed().setxDirection(0);
				cat.getSpeed().setyDirection(1);
				cat.addY20();
				flagIfCat = 22;
			} else if (cat.getSpeed().getyDirection() == 1
					&& cat.getY() + cat.getBitmap().getHeight() / 2 >= tempHeight
							* 40/40 && flagIfCat == 22) {
				// The cat has finished its route: it stops, the count is frozen, both clocks stop,
				// and the retry button appears; stage 23 then sends the next step to the branch
				// below.
				cat.getSpeed().setXv(0);
				cat.getSpeed().setYv(0);
				flagFail = 1;
				flagRound = 0;
				ctReal = ct;
				timer.cancel();
				timer2.cancel();
				flagIfCat = 23;
				flagArrow = 1;
			} else if (flagIfCat == 23) {
				timer.cancel();
				timer2.cancel();
				thread.setRunning(false);
			}
		}

		// Same frame mapping as the mouse: 1 and 2 up, 3 and 4 down, 5 and 6 right, 7 and 8 left;
		// stage 23 keeps the last frame.
		if (flagIfCat == 1) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 2) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 3) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			} else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 4) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 5) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			} else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 6) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			} else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 7) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 8) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 9) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			} else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 10) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			} else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 11) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			} else {
				cat.setImage(6);
				flagCat = 0;
			}
		}
		if (flagIfCat == 12) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 13) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		}
		if (flagIfCat == 14) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 15) {
			if (flagCat == 0) {
				cat.setImage(5);
				flagCat = 1;
			} else {
				cat.setImage(6);
				flagCat = 0;
			}
		} else if (flagIfCat == 16) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 17) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		}
		if (flagIfCat == 18) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		} else if (flagIfCat == 19) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		} else if (flagIfCat == 20) {
			if (flagCat == 0) {
				cat.setImage(1);
				flagCat = 1;
			} else {
				cat.setImage(2);
				flagCat = 0;
			}
		} else if (flagIfCat == 21) {
			if (flagCat == 0) {
				cat.setImage(7);
				flagCat = 1;
			} else {
				cat.setImage(8);
				flagCat = 0;
			}
		}
		if (flagIfCat == 22) {
			if (flagCat == 0) {
				cat.setImage(3);
				flagCat = 1;
			} else {
				cat.setImage(4);
				flagCat = 0;
			}
		}

		// winning
		if (flagWin == 1) {

			// The big bubble moves right by a hundredth of the width per step, 10 px on a
			// 1080-wide screen; its sound starts at a tenth of the width, after 11 steps (110 >=
			// 108).
			xBigB += tempWidth / 100;

			if(xBigB >= tempWidth/10 && flagOnceBubble == 0){
				bubblesoundwin.start();
				flagOnceBubble = 1;
			}
			
			// Vertical stages show the narrow cat frames and horizontal stages the wide ones, so
			// the contact point is a full cat width before the cat in the first group and two
			// thirds of a width in the second; stage 23 is in neither group, so a cat that already
			// finished is never pushed.
			if (flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3
					|| flagIfCat == 4 || flagIfCat == 6 || flagIfCat == 8
					|| flagIfCat == 10 || flagIfCat == 12 || flagIfCat == 14
					|| flagIfCat == 16 || flagIfCat == 18 || flagIfCat == 20
					|| flagIfCat == 22){
				if(xBigB >= cat.getX() - cat.getBitmap().getWidth()){
					if(flagOnceCat == 0) {
						// The push sets a rightward speed equal to the big bubble's step, so the
						// cat travels with the bubble; onTick already cleared its y direction.
						cat.getSpeed().setXv(tempWidth/100);
						cat.getSpeed().setxDirection(1);
						flagOnceCat = 1;
						cat2.start();
					}	
				}
			}
			else if(flagIfCat == 2 || flagIfCat == 5 || flagIfCat == 7
					|| flagIfCat == 9 || flagIfCat == 11 || flagIfCat == 13
					|| flagIfCat == 15 || flagIfCat == 17 || flagIfCat == 19
					|| flagIfCat == 21){

				if (xBigB >= cat.getX() - cat.getBitmap().getWidth()
						* 2
						/ 3) {
					if (flagOnceCat == 0) {
						cat.getSpeed().setXv(tempWidth/100);
						cat.getSpeed().setxDirection(1);
						flagOnceCat = 1;
						cat2.start();
					}
				}
			}

		}

		// ความเร็วเมาส
		mouse.update(flagWalk);

		// ความเร็วแมว
		cat.update(flagWalk);

	}

	/**
	 * Countdown used for every round; onFinish does nothing, so all end-of-round logic runs in
	 * onTick when the text reaches "00:00".
	 */
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTick(long millisUntilFinished) {
			// The platform also ticks for the last part of a second. That tick would read "00:-1"
			// and hide the round's result, so it is left out.
			if (millisUntilFinished < 1000) {
				return;
			}
			// The seconds part is reduced by one: with 30500 ms left, minutes are 0 and seconds 30
			// - 0 - 1 = 29, giving "00:29", and the last tick kept, between 1000 and 1999 ms,
			// gives "00:00".
			long millis = millisUntilFinished;
			String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS
					.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
							.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes(millis)) - 1);
			System.out.println(hms);

			// The first tick, with a little under 61000 ms left, gives 1 minute and 60 - 60 - 1 =
			// -1 seconds, "01:-1", which is shown as "00:59".
			if(hms.equalsIgnoreCase("01:-1")){
				hms = "00:59";
			}

			time = hms;

			// Two readings into the round the mouse is put back at its start in stage 7, the
			// moment render starts drawing it.
			if(hms.equalsIgnoreCase("00:58")) {
				mouse.setX(tempWidth * 23 / 30);
				mouse.setY(tempHeight * 10 / 60);
				flagIf = 7;
				mouse.getSpeed().setxDirection(-1);
				mouse.getSpeed().setyDirection(0);
			}
			
			// Time is up: the count is frozen and the button is shown, then the result depends on
			// whether ctReal reached the target.
			if (hms.equalsIgnoreCase("00:00")) {
				ctReal = ct;
				flagArrow = 1;


				// A win moves to the next round (1 to 2, 2 to 3), and winning round 3 sets round 0
				// with the "Next Stage !" heading that the buttons use to open Game2Activity.
				if (ctReal >= flagTarget) {
					flagWin = 1;
					if(flagRound == 1){
						flagRound = 2;
						strRound = "Start Round 2!";
						strResult = "Success !";
					}else if(flagRound == 2){
						flagRound = 3;
						strRound = "Start Round 3!";
						strResult = "Success !";
					}else if(flagRound == 3){
						flagRound = 0;
						strRound = "Next Stage !";
						strResult = "You win !";
						
					//Import Information
					controller = new DataOpenHelper(context);
					String stage = "";
					user = controller.getUser();

					if (user.size() != 0) {
						for (int i = 0; i < user.size(); i++) {
							tempUser = user.get(i);
							stage = tempUser.get("stage");
						}

						if (Integer.parseInt(stage) < 1) {
							controller.updateProfile("stage", "1");
						}
					} else {
						controller.addUser("0");
					}
					}
					// Every win freezes the mouse and cat by clearing their directions and starts
					// the big bubble at the left edge.
					bubblesoundwin.start();
					mouse.getSpeed().setxDirection(0);
					mouse.getSpeed().setyDirection(0);
					cat.getSpeed().setxDirection(0);
					cat.getSpeed().setyDirection(0);
					xBigB = 0;

					// The big bubble's y is set from the cat by orientation, two thirds of the
					// cat's height above it on vertical stages and a full height above on
					// horizontal ones, matching the two frame shapes.
					if (flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3
							|| flagIfCat == 4 || flagIfCat == 6 || flagIfCat == 8
							|| flagIfCat == 10 || flagIfCat == 12 || flagIfCat == 14
							|| flagIfCat == 16 || flagIfCat == 18 || flagIfCat == 20
							|| flagIfCat == 22) {

						yBigB = cat.getY()
								- cat.getBitmap().getHeight()
								* 2
								/ 3;
						// อัพเดต Bubble

					} else if (flagIfCat == 2 || flagIfCat == 5
							|| flagIfCat == 7 || flagIfCat == 9
							|| flagIfCat == 11 || flagIfCat == 13
							|| flagIfCat == 15 || flagIfCat == 17
							|| flagIfCat == 19 || flagIfCat == 21) {

						yBigB = cat.getY()
								- cat.getBitmap().getHeight();

						// อัพเดต Bubble
							}
					
					// Stops every live bubble among the ctReal / 5 launched slots, the same slots
					// render draws.
					int tF = ctReal/5;
					for (int i = 0; i < tF; i++) {
						if(bubble[i].life >0){
							bubble[i].getSpeed().setxDirection(0);
							bubble[i].getSpeed().setyDirection(0);
						}
					}

				} else {

					// Below target: round 0 makes render show "Try Again !", and the loop thread
					// is told to stop.
					flagRound = 0;
					
					thread.setRunning(false);

				}
			}

		}

	}
}
