/*
 * Robolectric tests of bubble release and popping on all three stages, on the 1080x1920 screen
 * from Play. roundOne opens a stage and lets its clock run. popOnCat and popReleased then call the
 * panel's update by hand and follow one bubble through the route stages until its life reaches 0.
 * The test checks three things: the fifth shake releases bubble 0 one step ahead of the mouse
 * along its heading, the cat keeps its speed after the first hit and loses one after the second,
 * and it never goes under 2.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class BubbleTest {

	/** Round 1 of the stage, with the clock past "00:58", when the mouse sets off. */
	static Play roundOne(Class<? extends GameActivity> stage) {
		Play play = Play.open(stage);
		// Only stage 1 waits for a tap on the start zone; the later stages begin round 1 as soon
		// as they are created.
		if (stage == GameActivity.class) {
			play.tapStart();
		}
		Play.idle(3000);
		return play;
	}

	/** Releases bubble n with the 5(n+1)th shake, then steps the game until it pops on the cat. */
	static void popOnCat(Play play, int n) {
		// For n = 2 this sets ct to 15, the count at which bubble 2 comes out; the single update
		// releases it.
		play.setCt(5 * (n + 1));
		play.update();
		popReleased(play, n);
	}

	/** Steps the game until released bubble n pops on the cat, checking it keeps to its route. */
	static void popReleased(Play play, int n) {
		Bubble bubble = ((Bubble[]) play.get("bubble"))[n];
		int[] stages = (int[]) play.get("flagIfBubble");
		// The 2000-step cap ends a bubble that never pops, so the life check below fails instead
		// of the test hanging.
		for (int step = 0; step < 2000 && bubble.life > 0; step++) {
			int before = stages[n];
			play.update();
			assertTrue("bubble " + n + " leaves stage " + before + " for " + stages[n],
					stages[n] == before || stages[n] == before + 1);
		}
		assertEquals("bubble " + n + " popped", 0, bubble.life);
		// The bubble must pop on the same route stage the cat is on at that moment.
		assertEquals(play.i("flagIfCat"), stages[n]);
	}

	@Test
	public void everyFifthShakeReleasesABubbleThatPopsOnTheCatAndEverySecondHitSlowsIt() {
		for (Class<? extends GameActivity> stage : Arrays.asList(GameActivity.class,
				Game2Activity.class, Game3Activity.class)) {
			Play play = roundOne(stage);
			Sprite mouse = play.sprite("mouse");
			Sprite cat = play.sprite("cat");
			int catSpeed = cat.getSpeed().getXv();

			// Four shakes are one short of the first release, so no bubble is counted yet.
			play.setCt(4);
			play.update();
			assertEquals(stage.getSimpleName(), 0, play.i("sumBubble"));
			// The bubble is expected one step from where the mouse stood before this update, along
			// the mouse's heading at the bubble's own speed.
			int mouseX = mouse.getX();
			int mouseY = mouse.getY();
			play.setCt(5);
			play.update();
			Bubble bubble = ((Bubble[]) play.get("bubble"))[0];
			Speed speed = bubble.getSpeed();
			assertEquals(mouse.getSpeed().getxDirection(), speed.getxDirection());
			assertEquals(mouse.getSpeed().getyDirection(), speed.getyDirection());
			assertEquals(mouseX + speed.getXv() * speed.getxDirection(), bubble.getX());
			assertEquals(mouseY + speed.getYv() * speed.getyDirection(), bubble.getY());

			popReleased(play, 0);
			assertEquals(catSpeed, cat.getSpeed().getXv());
			popOnCat(play, 1);
			assertEquals(catSpeed - 1, cat.getSpeed().getXv());
			assertEquals(catSpeed - 1, cat.getSpeed().getYv());

			// Forcing the speed to 2 tests the floor: two more hits must leave it at 2.
			cat.getSpeed().setXv(2);
			cat.getSpeed().setYv(2);
			popOnCat(play, 2);
			popOnCat(play, 3);
			assertEquals("never below 2", 2, cat.getSpeed().getXv());
			play.stopLoop();
		}
	}
}
