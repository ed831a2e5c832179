/*
 * Walks round 1 of each stage by calling the panel's update with no shakes counted. It records
 * each route stage the mouse and the cat pass through and each frame they show, until the cat
 * reaches its last stage and the mouse has escaped. The cat then reaching its end fails the round.
 * Creating the surface gives the loop a canvas, so its last pass draws the retry screen before the
 * thread ends.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN, shadows = ShadowScreen.class)
public class RouteTest {

	/**
	 * Steps the stage until the cat has reached the end of its route and the mouse has left,
	 * then checks that both took every stage in turn, showed their frames, and that the cat
	 * lost the round and stopped the game loop.
	 */
	static void walk(Class<? extends GameActivity> stage, int firstStage, int mouseEnd,
			int catEnd) throws InterruptedException {
		Play play = BubbleTest.roundOne(stage);
		Sprite mouse = play.sprite("mouse");
		Sprite cat = play.sprite("cat");
		List<Integer> mouseStages = new ArrayList<>();
		List<Integer> catStages = new ArrayList<>();
		Set<Bitmap> mouseFrames = new HashSet<>();
		Set<Bitmap> catFrames = new HashSet<>();
		// The 3000-step cap ends a walk that never finishes; the comparisons below then fail.
		for (int step = 0; step < 3000
				&& (play.i("flagIfCat") < catEnd || play.i("flagMouseEscape") == 0); step++) {
			play.update();
			note(mouseStages, play.i("flagIf"));
			note(catStages, play.i("flagIfCat"));
			mouseFrames.add(mouse.getBitmap());
			catFrames.add(cat.getBitmap());
		}
		String name = stage.getSimpleName();
		// Both must pass through every stage from the first to their last in order, none skipped,
		// none revisited.
		assertEquals(name, stages(firstStage, mouseEnd), mouseStages);
		assertEquals(name, stages(firstStage, catEnd), catStages);
		assertEquals(name, frames(play, "bMouse"), mouseFrames);
		assertEquals(name, frames(play, "bCat"), catFrames);

		assertEquals(1, play.i("flagFail"));
		ShadowScreen.Screen screen = (ShadowScreen.Screen) play.panel.getHolder();
		MainThread loop = play.thread();
		// Creating the surface lets the stopped loop lock a canvas for its final pass, so the
		// retry screen is drawn.
		screen.create();
		loop.join(5000);
		assertFalse(name + ": the loop stops", loop.isAlive());
		assertTrue(screen.lastFrame().texts.contains("Try Again !"));
		assertTrue(screen.lastFrame().bitmaps.contains(play.bitmap("retry")));
	}

	private static void note(List<Integer> seen, int stage) {
		// A stage is added only when it differs from the last one, so the list holds each stage
		// once per visit.
		if (seen.isEmpty() || seen.get(seen.size() - 1) != stage) {
			seen.add(stage);
		}
	}

	private static List<Integer> stages(int first, int last) {
		List<Integer> all = new ArrayList<>();
		for (int stage = first; stage <= last; stage++) {
			all.add(stage);
		}
		return all;
	}

	/** Frames 1 to 8 of the sprite: up, down, right and left, two each. */
	private static Set<Bitmap> frames(Play play, String prefix) {
		Set<Bitmap> all = new HashSet<>();
		for (int n = 1; n <= 8; n++) {
			all.add(play.bitmap(prefix + n));
		}
		return all;
	}

	@Test
	public void stageOneMouseAndCatWalkTheRouteAndTheCatReachingTheEndLoses()
			throws InterruptedException {
		// On stage 1 both start at stage 7; the mouse's route ends at 22 and the cat's one stage
		// further, at 23.
		walk(GameActivity.class, 7, 22, 23);
	}

	@Test
	public void stageTwoMouseAndCatWalkTheRouteAndTheCatReachingTheEndLoses()
			throws InterruptedException {
		walk(Game2Activity.class, 1, 11, 12);
	}

	@Test
	public void stageThreeMouseAndCatWalkTheRouteAndTheCatReachingTheEndLoses()
			throws InterruptedException {
		// Stage 3's route starts at stage 0 and runs longest: 23 stages for the mouse and 24 for
		// the cat.
		walk(Game3Activity.class, 0, 23, 24);
	}
}
