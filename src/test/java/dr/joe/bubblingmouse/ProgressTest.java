/*
 * Tests saved progress across stages. Winning three rounds of a stage stores the stage reached in
 * the user table. The result screen's button then starts the next stage's activity, and the test
 * opens that activity itself with the same Intent. A later win on a lower stage keeps the higher
 * stage stored. After stage 3 the button starts nothing and sets round 1 again.
 */
package dr.joe.bubblingmouse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class ProgressTest {

	/** Wins rounds 1 to 3 with 60, 80 and 100 shakes, tapping on between them. */
	static Play winThreeRounds(Class<? extends GameActivity> stage, Intent intent) {
		Play play = RoundResultTest.open(stage, intent);
		// Each round is finished with exactly its target count, which is enough to win it.
		for (int target : new int[] { 60, 80, 100 }) {
			// Round 1 is already running after opening; each later round is begun by tapping the
			// label on the result screen.
			if (target > 60) {
				play.tapLabel();
			}
			play.finishRound(target);
		}
		return play;
	}

	static List<String> savedStages() {
		List<String> stages = new ArrayList<>();
		// A fresh helper on the same application database reads the rows the activities wrote.
		for (HashMap<String, String> row : new DataOpenHelper(
				RuntimeEnvironment.getApplication()).getUser()) {
			stages.add(row.get("stage"));
		}
		return stages;
	}

	static Intent tapNext(Play play, Class<? extends GameActivity> expected) {
		assertTrue(play.render().texts.containsAll(asList("You win !", "Next Stage !")));
		play.tapButton();
		// Robolectric records started activities instead of launching them; the Intent is handed
		// back so the next stage can be opened with it.
		Intent started = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void winningRoundThreeStoresProgressAndTheNextTapOpensTheNextStage() {
		Intent toStageTwo = tapNext(winThreeRounds(GameActivity.class, null),
				Game2Activity.class);
		// The first stage-1 win leaves one row holding "0"; a second stage-1 win turns it into
		// "1", still a single row.
		assertEquals(asList("0"), savedStages());
		winThreeRounds(GameActivity.class, null).stopLoop();
		assertEquals(asList("1"), savedStages());

		Play stageTwo = winThreeRounds(Game2Activity.class, toStageTwo);
		assertTrue(stageTwo.panel instanceof MainGamePanel2);
		// Winning stage 2 stores "2", again in a single row.
		assertEquals(asList("2"), savedStages());
		Intent toStageThree = tapNext(stageTwo, Game3Activity.class);
		winThreeRounds(GameActivity.class, null).stopLoop();
		assertEquals("a higher stage is kept", asList("2"), savedStages());

		Play stageThree = winThreeRounds(Game3Activity.class, toStageThree);
		assertTrue(stageThree.panel instanceof MainGamePanel3);
		assertTrue(stageThree.render().texts.contains("You win !"));
		stageThree.tapButton();
		// After stage 3 the button starts no activity; it brings the stage back to round 1 with
		// target 60.
		assertNull(shadowOf(stageThree.activity).getNextStartedActivity());
		RoundResultTest.assertRound(stageThree, "Round 1!", 60);
		stageThree.stopLoop();
	}
}
