/*
 * Tests the end of a round on all three stages. When the clock reaches zero, the shake count
 * against the round's target picks success or failure. The result frame shows the calories, the
 * big bubble and the next or retry image. After a win the label or button starts the next round;
 * after a failure the button goes back to round 1.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class RoundResultTest {

	static Play open(Class<? extends GameActivity> stage, Intent intent) {
		Play play = Play.open(stage, intent);
		if (stage == GameActivity.class) {
			play.tapStart();
		}
		return play;
	}

	static void assertRound(Play play, String label, int target) {
		// idle(0) first runs what the tap posted; a new round then shows its label and target with
		// no shakes and a full minute.
		Play.idle(0);
		assertEquals(label, play.s("strRound"));
		assertEquals(target, play.i("flagTarget"));
		assertEquals(0, play.i("ct"));
		assertEquals("01:00", play.s("time"));
	}

	@Test
	public void atZeroTheCountAgainstTheTargetDecidesAndTheTapZonesStartTheNextRound() {
		for (Class<? extends GameActivity> stage : Arrays.asList(GameActivity.class,
				Game2Activity.class, Game3Activity.class)) {
			Play play = open(stage, null);
			Sprite cat = play.sprite("cat");

			// 62 shakes beat round 1's target of 60, and 62 s of looper time run the clock to
			// zero.
			play.setCt(62);
			Play.idle(62000);
			play.tapLabel();
			assertEquals("no tap before the result is drawn", 60, play.i("flagTarget"));
			ShadowScreen.Frame frame = play.render();
			assertTrue(stage.getSimpleName(), frame.texts.containsAll(Arrays.asList(
					"Success !", "*You have burn 20 calorie(s)", "Start Round 2!")));
			assertTrue(frame.bitmaps.contains(play.bitmap("bigBubble")));
			assertTrue(frame.bitmaps.contains(play.bitmap("next")));
			int catX = cat.getX();
			// After a win the big bubble keeps pushing the cat right over 100 updates.
			for (int step = 0; step < 100; step++) {
				play.update();
			}
			assertEquals("the big bubble pushes the cat", 1, cat.getSpeed().getxDirection());
			assertTrue(cat.getX() > catX);
			play.tapLabel();
			assertRound(play, "Round 2!", 80);

			frame = play.finishRound(40);
			assertTrue(frame.texts.containsAll(Arrays.asList(
					"Failed !", "*You have burn 26 calorie(s)", "Try Again !")));
			assertTrue(frame.bitmaps.contains(play.bitmap("retry")));
			assertFalse(frame.bitmaps.contains(play.bitmap("next")));
			// After a failed round 2 the retry button goes back to round 1, not round 2.
			play.tapButton();
			assertRound(play, "Round 1!", 60);

			// From a won round 1 the button moves up one round, and from a won round 2 the label
			// does the same.
			play.finishRound(60);
			play.tapButton();
			assertRound(play, "Round 2!", 80);
			play.finishRound(80);
			play.tapLabel();
			assertRound(play, "Round 3!", 100);
			play.stopLoop();
		}
	}
}
