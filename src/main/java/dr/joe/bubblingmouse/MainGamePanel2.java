/*
 * Runs one timed maze stage on a SurfaceView: the shake count ct, drawn beside "Shake(s) :",
 * releases one bubble per five shakes from a mouse that walks a fixed maze path, while a cat walks
 * its own path behind it. The mouse, the cat and each bubble move through numbered path legs kept
 * in flagIf, flagIfCat and flagIfBubble, and each leg ends at a screen-fraction threshold where
 * the direction turns. A CounterClass2 timer writes the countdown into time and, on "00:00",
 * judges the round against flagTarget; the cat reaching the bottom of its path fails the round
 * instead. render draws everything from these shared fields, and onTouchEvent, once flagEnd is
 * set, restarts the loop for the next or first round or, after round three, opens Game3Activity.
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
 * Surface callback, touch handler and game state in one object: the MainThread2 built in the
 * constructor gets this panel and its holder, and update and render read and write the same public
 * and package fields that the timer callbacks also change.
 */
public class MainGamePanel2 extends SurfaceView implements
SurfaceHolder.Callback {
	private static final String TAG = MainGamePanel.class.getSimpleName();
	DataOpenHelper controller;
	ArrayList<HashMap<String, String>> user;
	HashMap<String, String> tempUser;
	/**
	 * ct is the live shake count drawn while a round runs; ctReal is the copy taken when the round
	 * ends, so the result, calories and target check use a frozen value. flagMouse toggles between
	 * the two frames of the mouse's current leg.
	 */
	public int ct = 0, ctReal = 0, flag = 5,flagBubble =0,ctP1= 0,ctP2 = 0,flagWalk =1,flagPass = 0,flagMouse =0;
	/**
	 * flagIf and flagIfCat hold the current path leg of the mouse and the cat (0 to 11, the cat
	 * also 12 after it reaches the end). flagEnd, set by render once a round has ended, is what
	 * lets the buttons in onTouchEvent react. flagOnce makes the result sound play once per round.
	 */
	int flagOnce = 0,flagIf = 0,flagCat=0,flagOnceCat = 0,flagIfCat = 0,flagArrow = 0,flagEnd = 0,flagMinimize = 0,flagFail = 0,flagWin =0;
	/**
	 * sumBubble counts bubbles already launched. xBigB and yBigB place the large win bubble,
	 * flagTarget is the shakes needed, and flagRound is the round number 1 to 3, or 0 after a
	 * failure or after round three is won.
	 */
	int sumBubble = 0,flagOnceBubble = 0,xBigB = 0,yBigB = 0,flagTarget = 60,flagRound = 1;
	/**
	 * strRound is both the label shown on the right edge and a state marker: the text "Next Stage
	 * !" is what onTouchEvent and render test to tell a won stage from a failed round when
	 * flagRound is 0.
	 */
	String strRound = "Round 1!",strResult ="Success !";
	/**
	 * sumTouchCat counts bubble hits since the cat was last slowed; flagMouseEscape hides the
	 * mouse once it has left the bottom of the maze.
	 */
	int sumTouchCat = 0,flagOnceStopDraw = 0,flagMouseEscape = 0,flagScreen = 0,flagBegin = 0;
	Context context;
	DisplayMetrics dm;
    int tempWidth,tempHeight;
    MediaPlayer suc,fail,cat1,cat2,bubblesound,bubblesoundwin,choose;
	Bitmap bMouse1,bMouse2,bMouse3,bMouse4,bMouse5,bMouse6,bMouse7,bMouse8,bMouse9,bMouse10,
		   bBubble1,bBubble2,bigBubble,arrow,retry,next,
		   bCat1,bCat2,bCat3,bCat4,bCat5,bCat6,bCat7,bCat8,bCat9,bCat10;
	private Mouse mouse;
	private Cat cat;
	String time;
	public CounterClass2 timer,timer2;
	/**
	 * flagIfBubble[i] is bubble i's own path leg, copied from the mouse's leg at launch and then
	 * advanced by update on the bubble's own thresholds.
	 */
	public int[] bubbleCt,flagIfBubble;
	private Bubble[] bubble;
	Random rd;

	public MainThread2 thread;

	/**
	 * Loads the sounds and sprites, scales every bitmap to fractions of the screen size from dm so
	 * the layout follows the device, places the mouse and cat at their start, fills the 40 bubble
	 * slots and starts the first 62-second timer before the loop thread exists.
	 */
	public MainGamePanel2(Context context,DisplayMetrics dm) {
		super(context);
		this.context = context;
		// adding the callback (this) to the surface holder to intercept events
		getHolder().addCallback(this);

		this.dm = dm;	 
	    tempWidth = dm.widthPixels;
	    tempHeight = dm.heightPixels;
	    
	    suc = MediaPlayer.create(context,R.raw.victory);
	    fail = MediaPlayer.create(context,R.raw.boo);
	    cat1 = MediaPlayer.create(context,R.raw.cat);
	    cat2 = MediaPlayer.create(context,R.raw.cat2);
	    bubblesound = MediaPlayer.create(context,R.raw.bubble);
	    bubblesoundwin = MediaPlayer.create(context,R.raw.winbubble);
	    choose = MediaPlayer.create(context,R.raw.choose);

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
		bigBubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble3);
		arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		retry = BitmapFactory.decodeResource(getResources(), R.drawable.retry);
		next = BitmapFactory.decodeResource(getResources(), R.drawable.next);
		
		bCat1  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_01);
		bCat2  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_02);
		bCat3  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_03);
		bCat4  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_04);
		bCat5  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_05);
		bCat6  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_06);
		bCat7  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_07);
		bCat8  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_08);
		bCat9  = BitmapFactory.decodeResource(getResources(), R.drawable.cat_09);
		bCat10 = BitmapFactory.decodeResource(getResources(), R.drawable.cat_10);
		
		// Mouse frames are a sixth of the width by a tenth of the height; on a 1080 by 1920 screen
		// that is 180 by 192 pixels.
		bMouse1 = Bitmap.createScaledBitmap(bMouse1, tempWidth /6, tempHeight /10, true);
		bMouse2 = Bitmap.createScaledBitmap(bMouse2, tempWidth /6, tempHeight /10, true);
		bMouse3 = Bitmap.createScaledBitmap(bMouse3, tempWidth /6, tempHeight /10, true);
		bMouse4 = Bitmap.createScaledBitmap(bMouse4, tempWidth /6, tempHeight /10, true);
		bMouse5 = Bitmap.createScaledBitmap(bMouse5, tempWidth /6, tempHeight /10, true);
		bMouse6 = Bitmap.createScaledBitmap(bMouse6, tempWidth /6, tempHeight /10, true);
		bMouse7 = Bitmap.createScaledBitmap(bMouse7, tempWidth /6, tempHeight /10, true);
		bMouse8 = Bitmap.createScaledBitmap(bMouse8, tempWidth /6, tempHeight /10, true);
		bMouse9 = Bitmap.createScaledBitmap(bMouse9, tempWidth /6, tempHeight /10, true);
		bMouse10 = Bitmap.createScaledBitmap(bMouse10, tempWidth /6, tempHeight /11, true);
		
		bBubble1 = Bitmap.createScaledBitmap(bBubble1, tempWidth /17, tempWidth /17, true);
		bBubble2 = Bitmap.createScaledBitmap(bBubble2, tempWidth /17, tempWidth /17, true);
		bigBubble = Bitmap.createScaledBitmap(bigBubble, tempWidth /3, tempWidth /3, true);
		arrow = Bitmap.createScaledBitmap(arrow, tempWidth /10, tempHeight /10, true);
		retry = Bitmap.createScaledBitmap(retry, tempWidth /10, tempHeight /12, true);
		next = Bitmap.createScaledBitmap(next, tempWidth /10, tempHeight /12, true);
		
		// Cat frames 1 to 4, used on the up and down legs, get a taller box than frames 5 to 10,
		// which are used on the left and right legs.
		bCat1 = Bitmap.createScaledBitmap(bCat1, tempWidth*3/21, tempHeight*7/48, true);
		bCat2 = Bitmap.createScaledBitmap(bCat2, tempWidth*3/21, tempHeight*7/48, true);
		bCat3 = Bitmap.createScaledBitmap(bCat3, tempWidth*3/21, tempHeight*7/48, true);
		bCat4 = Bitmap.createScaledBitmap(bCat4, tempWidth*3/21, tempHeight*7/48, true);
		
		bCat5 = Bitmap.createScaledBitmap(bCat5, tempWidth*9/42, tempHeight*3/30, true);
		bCat6 = Bitmap.createScaledBitmap(bCat6, tempWidth*9/42, tempHeight*3/30, true);
		bCat7 = Bitmap.createScaledBitmap(bCat7, tempWidth*9/42, tempHeight*3/30, true);
		bCat8 = Bitmap.createScaledBitmap(bCat8, tempWidth*9/42, tempHeight*3/30, true);
		bCat9 = Bitmap.createScaledBitmap(bCat9, tempWidth*9/42, tempHeight*3/30, true);
		bCat10 = Bitmap.createScaledBitmap(bCat10, tempWidth*9/42, tempHeight*3/30, true);
	    Log.d("height",tempHeight+"");
	    Log.d("width",tempWidth+"");
		// The start point, 24/30 of the width and 10/60 of the height, is the same one
		// onTouchEvent and the "00:58" tick reset the mouse to.
		mouse = new Mouse(bMouse1, bMouse2, bMouse3, bMouse4, bMouse5,
				bMouse6, bMouse7, bMouse8, bMouse9,bMouse10,tempWidth*24/30,tempHeight*10/60);
		mouse.getSpeed().setXv(7);
		mouse.getSpeed().setYv(7);
		
		// The cat starts at the same x as the mouse and a little lower, already heading down
		// (yDirection 1), so it enters leg 1 right away.
		cat = new Cat(bCat1, bCat2, bCat3, bCat4, bCat5,
				bCat6, bCat7, bCat8, bCat9,bCat10,tempWidth*24/30,tempHeight*15/96);
		cat.getSpeed().setXv(11);
		cat.getSpeed().setYv(11);
		cat.getSpeed().setxDirection(0);
		cat.getSpeed().setyDirection(1);
		
		time = "";
		// timer runs the first round and timer2 every round restarted from the touch handler; the
		// first has one more second, during which the mouse stays hidden.
		timer = new CounterClass2(62000,1000);
		timer2 = new CounterClass2(61000,1000);
		timer.start();
	      
	    bubbleCt = new int[40];
	    flagIfBubble = new int[40];
	    bubble = new Bubble[40];
	    rd = new Random();
	    
	    for(int k = 0 ; k < 40 ; k++){
	      bubbleCt[k] = 0;
	      flagIfBubble[k] = 0;
	    }
	       
	    // nextInt(4) gives 0 to 3, so even values (0, 2) pick bBubble1 and odd values pick
	    // bBubble2, an even split between the two bubble looks.
	    for (int i = 0; i < 40; i++) {
	      int choice = rd.nextInt(4);
	      if(choice%2 == 0){
	        bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
	      }else{
	        bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
	      }
	    }


		// create the game loop thread
		thread = new MainThread2(getHolder(), this);

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// at this point the surface is created and
		// we can safely start the game loop
		// (once: a surface made again after the app returns is drawn by the running loop)
		if (thread.getState() == Thread.State.NEW) {
			// A Thread can be started only once, so the state check keeps a surface that is
			// created again from starting the same thread twice.
			thread.setRunning(true);
			thread.start();
		}
		// Clears flagMinimize so render draws again once the surface is back.
		flagMinimize = 0;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		// Only records that the surface went away; the loop thread is not stopped here.
		flagScreen = 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Both button areas act only on ACTION_DOWN and only when flagEnd is 1, so touches during
	    // play do nothing.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	// Hit area on the right edge, 13/14 of the width and beyond, between 27/60 and 35/60
	    	// of the height, covering the rotated round label drawn there.
	    	if(event.getX() >= tempWidth * 13 / 14 && event.getY() > tempHeight * 27 / 60 && event.getY() < tempHeight * 35 / 60 && flagEnd == 1){
	    		flagArrow = 0;
	    		choose.start();
	    		// flagRound 0 covers two cases: strRound "Next Stage !" after round three is won,
	    		// and a failed round of any level, which sends play back to round 1 with target
	    		// 60.
	    		if(flagRound == 0){
	    			if(strRound.equalsIgnoreCase("Next Stage !")){
	    				choose.start();
	    				// The timers are cancelled only if the countdown has not already reached
	    				// "00:00".
	    				if(!time.equals("00:00")){
							timer.cancel();
							timer2.cancel();
						}
						// The loop is told to stop before the next activity starts, so this panel
						// no longer draws or updates behind it.
						thread.setRunning(false);
	    				Intent i = new Intent(context, Game3Activity.class);
						context.startActivity(i);
	    			}
	    			if(!strRound.equalsIgnoreCase("Next Stage !")){
	    				strResult ="Success !";
						strRound = "Round 1!";
						flagRound = 1;
						flagTarget = 60;
	    			}
	    		}else if(flagRound == 1){
	    			// flagRound 1 replays round 1 with its target of 60.
	    			strResult ="Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
	    		}else if(flagRound == 2){
	    			// flagRound 2 was set by the timer after round 1 was won; the next round needs
	    			// 80 shakes.
	    			strResult ="Success !";
	    			strRound = "Round 2!";
	    			flagTarget = 80;
	    		}else if(flagRound == 3){
	    			// In round 3 the target is 100, and strResult is set to "You win !" because
	    			// passing it finishes the stage.
	    			strResult ="You win !";
	    			strRound = "Round 3!";
					flagTarget = 100;
	    		}
	    		// Every path except the move to the next stage resets the per-round state: result
	    		// and sound latches, hit counter, counts, bubbles and both sprites' legs,
	    		// positions, speeds and directions.
	    		if(!strRound.equalsIgnoreCase("Next Stage !")){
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
	    			
	    			// The mouse goes back to its constructor start point with speed 7 and heading
	    			// down, so leg 0 passes to leg 1 on the next update.
	    			mouse.setX(tempWidth*24/30);
	    			mouse.setY(tempHeight*10/60);
	    			flagIf = 0;
	    			ct = 0;
	    			ctReal  = 0;
	    			sumBubble = 0;
	    			mouse.getSpeed().setXv(7);
	    			mouse.getSpeed().setYv(7);
	    			
	    			mouse.getSpeed().setxDirection(0);
	    			mouse.getSpeed().setyDirection(1);

	    			// The cat's speed goes back to 11, which undoes any slowing from bubble hits
	    			// in the round before.
	    			cat.setX(tempWidth*24/30);
	    			cat.setY(tempHeight*15/96);
	    			flagIfCat = 0;
	    			cat.getSpeed().setXv(11);
	    			cat.getSpeed().setYv(11);
	    			cat.getSpeed().setxDirection(0);
	    			cat.getSpeed().setyDirection(1);
	    			
	    			// The 40 bubbles are rebuilt rather than reused, so no bubble keeps life 0 or
	    			// a leg from the last round.
	    			for (int i = 0; i < 40; i++) {
	    		      int choice = rd.nextInt(4);
	    		      if(choice%2 == 0){
	    		        bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
	    		      }else{
	    		        bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
	    		      }
	    		    }

	    			// timer2 restarts the countdown at 61 seconds; CountDownTimer.start begins a
	    			// fresh count even if it ran before.
	    			timer2.start();	
	    			
	    			// The old loop is told to stop and a new MainThread2 is started, because the
	    			// finished Thread object cannot be started again.
	    			thread.setRunning(false);
	    			thread = new MainThread2(getHolder(), this);
	    			thread.setRunning(true);
	    			thread.start();
	    		}
	    	}else if(event.getX() >= tempWidth*1/56 && event.getX() <tempWidth * 7 / 56 && event.getY() >tempHeight * 51 / 60 && flagEnd == 1){
	    		flagArrow = 0;
	    		choose.start();
	    		// This branch repeats the right-edge branch step for step, so changes to round
	    		// handling must be made in both places.
	    		if(flagRound == 0){
	    			if(strRound.equalsIgnoreCase("Next Stage !")){
	    				choose.start();
	    				if(!time.equals("00:00")){
							timer.cancel();
							timer2.cancel();
						}
						thread.setRunning(false);
	    				Intent i = new Intent(context, Game3Activity.class);
						context.startActivity(i);
	    			}
	    			if(!strRound.equalsIgnoreCase("Next Stage !")){
	    				strResult ="Success !";
						strRound = "Round 1!";
						flagRound = 1;
						flagTarget = 60;
	    			}
	    		}else if(flagRound == 1){
	    			strResult ="Success !";
					strRound = "Round 1!";
					flagRound = 1;
					flagTarget = 60;
	    		}else if(flagRound == 2){
	    			strResult ="Success !";
	    			strRound = "Round 2!";
	    			flagTarget = 80;
	    		}else if(flagRound == 3){
	    			strResult ="You win !";
	    			strRound = "Round 3!";
					flagTarget = 100;
	    		}
	    		if(!strRound.equalsIgnoreCase("Next Stage !")){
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
	    			
	    			mouse.setX(tempWidth*24/30);
	    			mouse.setY(tempHeight*10/60);
	    			flagIf = 0;
	    			ct = 0;
	    			ctReal  = 0;
	    			sumBubble = 0;
	    			mouse.getSpeed().setXv(7);
	    			mouse.getSpeed().setYv(7);
	    			
	    			mouse.getSpeed().setxDirection(0);
	    			mouse.getSpeed().setyDirection(1);

	    			cat.setX(tempWidth*24/30);
	    			cat.setY(tempHeight*15/96);
	    			flagIfCat = 0;
	    			cat.getSpeed().setXv(11);
	    			cat.getSpeed().setYv(11);
	    			cat.getSpeed().setxDirection(0);
	    			cat.getSpeed().setyDirection(1);
	    			
	    			for (int i = 0; i < 40; i++) {
	    		      int choice = rd.nextInt(4);
	    		      if(choice%2 == 0){
	    		        bubble[i] = new Bubble(bBubble1, getWidth(), getHeight());
	    		      }else{
	    		        bubble[i] = new Bubble(bBubble2, getWidth(), getHeight());
	    		      }
	    		    }

	    			timer2.start();	
	    			
	    			thread.setRunning(false);
	    			thread = new MainThread2(getHolder(), this);
	    			thread.setRunning(true);
	    			thread.start();
	    		}
	    	}
	    }
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    }
	    if (event.getAction() == MotionEvent.ACTION_UP) {
	    }

		// Returning true claims every touch, so this view also gets later events of the same
		// gesture.
		return true;
	}


	/**
	 * Draws one frame from the shared fields; it also plays the result sound and sets flagEnd, so
	 * the end of a round is only acted on once a frame has been rendered.
	 */
	public void render(Canvas canvas) {
		// Nothing is drawn while flagMinimize is not 0.
		if(flagMinimize == 0){
							  
		// The maze background is decoded and scaled to the view size on every call.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.maze02);
	    bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
	    try{
	      canvas.drawBitmap(bitmap, 0, 0, null);
	    }catch(Exception ex){
	      ex.printStackTrace();
	    }
	      
		// The mouse stays hidden for the countdown texts "01:00", "00:59" and "00:58"; the "00:58"
		// tick also sends it back to its start, so it shows up walking from "00:57" on.
		if(!time.equals("01:00") && !time.equals("00:59") && !time.equals("00:58") && flagMouseEscape == 0){
			mouse.draw(canvas);
		}
		// After the cat reaches the end of its path (flagFail 1) it is no longer drawn.
		if(flagFail == 0){
			cat.draw(canvas);
		}
		
		// Each label is rotated 90 degrees about its own anchor point, so the text runs along the
		// screen's long side; save and restore keep one rotation from carrying into the next
		// label.
		Paint shadowPaint;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setTextSize(tempWidth/21);
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setShadowLayer(5, 10, 10, Color.GRAY);

        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(tempWidth/22);

        // "Try Again !" takes the round label's place when time ran out short of the target, when
        // the cat got through, or after any failure left flagRound at 0; only the won stage shows
        // strRound there.
        if((time.equalsIgnoreCase("00:00") && ctReal < flagTarget)||flagFail == 1 || (flagRound == 0 && !strRound.equalsIgnoreCase("Next Stage !"))){
        	canvas.save();
    	    canvas.rotate(90,tempWidth * 13/14, tempHeight * 26/60);
            canvas.drawText("Try Again !", tempWidth* 13/14, tempHeight  * 26/60, shadowPaint);
            canvas.restore();
        }else{
        	canvas.save();
    		// Labels containing "Start" are longer, so they are anchored higher, at 25/60 instead
    		// of 27/60, to keep them on screen.
    		if(strRound.contains("Start")){
    			canvas.rotate(90,tempWidth * 13/14, tempHeight * 25/60);
        		canvas.drawText(strRound, tempWidth * 13/14, tempHeight * 25/60, shadowPaint);
    		}else{
    			canvas.rotate(90,tempWidth * 13/14, tempHeight * 27/60);
        		canvas.drawText(strRound, tempWidth * 13/14, tempHeight * 27/60, shadowPaint);
    		}
    		
    	    canvas.restore();
        }
        
        canvas.save();
	    canvas.rotate(90,tempWidth * 13/14, tempHeight * 1/59);
        canvas.drawText("Shake(s) : ", tempWidth * 13/14, tempHeight * 1/59, shadowPaint);
	    canvas.restore();

        canvas.save();
	    canvas.rotate(90,tempWidth * 13/14, tempHeight * 15/17);
        canvas.drawText("Target : ", tempWidth * 13/14, tempHeight * 15/17, shadowPaint);
	    canvas.restore();

        canvas.save();
	    // The countdown text is drawn exactly as the timer last wrote it, and stays empty until
	    // the first tick.
	    canvas.rotate(90,tempWidth * 12/14, tempHeight * 28/60);
        canvas.drawText(time, tempWidth * 12/14, tempHeight * 28/60, paint);
	    canvas.restore();

        // While the round runs the live ct is shown; once time is "00:00" or the cat got through,
        // the frozen ctReal is shown instead.
        if(!time.equalsIgnoreCase("00:00") && flagFail != 1){
        	canvas.save();
    	    canvas.rotate(90,tempWidth * 12/14, tempHeight * 3/59);
            canvas.drawText(ct+"", tempWidth * 12/14, tempHeight * 3/59, paint);
    	    canvas.restore();
        }else{
        	canvas.save();
    	    canvas.rotate(90,tempWidth * 12/14, tempHeight * 3/59);
            canvas.drawText(ctReal+"", tempWidth * 12/14, tempHeight * 3/59, paint);
    	    canvas.restore();
        }
        
        paint.setColor(Color.RED);
        canvas.save();
	    canvas.rotate(90,tempWidth * 12/14, tempHeight * 31/34);
	    canvas.drawText(flagTarget+"", tempWidth * 12/14, tempHeight * 31/34, paint);
	    canvas.restore();

	    paint.setColor(Color.BLUE);
	    shadowPaint.setColor(Color.RED);
        shadowPaint.setShadowLayer(5, 10, 10, Color.BLUE);
        shadowPaint.setTextSize(tempWidth/20);

	    // Result block: a round is won only when ctReal reached flagTarget and the cat did not get
	    // through.
	    if(time.equalsIgnoreCase("00:00") || flagFail == 1){
	    	if(ctReal >= flagTarget && flagFail == 0){
	    		if(flagOnce ==0){
	    			suc.start();
	    			flagOnce = 1;
	    		}
	    		canvas.save();
	    	    canvas.rotate(90,tempWidth  * 3/28, tempHeight * 27/60);
	    		canvas.drawText(strResult, tempWidth  * 3/28, tempHeight * 27/60, shadowPaint);
	    	    canvas.restore();
	    	    
	    	    // Integer arithmetic: with ctReal 75, 75 * 1 = 75 and 75 / 3 = 25 calories.
	    	    int tempCal = ctReal * 1/3;
	    	    canvas.save();
	    	    canvas.rotate(90,tempWidth * 1/28 , tempHeight * 1/59);
	        	canvas.drawText("*You have burn "+tempCal+" calorie(s)" , tempWidth * 1/28, tempHeight * 1/59, paint);
	        	canvas.restore();
	    	}else{
	    		// No fail sound plays once the stage is won, since strRound is then "Next Stage
	    		// !".
	    		if(flagOnce ==0 && !strRound.equalsIgnoreCase("Next Stage !")){
	    			fail.start();
	    			flagOnce = 1;
	    		}
	    		canvas.save();
	    	    canvas.rotate(90,tempWidth  * 3/28, tempHeight  * 27/60);
	    		canvas.drawText("Failed !", tempWidth  * 3/28, tempHeight  * 27/60, shadowPaint);
	    	    canvas.restore();
	    	    
	    	    // A failed round uses two thirds: ctReal 30 gives 30 * 2 / 3 = 20 calories.
	    	    int tempCal = ctReal * 2/3;
	    	    canvas.save();
	    	    canvas.rotate(90,tempWidth * 1/28 , tempHeight * 1/59);
	        	canvas.drawText("*You have burn "+tempCal+" calorie(s)" , tempWidth * 1/28, tempHeight * 1/59, paint);
	        	canvas.restore();
	    	}
	    	// flagEnd turns on the buttons in onTouchEvent and stays set until a restart clears
	    	// it.
	    	flagEnd = 1;
	    }
	    
	    // One bubble per five shakes: with ct 17, ct / 5 = 3, so slots 0 to 2 are drawn if still
	    // alive.
	    if(ct >= 5){
	      int tF = ct/5;
	      for(int i = 0 ; i < tF ; i++){
	    	  if(bubble[i].life > 0){
	    		bubble[i].draw(canvas);
	    	  }
	      }
	    }
	    
	    // The win bubble is drawn at alpha 100 of 255, so the cat and maze show through it.
	    if(flagWin == 1){
	    	Paint alphaChannel = new Paint();
	    	alphaChannel.setAlpha(100);
	    	canvas.drawBitmap(bigBubble, xBigB, yBigB, alphaChannel);
	    }
	    
	    // After a win the "next" bitmap is shown; after a loss only flagArrow is set, so "retry"
	    // is shown.
	    if(flagArrow == 1 || flagWin == 1){
	    	canvas.save();
	    	if(flagWin == 1){
	    		canvas.drawBitmap(next, tempWidth*3/56, tempHeight*53/60, null);
	    	}else{
	    		canvas.drawBitmap(retry, tempWidth*3/56, tempHeight*53/60, null);
	    	}
		    canvas.restore();
	    }
		}						  
	}

	/**
	 * Advances one step: launches a new bubble when ct passes the next multiple of five, checks
	 * bubble hits on the cat, steers each bubble, the mouse and the cat through their path legs,
	 * flips their walking frames, runs the win push, then moves the mouse and cat.
	 */
	public void update() {
		
	    // A bubble is launched when ct / 5 grows: ct going from 14 to 15 makes tempSum 3, unequal
	    // to sumBubble 2, so bubble[2] starts at the mouse. Only slot tempSum - 1 is set up in one
	    // call.
	    int tempSum = ct/5;
	    if(ct >= 5 && tempSum != sumBubble){
	      sumBubble = tempSum;
	      // The bubble's min and max bounds are set to a small box around the mouse's current
	      // position.
	      bubble[tempSum-1].min_X = mouse.getX() - 16;
	      bubble[tempSum-1].max_X = mouse.getX() + 10;
	      bubble[tempSum-1].min_Y = mouse.getY() - 13;
	      bubble[tempSum-1].max_Y = mouse.getY() + 12;
	      bubble[tempSum-1].getSpeed().setXv(14);
	      bubble[tempSum-1].getSpeed().setYv(14);
	      // The bubble takes the mouse's current leg, so the path steps below turn it at the same
	      // corners the mouse is heading for.
	      flagIfBubble[tempSum-1] = flagIf;
	      bubble[tempSum-1].setX(mouse.getX());
	      bubble[tempSum-1].setY(mouse.getY());
	      bubblesound.start();
	      // Leg to heading, matching the mouse's path: legs 1, 5, 7, 9 and 11 go down, 2, 4, 6 and
	      // 10 go left, 3 goes up and 8 goes right; leg 0 leaves the bubble's direction unchanged.
	      if(flagIf == 1){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(1);
	      }else if(flagIf == 2){
	    	  bubble[tempSum-1].getSpeed().setxDirection(-1);
	    	  bubble[tempSum-1].getSpeed().setyDirection(0);
	      }else if(flagIf == 3){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(-1);
	      }else if(flagIf == 4){
	    	  bubble[tempSum-1].getSpeed().setxDirection(-1);
	    	  bubble[tempSum-1].getSpeed().setyDirection(0);
	      }else if(flagIf == 5){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(1);
	      }else if(flagIf == 6){
	    	  bubble[tempSum-1].getSpeed().setxDirection(-1);
	    	  bubble[tempSum-1].getSpeed().setyDirection(0);
	      }else if(flagIf == 7){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(1);
	      }else if(flagIf == 8){
	    	  bubble[tempSum-1].getSpeed().setxDirection(1);
	    	  bubble[tempSum-1].getSpeed().setyDirection(0);
	      }else if(flagIf == 9){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(1);
	      }else if(flagIf == 10){
	    	  bubble[tempSum-1].getSpeed().setxDirection(-1);
	    	  bubble[tempSum-1].getSpeed().setyDirection(0);
	      }else if(flagIf == 11){
	    	  bubble[tempSum-1].getSpeed().setxDirection(0);
	    	  bubble[tempSum-1].getSpeed().setyDirection(1);
	      }
	    }
	    
	    // Loops over every launched slot; dead bubbles are skipped for hits but still steered and
	    // updated.
	    if(ct >= 5){
	    	int tempFlag = ct/5;
	    	for(int i = 0;i < tempFlag;i++){
	    		// A bubble only counts against the cat when both are on the same leg; it hits once
	    		// it has reached or passed the cat's x or y in its own direction of travel, judged
	    		// by the bubble's center.
	    		if(bubble[i].life > 0 && flagIfBubble[i] == flagIfCat){
	    			if(bubble[i].getSpeed().getyDirection() == 1 
	    				&& bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) >= cat.getY()){
	    				bubble[i].life = 0;
	    				sumTouchCat++;
	    				cat1.start();
	    				// Every second hit slows the cat by 1 on both axes, but only while its x
	    				// speed is above 2: from 11 it takes 18 hits to reach 2, after which hits
	    				// still count and play the sound but speed stays 2.
	    				if(sumTouchCat >= 2 && cat.getSpeed().getXv() > 2){
	    					cat.getSpeed().setXv(cat.getSpeed().getXv()-1);
	    					cat.getSpeed().setYv(cat.getSpeed().getYv()-1);
	    					sumTouchCat = 0;
	    				}
	    			}else if(bubble[i].getSpeed().getyDirection() == -1 
	    					&& bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) <= cat.getY()){
	    				bubble[i].life = 0;
	    				sumTouchCat++;
	    				cat1.start();
	    				if(sumTouchCat >= 2 && cat.getSpeed().getXv() > 2){
	    					cat.getSpeed().setXv(cat.getSpeed().getXv()-1);
	    					cat.getSpeed().setYv(cat.getSpeed().getYv()-1);
	    					sumTouchCat = 0;
	    				}
	    			}else if(bubble[i].getSpeed().getxDirection() == -1 
	    					&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= cat.getX()){
	    				bubble[i].life = 0;
	    				sumTouchCat++;
	    				cat1.start();
	    				if(sumTouchCat >= 2 && cat.getSpeed().getXv() > 2){
	    					cat.getSpeed().setXv(cat.getSpeed().getXv()-1);
	    					cat.getSpeed().setYv(cat.getSpeed().getYv()-1);
	    					sumTouchCat = 0;
	    				}
	    			}else if(bubble[i].getSpeed().getxDirection() == 1 
	    					&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) >= cat.getX()){
	    				bubble[i].life = 0;
	    				sumTouchCat++;
	    				cat1.start();
	    				if(sumTouchCat >= 2 && cat.getSpeed().getXv() > 2){
	    					cat.getSpeed().setXv(cat.getSpeed().getXv()-1);
	    					cat.getSpeed().setYv(cat.getSpeed().getYv()-1);
	    					sumTouchCat = 0;
	    				}
	    			}
	    		}
	    		// Bubble path: a chain of else-ifs checked from the first leg, so at most one leg
	    		// change happens per bubble per call, and each turn needs the heading and the leg
	    		// number to match.
	    		if(bubble[i].getSpeed().getyDirection() == 1 
					&& bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) <= tempHeight * 1/2
					&& flagIfBubble[i] == 0){
		          flagIfBubble[i] = 1;
		        }else if(bubble[i].getSpeed().getyDirection() == 1 
		        	&& bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) > tempHeight * 65/160
		        	&& flagIfBubble[i] == 1){
		          bubble[i].getSpeed().setxDirection(-1);
		          bubble[i].getSpeed().setyDirection(0);
		          flagIfBubble[i] = 2; 
		        }else if(bubble[i].getSpeed().getxDirection() == -1 
		        	&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= tempWidth * 17/30 
		        	&& flagIfBubble[i] == 2){
		          bubble[i].getSpeed().setxDirection(0);
		          bubble[i].getSpeed().setyDirection(-1);
		          flagIfBubble[i] = 3; 
		        }else if(bubble[i].getSpeed().getyDirection() == -1 
		        	&& bubble[i].getY() - (bubble[i].getBitmap().getHeight()/2) <= tempHeight * 10/60 
		        	&& flagIfBubble[i] == 3){
		          bubble[i].getSpeed().setxDirection(-1);
		          bubble[i].getSpeed().setyDirection(0);
		          flagIfBubble[i] = 4; 
		        } else if(bubble[i].getSpeed().getxDirection() == -1 
		        	&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= tempWidth * 20/60  
		        	&& flagIfBubble[i] == 4){
		          bubble[i].getSpeed().setxDirection(0);
		          bubble[i].getSpeed().setyDirection(1);
		          flagIfBubble[i] = 5; 
		        } else if(bubble[i].getSpeed().getxDirection() == -1 
		        	&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= tempWidth * 2/3  
		        	&& flagIfBubble[i] == 4 ){
		        	// Because the 20/60 test for leg 4 comes first, this branch runs only while a
		        	// bubble heading left on leg 4 is between 20/60 and 2/3 of the width, calling
		        	// addY4 on each such step.
		        	bubble[i].addY4();
		        } else if(bubble[i].getSpeed().getyDirection() == 1 
		           	&& bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) > tempHeight * 13/60 
		           	&& flagIfBubble[i] == 5){
		          bubble[i].getSpeed().setxDirection(-1);
		          bubble[i].getSpeed().setyDirection(0);
		          bubble[i].addY3();
		          flagIfBubble[i] = 6; 
		        }else if(bubble[i].getSpeed().getxDirection() == -1 
		           	&& bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= tempWidth * 9/40   
		           	&& flagIfBubble[i] == 6){
		          bubble[i].getSpeed().setxDirection(0);
		          bubble[i].getSpeed().setyDirection(1);
		          flagIfBubble[i] = 7; 
		        }else if(bubble[i].getSpeed().getyDirection() == 1 
			        && bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) > tempHeight * 33/60 
			        && flagIfBubble[i] == 7){
			          bubble[i].getSpeed().setxDirection(1);
			          bubble[i].getSpeed().setyDirection(0);
			          bubble[i].addY3();
			          flagIfBubble[i] = 8; 
			   }else if(bubble[i].getSpeed().getxDirection() == 1 
				      && bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) >= tempWidth * 57/80 
				      && flagIfBubble[i] == 8){
				          bubble[i].getSpeed().setxDirection(0);
				          bubble[i].getSpeed().setyDirection(1);
				          flagIfBubble[i] = 9; 
		       }else if(bubble[i].getSpeed().getyDirection() == 1 
			        && bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) > tempHeight * 45/60 
			        && flagIfBubble[i] == 9){
			          bubble[i].getSpeed().setxDirection(-1);
			          bubble[i].getSpeed().setyDirection(0);
			          bubble[i].addY3();
			          flagIfBubble[i] = 10; 
		    }else if(bubble[i].getSpeed().getxDirection() == -1 
		    	  && bubble[i].getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 10/40  
		    	  && flagIfBubble[i] == 10){
		          bubble[i].getSpeed().setxDirection(0);
		          bubble[i].getSpeed().setyDirection(1);
		          flagIfBubble[i] = 11; 
		     }else if(bubble[i].getSpeed().getxDirection() == -1 
			      && bubble[i].getX() + (bubble[i].getBitmap().getWidth()/2) <= tempWidth * 2/3  
			      && flagIfBubble[i] == 10 ){
			      // Like leg 4, a bubble on leg 10 calls addY5 on each step while it is left of
			      // 2/3 of the width but not yet past the turn.
			      bubble[i].addY5();
			 }else if(bubble[i].getSpeed().getyDirection() == 1 
				      && bubble[i].getY() + (bubble[i].getBitmap().getHeight()/2) >= tempHeight * 40/40 
				      && flagIfBubble[i] == 11){
				      // At the bottom of the screen on leg 11 the bubble's speed is set to 0, so
				      // it stays there.
				      bubble[i].getSpeed().setXv(0);
				      bubble[i].getSpeed().setYv(0);
			 } 
	     // Runs every launched bubble's own movement step.
	     bubble[i].update();
	    	}
	    }
	    
	    // Mouse path: the same ordered leg chain, with thresholds slightly different from the
	    // bubbles' and the cat's; each turn also calls one of Mouse's addY methods.
	    if(mouse.getSpeed().getyDirection() == 1 
	    	&& mouse.getY() + (mouse.getBitmap().getHeight()/2) <= tempHeight * 1/2
	    	&& flagIf == 0){
	          // The mouse starts at 10/60 of the height, above the half-height line, so leg 0
	          // passes to leg 1 on the first call that sees it heading down.
	          flagIf = 1;
	    }else if(mouse.getSpeed().getyDirection() == 1 
	        && mouse.getY() + (mouse.getBitmap().getHeight()/2) > tempHeight * 35/80
	        && flagIf == 1){
	          mouse.getSpeed().setxDirection(-1);
	          mouse.getSpeed().setyDirection(0);
	          mouse.addY16();
	          flagIf = 2; 
	    }else if(mouse.getSpeed().getxDirection() == -1 
	    	  && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 18/30 
	    	  && flagIf == 2){
	          mouse.getSpeed().setxDirection(0);
	          mouse.getSpeed().setyDirection(-1);
	          mouse.addY2();
	          flagIf = 3; 
	    }else if(mouse.getSpeed().getyDirection() == -1 
	    	  && mouse.getY() - (mouse.getBitmap().getHeight()/2) <= tempHeight * 7/60 
	    	  && flagIf == 3){
	          mouse.getSpeed().setxDirection(-1);
	          mouse.getSpeed().setyDirection(0);
	          mouse.addY17();
	          flagIf = 4; 
	    } else if(mouse.getSpeed().getxDirection() == -1 
	    	  && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 23/60  
	      && flagIf == 4){
	          mouse.getSpeed().setxDirection(0);
	          mouse.getSpeed().setyDirection(1);
	          mouse.addY8();
	          flagIf = 5; 
	    } else if(mouse.getSpeed().getxDirection() == -1 
	    	  && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 2/3  
	    	  && flagIf == 4 ){
	          // Runs while the mouse is on leg 4 between 23/60 and 2/3 of the width, calling
	          // addY18 on each such step.
	          mouse.addY18();
	    } else if(mouse.getSpeed().getyDirection() == 1 
	        && mouse.getY() + (mouse.getBitmap().getHeight()/2) > tempHeight * 15/60 
	        && flagIf == 5){
	          mouse.getSpeed().setxDirection(-1);
	          mouse.getSpeed().setyDirection(0);
	          mouse.addY3();
	          flagIf = 6; 
	    }else if(mouse.getSpeed().getxDirection() == -1 
	           && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 11/40  
	           && flagIf == 6){
	          mouse.getSpeed().setxDirection(0);
	          mouse.getSpeed().setyDirection(1);
	          mouse.addY8();
	          flagIf = 7; 
	    }else if(mouse.getSpeed().getyDirection() == 1 
			&& mouse.getY() + (mouse.getBitmap().getHeight()/2) > tempHeight * 35/60 
			&& flagIf == 7){
		      	  mouse.getSpeed().setxDirection(1);
		          mouse.getSpeed().setyDirection(0);
		          mouse.addY3();
		          flagIf = 8; 
	    }else if(mouse.getSpeed().getxDirection() == 1 
		      && mouse.getX() + (mouse.getBitmap().getWidth()/2) >= tempWidth * 60/80 
		      && flagIf == 8){
		          mouse.getSpeed().setxDirection(0);
		          mouse.getSpeed().setyDirection(1);
		          mouse.addY13();
		          flagIf = 9; 
	   }else if(mouse.getSpeed().getyDirection() == 1 
			&& mouse.getY() + (mouse.getBitmap().getHeight()/2) > tempHeight * 47/60 
			&& flagIf == 9){
		          mouse.getSpeed().setxDirection(-1);
		          mouse.getSpeed().setyDirection(0);
		          mouse.addY3();
		          flagIf = 10; 
	    }else if(mouse.getSpeed().getxDirection() == -1 
	    	  && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 11/40  
	    	  && flagIf == 10){
	          mouse.getSpeed().setxDirection(0);
	          mouse.getSpeed().setyDirection(1);
	          mouse.addY8();
	          flagIf = 11; 
	     }else if(mouse.getSpeed().getxDirection() == -1 
		      && mouse.getX() + (mouse.getBitmap().getWidth()/2) <= tempWidth * 2/3  
		      && flagIf == 10 ){
		      // Runs while the mouse is on leg 10 between 11/40 and 2/3 of the width, calling
		      // addY19 on each such step.
		      mouse.addY19();
		 }else if(mouse.getSpeed().getyDirection() == 1 
			      && mouse.getY() + (mouse.getBitmap().getHeight()/2) >= tempHeight * 40/40 
			      && flagIf == 11){
			      // Reaching the bottom edge on leg 11 marks the mouse as escaped, which stops
			      // render drawing it, and holds it in place.
			      flagMouseEscape = 1;
			      mouse.getSpeed().setXv(0);
			      mouse.getSpeed().setYv(0);
		}
	    
	    // Two-frame walk cycle per leg, toggled by flagMouse on each call: frames 3 and 4 heading
	    // down, 7 and 8 left, 1 and 2 up, 5 and 6 right.
	    if(flagIf == 1){
	    	if(flagMouse == 0){
	    		mouse.setImage(3);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(4);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 2){
	    	if(flagMouse == 0){
	    		mouse.setImage(7);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(8);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 3){
	    	if(flagMouse == 0){
	    		mouse.setImage(1);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(2);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 4){
	    	if(flagMouse == 0){
	    		mouse.setImage(7);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(8);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 5){
	    	if(flagMouse == 0){
	    		mouse.setImage(3);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(4);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 6){
	    	if(flagMouse == 0){
	    		mouse.setImage(7);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(8);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 7){
	    	if(flagMouse == 0){
	    		mouse.setImage(3);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(4);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 8){
	    	if(flagMouse == 0){
	    		mouse.setImage(5);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(6);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 9){
	    	if(flagMouse == 0){
	    		mouse.setImage(3);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(4);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 10){
	    	if(flagMouse == 0){
	    		mouse.setImage(7);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(8);
	    		flagMouse = 0;
	    	}
	    }else if(flagIf == 11){
	    	if(flagMouse == 0){
	    		mouse.setImage(3);
	    		flagMouse = 1;
	    	}else{
	    		mouse.setImage(4);
	    		flagMouse = 0;
	    	}
	    }
	    
	    // The cat follows its path only until a win; after that it is moved only by the win bubble
	    // push further down.
	    if(flagWin == 0){
	    	if(cat.getSpeed().getyDirection() == 1 
		    	&& cat.getY() + (cat.getBitmap().getHeight()/2) <= tempHeight * 1/2
		    	&& flagIfCat == 0){
		          flagIfCat = 1;
		    }else if(cat.getSpeed().getyDirection() == 1 
		        && cat.getY() + (cat.getBitmap().getHeight()/2) > tempHeight * 35/80
		        && flagIfCat == 1){
		          cat.getSpeed().setxDirection(-1);
		          cat.getSpeed().setyDirection(0);
			      cat.addY21();
		          flagIfCat = 2; 
		    }else if(cat.getSpeed().getxDirection() == -1 
		    	  && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 19/30 
		    	  && flagIfCat == 2){
		          cat.getSpeed().setxDirection(0);
		          cat.getSpeed().setyDirection(-1);
			      cat.addY22();
		          flagIfCat = 3; 
		    }else if(cat.getSpeed().getyDirection() == -1 
		    	  && cat.getY() - (cat.getBitmap().getHeight()/2) <= tempHeight * 13/120 
		    	  && flagIfCat == 3){
		          cat.getSpeed().setxDirection(-1);
		          cat.getSpeed().setyDirection(0);
			      cat.addY23();
		          flagIfCat = 4; 
		    } else if(cat.getSpeed().getxDirection() == -1 
		    	  && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 47/120  
		      && flagIfCat == 4){
		          cat.getSpeed().setxDirection(0);
		          cat.getSpeed().setyDirection(1);
			      cat.addY24();
		          flagIfCat = 5; 
		    } else if(cat.getSpeed().getxDirection() == -1 
		    	  && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 2/3  
		    	  && flagIfCat == 4 ){
			      cat.addY25();
		    } else if(cat.getSpeed().getyDirection() == 1 
		        && cat.getY() + (cat.getBitmap().getHeight()/2) > tempHeight * 16/60 
		        && flagIfCat == 5){
		          cat.getSpeed().setxDirection(-1);
		          cat.getSpeed().setyDirection(0);
			      cat.addY26();
		          flagIfCat = 6; 
		    }else if(cat.getSpeed().getxDirection() == -1 
		           && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 23/80  
		           && flagIfCat == 6){
		          cat.getSpeed().setxDirection(0);
		          cat.getSpeed().setyDirection(1);
			      cat.addY27();
		          flagIfCat = 7; 
		    }else if(cat.getSpeed().getyDirection() == 1 
				&& cat.getY() + (cat.getBitmap().getHeight()/2) > tempHeight * 36/60 
				&& flagIfCat == 7){
			      cat.getSpeed().setxDirection(1);
			      cat.getSpeed().setyDirection(0);
			      cat.addY28();
			      flagIfCat = 8; 
		    }else if(cat.getSpeed().getxDirection() == 1 
			      && cat.getX() + (cat.getBitmap().getWidth()/2) >= tempWidth * 62/80 
			      && flagIfCat == 8){
			          cat.getSpeed().setxDirection(0);
			          cat.getSpeed().setyDirection(1);
			          cat.addY29();
			          flagIfCat = 9; 
			 }else if(cat.getSpeed().getyDirection() == 1 
	        && cat.getY() + (cat.getBitmap().getHeight()/2) > tempHeight * 48/60 
	        && flagIfCat == 9){
	          cat.getSpeed().setxDirection(-1);
	          cat.getSpeed().setyDirection(0);
	          cat.addY28();
	          flagIfCat = 10; 
			 }else if(cat.getSpeed().getxDirection() == -1 
		    	  && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 12/40  
		    	  && flagIfCat == 10){
		          cat.getSpeed().setxDirection(0);
		          cat.getSpeed().setyDirection(1);
	              cat.addY27();
		          flagIfCat = 11; 
			   }else if(cat.getSpeed().getxDirection() == -1 
				      && cat.getX() + (cat.getBitmap().getWidth()/2) <= tempWidth * 4/5  
				      && flagIfCat == 10 ){
				      cat.addY30();
				 }else if(cat.getSpeed().getyDirection() == 1 
						  && cat.getY() + (cat.getBitmap().getHeight()/2) >= tempHeight * 40/40 
					      && flagIfCat == 11){
					      // The cat reaching the bottom on leg 11 fails the round: ctReal is
					      // frozen, both timers stop, flagRound 0 means retry goes back to round
					      // 1, and leg 12 makes the next call stop the loop.
					      cat.getSpeed().setXv(0);
					      cat.getSpeed().setYv(0);
					      flagFail = 1;
					      flagRound = 0;
					      ctReal = ct;
					      timer.cancel();
						  timer2.cancel();
						  flagIfCat = 12;
						  flagArrow = 1;
				}else if(flagIfCat == 12){
					// The cat is already at leg 12, so the call after its arrival stops the loop;
					// render has had its chance to show "Try Again !" and set flagEnd in between.
					timer.cancel();
					timer2.cancel();
					thread.setRunning(false);
				}
	    }
	    
	    // The cat uses the same leg-to-frame cycle as the mouse, toggled by flagCat.
	    if(flagIfCat == 1){
	    	if(flagCat == 0){
	    		cat.setImage(3);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(4);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 2){
	    	if(flagCat == 0){
	    		cat.setImage(7);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(8);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 3){
	    	if(flagCat == 0){
	    		cat.setImage(1);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(2);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 4){
	    	if(flagCat == 0){
	    		cat.setImage(7);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(8);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 5){
	    	if(flagCat == 0){
	    		cat.setImage(3);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(4);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 6){
	    	if(flagCat == 0){
	    		cat.setImage(7);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(8);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 7){
	    	if(flagCat == 0){
	    		cat.setImage(3);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(4);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 8){
	    	if(flagCat == 0){
	    		cat.setImage(5);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(6);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 9){
	    	if(flagCat == 0){
	    		cat.setImage(3);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(4);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 10){
	    	if(flagCat == 0){
	    		cat.setImage(7);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(8);
	    		flagCat = 0;
	    	}
	    }else if(flagIfCat == 11){
	    	if(flagCat == 0){
	    		cat.setImage(3);
	    		flagCat = 1;
	    	}else{
	    		cat.setImage(4);
	    		flagCat = 0;
	    	}
	    }
	    
	    // Win push: xBigB moves right by one hundredth of the width per call, starting from 0,
	    // which the timer sets at the win.
	    if(flagWin == 1){
	    	xBigB = xBigB + (tempWidth / 100);
	    	// On a 1080-pixel-wide screen the step is 10 and the threshold 108, so the sound
	    	// starts on the 11th call.
	    	if(xBigB >= tempWidth / 10 && flagOnceBubble == 0){
	    		bubblesoundwin.start();
	    		flagOnceBubble = 1;
	    	}
	    	// Odd legs and 0 are vertical moves and even legs horizontal ones, so the bubble
	    	// reaches the cat at a different offset depending on which cat frame shape is showing.
	    	if(flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3 || flagIfCat ==5 || flagIfCat == 7 
	    			|| flagIfCat == 9 || flagIfCat == 11){
	    		if(xBigB >= cat.getX() - cat.getBitmap().getWidth() && flagOnceCat == 0){
	    			// Once the bubble reaches the cat, the cat gets the bubble's speed heading
	    			// right, so the two then move together; flagOnceCat keeps this to one time.
	    			cat.getSpeed().setXv(tempWidth / 100);
			        cat.getSpeed().setxDirection(1);
			        flagOnceCat = 1;
			        cat2.start();
		    	}
	    	}else if(flagIfCat == 2 || flagIfCat ==4 || flagIfCat == 6 || flagIfCat ==8 || flagIfCat == 10){
	    		if(xBigB >= cat.getX() - (cat.getBitmap().getWidth() * 2 / 3) && flagOnceCat == 0){
	    			cat.getSpeed().setXv(tempWidth / 100);
			        cat.getSpeed().setxDirection(1);
			        flagOnceCat = 1;
			        cat2.start();
		    	}
	    	}
	    }
	    
	    // Both sprites take their movement step last, after their direction and frame for this
	    // call have been set.
	    mouse.update(1);
	    cat.update(1);
	    
	}
	
	/**
	 * Countdown used for both rounds; as an inner class its onTick writes the panel's fields
	 * directly. CountDownTimer delivers ticks on the looper of the thread that built it, not on
	 * the game loop thread.
	 */
	public class CounterClass2 extends CountDownTimer {
		public CounterClass2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		/**
		 * Turns the time left into "MM:SS" text, resets the mouse at "00:58" and judges the round
		 * at "00:00".
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// The platform also ticks for the last part of a second. That tick would read "00:-1"
			// and hide the round's result, so it is left out.
			if (millisUntilFinished < 1000) {
				return;
			}
			// Seconds are taken one lower than the remaining whole seconds: at 59500 ms, 0 minutes
			// and 59 - 1 = 58 seconds give "00:58", and between 1000 and 1999 ms the text is
			// "00:00".
			String hms = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS
									.toMinutes(TimeUnit.MILLISECONDS
											.toHours(millisUntilFinished)),
					(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
							.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished))) - 1);
			System.out.println(hms);

			// At 60500 ms the minutes are 1 and the seconds 60 - 60 - 1 = -1, which formats as
			// "01:-1", so it is shown as "00:59".
			if (hms.equalsIgnoreCase("01:-1")) {
				hms = "00:59";
			}
			time = hms;
			
			// The "00:58" tick puts the mouse back to its start heading down, ending the hidden
			// run it began before render started drawing it.
			if(hms.equalsIgnoreCase("00:58")){
				mouse.setX(tempWidth*24/30);
    			mouse.setY(tempHeight*10/60);
    			flagIf = 0;
    			mouse.getSpeed().setxDirection(0);
    			mouse.getSpeed().setyDirection(1);
			}
			
			// "00:00" closes the round: ctReal freezes, the arrow flag turns on, and the count is
			// checked against the target.
			if(hms.equalsIgnoreCase("00:00")){
				ctReal = ct;
				flagArrow = 1;
				
				// On a win the round number moves up one and strRound gets the label to start the
				// next round; round 3 leads to flagRound 0 and "Next Stage !".
				if(ctReal >= flagTarget){
					flagWin = 1;
					if(flagRound == 1){
						flagRound = 2;
						strRound = "Start Round 2!";
						strResult ="Success !";
					}else if(flagRound == 2){
						flagRound = 3;
						strRound = "Start Round 3!";
						strResult ="Success !";
					}else if(flagRound == 3){
						flagRound = 0;
						strRound = "Next Stage !";
						strResult ="You win !";
						
						// The stored stage comes from the last row that getUser returns, and it is
						// raised to "2" only if it is lower, so a later stage that is already
						// unlocked is kept.
						controller = new DataOpenHelper(context);
						user = controller.getUser();
						if(user.size() != 0){
							String stage = "";
							for(int i = 0 ; i < user.size() ; i++){
								tempUser = user.get(i);
								stage = tempUser.get("stage");
							}
							// Integer.parseInt throws NumberFormatException if that stored stage
							// is not a whole number.
							int world = Integer.parseInt(stage);
							if(world < 2){
								controller.updateProfile("stage","2");
							}
						}else{
							// With no stored rows, addUser("0") is called and the stage is not
							// raised on this win.
							controller.addUser("0");
						}
						
					}
					// Both sprites and all live bubbles stop moving, so only the win push in
					// update moves the cat after this.
					bubblesoundwin.start();
					mouse.getSpeed().setxDirection(0);
	    			mouse.getSpeed().setyDirection(0);

	    			cat.getSpeed().setxDirection(0);
					cat.getSpeed().setyDirection(0);
					
					// The win bubble enters from the left edge; its y sits above the cat by two
					// thirds of the cat's height on vertical legs, or by the whole height on
					// horizontal legs.
					xBigB = 0;
					if(flagIfCat == 0 || flagIfCat == 1 || flagIfCat == 3 || flagIfCat ==5 || flagIfCat == 7 
		    			|| flagIfCat == 9 || flagIfCat == 11){
		    			yBigB = cat.getY() - (cat.getBitmap().getHeight() * 2 / 3);
			    	}else if(flagIfCat == 2 || flagIfCat ==4 || flagIfCat == 6 || flagIfCat ==8 || flagIfCat == 10){
			    		yBigB = cat.getY() - cat.getBitmap().getHeight();
			    	}
					
					// Only bubbles launched by the final count, ctReal / 5, are frozen.
					int tF = ctReal/5;
				    for(int i = 0 ; i < tF ; i++){
				    	if(bubble[i].life > 0){
				    		bubble[i].getSpeed().setxDirection(0);
				    		bubble[i].getSpeed().setyDirection(0);
				    	}
				    }
				}else{
					// Falling short of the target sets flagRound to 0 so a retry restarts round 1,
					// and stops the loop.
					flagRound = 0;
					thread.setRunning(false);
				}
			}

		}
	}
	
}
