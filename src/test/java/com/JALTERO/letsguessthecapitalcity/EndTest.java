/*
 * Drives the level result screen with the extras MainActivity sends after ten questions. The tests
 * check the score text, the stars and the stored grade, the grade thresholds and the rule that a
 * grade is only ever raised, and when the next-level button is enabled. They also check that
 * achievements 1 to 5 each appear once and when the rating prompt replaces going straight to the
 * next level.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EndTest extends ScreenTest {

    /** The result screen as MainActivity opens it after the tenth question. */
    private EndActivity end(int score, int level) {
        // The score runs out of 100: ten questions answered right on the first try give 100.
        return start(EndActivity.class, new Intent(app, EndActivity.class)
                .putExtra("paramName1", 10).putExtra("paramName2", score).putExtra("curLevel", level));
    }

    private EndActivity endAfterDelay(int score, int level) throws InterruptedException {
        EndActivity end = end(score, level);
        endDelays();
        return end;
    }

    private List<String> achievementCaptions() {
        // This gathers every dialog shown so far in the test. Only achievement dialogs have
        // twName, so back dialogs and rating prompts are skipped.
        List<String> captions = new ArrayList<>();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.twName) != null) captions.add(text(shown, R.id.twName));
        }
        return captions;
    }

    @Test
    public void passedLevelShowsItsStarsStoresItsGradeAndOpensTheNextLevel() throws InterruptedException {
        // A score of 90 gives grade 2: two green stars and level2 stored as 2.
        EndActivity end = end(90, 2);
        assertEquals("90 of 100", text(end, R.id.tw44));
        assertEquals("Level passed", text(end, R.id.tw55));
        assertTrue(isGreen((ImageView) end.findViewById(R.id.imageView1)));
        assertTrue(isGreen((ImageView) end.findViewById(R.id.imageView2)));
        assertFalse(isGreen((ImageView) end.findViewById(R.id.imageView3)));
        assertEquals(2, sp.getInt("level2", 0));

        click(end, R.id.button3);
        // The next-level button is still disabled before the delay ends, so the click starts
        // nothing.
        assertNull(next(end));
        endDelays();

        end.onBackPressed();
        click(dialog(), R.id.button2);
        assertFalse(end.isFinishing());

        click(end, R.id.button1);
        // Button1 replays the same level, button2 goes back to SelectLevel, and button3 starts
        // level 3.
        assertEquals(2, next(end).getIntExtra("curLevel", 0));
        click(end, R.id.button2);
        assertEquals(SelectLevel.class.getName(), nextScreen(end));
        click(end, R.id.button3);
        Intent nextLevel = next(end);
        assertEquals(MainActivity.class.getName(), nextLevel.getComponent().getClassName());
        assertEquals(3, nextLevel.getIntExtra("curLevel", 0));
    }

    @Test
    public void gradesFollowTheThresholdsAndAreOnlyRaised() {
        // The pairs are applied in order to level 5. A score of 85 after 99 still reads 2, and 0
        // after 100 still reads 3, so a lower result never lowers the stored grade.
        int[][] scoreThenGrade = {{79, 0}, {80, 1}, {99, 2}, {85, 2}, {100, 3}, {0, 3}};
        for (int[] round : scoreThenGrade) {
            end(round[0], 5);
            assertEquals(round[1], sp.getInt("level5", 0));
        }
    }

    @Test
    public void nextLevelOnlyAfterAPassAndNeverAfterTheLastLevel() {
        // A score of 50 with no earlier grade for level 4 leaves the next-level button disabled.
        assertFalse(end(50, 4).findViewById(R.id.button3).isEnabled());
        EndActivity failed = end(50, 4);
        assertEquals("Level failed", text(failed, R.id.tw55));

        // Once level6 already has grade 1, a failed replay still opens the next level, because the
        // stored grade is what counts.
        sp.edit().putInt("level6", 1).commit();
        assertTrue(end(50, 6).findViewById(R.id.button3).isEnabled());

        // Level 16 never offers a next level, even at 100, and shows the game-over text.
        EndActivity last = end(100, 16);
        assertFalse(last.findViewById(R.id.button3).isEnabled());
        assertEquals(app.getString(R.string.game_over), text(last, R.id.tw55));
    }

    @Test
    public void achievementsOneToFiveAreEachShownOnce() throws InterruptedException {
        // Leaving before the delay ends shows no achievement dialog, so achievement 1 is still
        // pending for the next try.
        EndActivity left = end(80, 1);
        left.onBackPressed();
        click(dialog(), R.id.button1);
        endDelays();
        assertEquals(List.of(), achievementCaptions());

        endAfterDelay(80, 1);
        assertEquals(List.of("First step"), achievementCaptions());
        assertEquals(1, sp.getInt("achievement1", 0));

        // With levels 1 to 15 at grade 3, a perfect level 16 adds four captions after "First
        // step". The list keeps every dialog shown since the test began.
        for (int level = 1; level <= 15; level++) sp.edit().putInt("level" + level, 3).commit();
        endAfterDelay(100, 16);
        assertEquals(List.of("First step", "Explorer", "Traveller", "Globetrotter", "Perfectionist"),
                achievementCaptions());

        endAfterDelay(100, 16);
        // Repeating the perfect run adds no captions, so each achievement appears only once.
        assertEquals(5, achievementCaptions().size());
    }

    @Test
    public void ratingPromptComesOnTheSecondQualifyingPressWhileOnline() throws InterruptedException {
        // The first qualifying press raises cur_rating to 1 and goes straight to level 2.
        EndActivity first = endAfterDelay(80, 1);
        click(first, R.id.button3);
        assertEquals(2, next(first).getIntExtra("curLevel", 0));
        assertEquals(1, sp.getInt("cur_rating", 0));

        // The second qualifying press shows the rating dialog instead of starting a screen and
        // resets cur_rating to 0. The dialog's button2 then goes on to level 2.
        EndActivity second = endAfterDelay(80, 1);
        click(second, R.id.button3);
        assertNull(next(second));
        assertEquals(0, sp.getInt("cur_rating", -1));
        click(dialog(), R.id.button2);
        assertEquals(2, next(second).getIntExtra("curLevel", 0));

        sp.edit().putInt("cur_rating", 1).commit();
        // A score of 70 does not qualify, so no prompt appears. The next button is enabled because
        // level1 already holds a passing grade from earlier in the test.
        EndActivity low = endAfterDelay(70, 1);
        click(low, R.id.button3);
        assertEquals(2, next(low).getIntExtra("curLevel", 0));

        // With hasrate set to 1 the prompt is skipped even for 100.
        sp.edit().putInt("hasrate", 1).commit();
        EndActivity rated = endAfterDelay(100, 1);
        click(rated, R.id.button3);
        assertEquals(2, next(rated).getIntExtra("curLevel", 0));

        sp.edit().putInt("hasrate", 0).putInt("cur_rating", 1).commit();
        // While offline the prompt is skipped but the counter still rises, from 1 to 2.
        goOffline();
        EndActivity offline = endAfterDelay(100, 1);
        click(offline, R.id.button3);
        assertEquals(2, next(offline).getIntExtra("curLevel", 0));
        assertEquals(2, sp.getInt("cur_rating", 0));
    }
}
