/*
 * Checks how each stage begins by reading the texts drawn in Play.render() frames and the clock
 * from play.s("time"). Stage one waits on its how-to-play screen until START is tapped, while
 * stages two and three start round one as soon as they open.
 */
package dr.joe.bubblingmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class StageStartTest {

	@Test
	public void stageOneOpensOnHowToPlayAndOnlyStartBeginsRoundOne() {
		Play play = Play.open(GameActivity.class);
		assertTrue(play.render().texts.containsAll(Arrays.asList("How To Play ! ", "START !")));

		// A tap at 20/28 of the width and half the height is not START. Two seconds later START is
		// still drawn and the clock is empty.
		play.tap(play.width * 20 / 28, play.height * 30 / 60);
		Play.idle(2000);
		assertTrue(play.render().texts.contains("START !"));
		assertEquals("", play.s("time"));

		play.tapStart();
		Play.idle(0);
		ShadowScreen.Frame frame = play.render();
		assertFalse(frame.texts.contains("START !"));
		assertTrue(frame.texts.containsAll(Arrays.asList("Round 1!", "01:00", "60")));
		play.stopLoop();
	}

	@Test
	public void stagesTwoAndThreeStartTheirFirstRoundAtOnce() {
		for (Class<? extends GameActivity> stage : Arrays.asList(Game2Activity.class,
				Game3Activity.class)) {
			Play play = Play.open(stage);
			String clock = play.s("time");
			// Only the clock's shape is checked, as 00:ss or 01:ss, because it is already running.
			assertTrue(stage.getSimpleName(), clock.matches("0[01]:\\d\\d"));
			assertTrue(play.render().texts.containsAll(Arrays.asList("Round 1!", clock, "60")));
			Play.idle(1000);
			assertNotEquals("the clock runs", clock, play.s("time"));
			play.stopLoop();
		}
	}
}
