/*
 * Plays survival mode opened from the menu. The rules dialog is closed first, then answers go
 * through the shared answer helpers. The local answerRight overload counts rounds and, after
 * closing each right-answer dialog, records any further dialog as an achievement in the form
 * "round:caption". One test covers the question counter, the info dialog, the right-answer dialog
 * and back to the menu. Another shows that three wrong answers only turn stars off and the fourth
 * ends the run. The last plays all 160 questions and checks that achievements appear once.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SurvivalTest extends ScreenTest {

    /** Survival as the main menu opens it, with its rules dialog closed. */
    private SurvivalActivity startSurvival() {
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.buttonsurvival);
        SurvivalActivity survival = start(SurvivalActivity.class, next(menu));
        click(dialog(), R.id.button1);
        return survival;
    }

    /** Answers right the given number of times; returns "round:caption" of each achievement shown. */
    private List<String> answerRight(SurvivalActivity survival, int rounds) {
        List<String> achievements = new ArrayList<>();
        for (int round = 1; round <= rounds; round++) {
            Dialog right = answerRight(survival);
            click(right, R.id.button1);
            // The closed right-answer dialog is still compared here. If the current dialog is
            // another one, a new dialog opened on closing, and it is read as an achievement and
            // closed too.
            if (dialog() != right) {
                achievements.add(round + ":" + text(dialog(), R.id.twName));
                click(dialog(), R.id.button1);
            }
        }
        return achievements;
    }

    @Test
    public void rulesFirstThenCountriesWithProgressInfoAndBackToTheMenu() {
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.buttonsurvival);
        SurvivalActivity survival = start(SurvivalActivity.class, next(menu));
        assertEquals(app.getString(R.string.rules_1), text(dialog(), R.id.tw1));
        click(dialog(), R.id.button1);

        ProgressBar progress = survival.findViewById(R.id.progressBar1);
        // The maximum 160 matches the 160 countrys rows that the launcher builds.
        assertEquals(160, progress.getMax());
        assertEquals("Question 1 of 160", text(survival, R.id.tw2));
        String country = text(survival, R.id.tw1);
        click(survival, R.id.buttoninfo);
        assertEquals(country, text(dialog(), R.id.tw1));
        // The info dialog is expected to show "..." in tw88 for the current country.
        assertEquals("...", text(dialog(), R.id.tw88));
        click(dialog(), R.id.button1);

        Dialog right = answerRight(survival);
        // The right-answer dialog names the English capital of the country just asked.
        assertEquals(capitalOf(country, "en"), text(right, R.id.tw3));
        assertEquals(1, progress.getProgress());
        click(right, R.id.button1);
        assertEquals("Question 2 of 160", text(survival, R.id.tw2));

        survival.onBackPressed();
        assertEquals(PreStartActivity.class.getName(), nextScreen(survival));
    }

    @Test
    public void theFourthWrongAnswerEndsTheRunWithTheRightAnswersSoFar() {
        SurvivalActivity survival = startSurvival();
        int[] stars = {R.id.pp1, R.id.pp2, R.id.pp3};
        for (int star : stars) {
            answerWrong(survival);
            assertFalse(isGreen((ImageView) survival.findViewById(star)));
        }
        // After three wrong answers, with all three stars off, the run must still go on.
        assertNull(next(survival));
        answerRight(survival, 1);
        // This fourth wrong answer ends the run. One right answer came before it, so paramName1 is
        // 1 and paramName2 is 0.
        answerWrong(survival);
        Intent end = next(survival);
        assertEquals(EndActivitySurvival.class.getName(), end.getComponent().getClassName());
        assertEquals(1, end.getIntExtra("paramName1", -1));
        assertEquals(0, end.getIntExtra("paramName2", -1));
        assertTrue(survival.isFinishing());
    }

    @Test
    public void aFullRunShowsAchievementsSixAndSevenOnceAndEndsWith160() {
        SurvivalActivity survival = startSurvival();
        answerWrong(survival);
        // One wrong answer first, then 160 right ones. Achievements are expected only after rounds
        // 10 and 80.
        List<String> achievements = answerRight(survival, 160);
        assertEquals(List.of("10:Survivor", "80:Hardy"), achievements);
        Intent end = next(survival);
        assertEquals(EndActivitySurvival.class.getName(), end.getComponent().getClassName());
        assertEquals(160, end.getIntExtra("paramName1", -1));
        // With one wrong answer in this run, paramName2 is expected to be 3.
        assertEquals(3, end.getIntExtra("paramName2", -1));

        // A new run reaching 10 right answers shows no achievement, so each one appears only once
        // across runs.
        assertEquals(List.of(), answerRight(startSurvival(), 10));
    }
}
