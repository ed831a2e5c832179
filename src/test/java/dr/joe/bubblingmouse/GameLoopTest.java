/*
 * Tests the game loop threads against the ShadowScreen holder, waiting in real time for posted
 * frames. They cover four cases. The stop pass still draws a round lost on time, and a restart
 * gets a new MainThread. Stages 2 and 3 draw through their own loops, and a surface made again
 * keeps the same thread. At the loop's 6 passes a second, two shakes a second keep the stage-1 cat
 * from the end of its route.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN, shadows = ShadowScreen.class)
public class GameLoopTest {

	static ShadowScreen.Screen screen(Play play) {
		return (ShadowScreen.Screen) play.panel.getHolder();
	}

	/** Waits, in real time, until the screen has posted more than count frames. */
	static void awaitFrames(ShadowScreen.Screen screen, int count) throws InterruptedException {
		// A five-second real-time limit keeps a stalled loop from hanging the test; the assert
		// below then fails.
		long end = System.currentTimeMillis() + 5000;
		while (screen.posted() <= count && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue("frames drawn", screen.posted() > count);
	}

	@Test
	public void theLoopDrawsARoundLostOnTimeAndARestartRunsOnAFreshLoop() throws Exception {
		Play play = Play.open(GameActivity.class);
		play.tapStart();
		ShadowScreen.Screen screen = screen(play);
		// Without a created surface lockCanvas gives no canvas and a pass draws nothing, so the
		// screen is created before waiting.
		screen.create();
		awaitFrames(screen, 2);
		assertTrue(screen.lastFrame().texts.contains("Round 1!"));

		MainThread loop = play.thread();
		// Ten shakes fall short of round 1's target of 60, so when 62 s of looper time bring the
		// clock to zero the round is lost and the loop stops.
		play.setCt(10);
		Play.idle(62000);
		// join waits up to 5 s of real time for the final pass that MainThread runs after
		// setRunning(false).
		loop.join(5000);
		assertFalse("the loop stops", loop.isAlive());
		assertTrue(screen.lastFrame().texts.contains("Failed !"));
		assertEquals(1, play.i("flagEnd"));

		// idle(0) runs what the retry tap posted on the main looper before the thread field is
		// read.
		play.tapButton();
		Play.idle(0);
		MainThread fresh = play.thread();
		// A finished Thread cannot be started again, so the restart must bring a new MainThread.
		assertNotSame(loop, fresh);
		awaitFrames(screen, screen.posted() + 1);
		assertTrue(screen.lastFrame().texts.containsAll(Arrays.asList("Round 1!", "01:00")));
		play.stopLoop();
		fresh.join(5000);
		assertFalse(fresh.isAlive());
	}

	@Test
	public void laterStagesDrawThroughTheirOwnLoops() throws Exception {
		for (Class<? extends GameActivity> stage : Arrays.asList(Game2Activity.class,
				Game3Activity.class)) {
			Play play = Play.open(stage);
			ShadowScreen.Screen screen = screen(play);
			screen.create();
			awaitFrames(screen, 1);
			assertTrue(stage.getSimpleName(), screen.lastFrame().texts.contains("Round 1!"));
			MainThread loop = play.thread();
			play.stopLoop();
			loop.join(5000);
			assertFalse(loop.isAlive());
		}
	}

	@Test
	public void aSurfaceMadeAgainAfterTheAppReturnsKeepsTheRunningLoop() throws Exception {
		for (Class<? extends GameActivity> stage : Arrays.asList(GameActivity.class,
				Game2Activity.class, Game3Activity.class)) {
			Play play = Play.open(stage);
			ShadowScreen.Screen screen = screen(play);
			screen.create();
			awaitFrames(screen, 1);
			MainThread loop = play.thread();
			((SurfaceHolder.Callback) play.panel).surfaceDestroyed(screen);
			screen.create();
			assertSame(stage.getSimpleName(), loop, play.thread());
			awaitFrames(screen, screen.posted() + 1);
			assertTrue(loop.isAlive());
			play.stopLoop();
			loop.join(5000);
		}
	}

	@Test
	public void atTheLoopsPaceTwoShakesASecondKeepTheStageOneCatFromTheEnd() {
		Play play = Play.open(GameActivity.class);
		play.tapStart();
		long clock = 0;
		while (!"00:00".equals(play.s("time"))) {
			// One update per frame period of looper time, with ct rising one every 500 ms. After
			// 18 steps the sum is 18 × 166 = 2988 ms and ct is 5, enough for the first bubble.
			Play.idle(1000 / MainThread.FPS);
			clock += 1000 / MainThread.FPS;
			play.setCt((int) (clock / 500));
			play.update();
			assertNotEquals("the cat reached the end at " + play.s("time"), 1, play.i("flagFail"));
		}
		// The clock reached "00:00" with the cat still short of its end, and the round counts as
		// won.
		assertEquals(1, play.i("flagWin"));
	}
}
