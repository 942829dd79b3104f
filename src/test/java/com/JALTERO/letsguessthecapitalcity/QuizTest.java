/*
 * Plays level quizzes through MainActivity using the database as the answer key. The tests check
 * the ten questions of a level, the answer buttons, the right-answer dialog and the final score.
 * They also check the info card, the scoring and stone colours after wrong picks, and that back
 * returns to level selection.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class QuizTest extends ScreenTest {

    private MainActivity startLevel(int level) {
        return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("curLevel", level));
    }

    /**
     * A set ignores button order, since the cities can appear in any order.
     */
    private Set<String> buttonTexts(MainActivity quiz) {
        Set<String> texts = new HashSet<>();
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            texts.add(text(quiz, id));
        }
        return texts;
    }

    @Test
    public void levelAsksItsTenCountriesWithTheirCitiesAndEndsWithTheScore() {
        MainActivity quiz = startLevel(3);
        assertEquals("Level 3", text(quiz, R.id.tw4));
        Set<String> asked = new HashSet<>();
        for (int q = 1; q <= 10; q++) {
            assertEquals("Question " + q + " of 10", text(quiz, R.id.tw2));
            String country = text(quiz, R.id.tw1);
            asked.add(country);
            // The four buttons must hold exactly the country's four cities, the capital plus the
            // three others that DataTest requires.
            assertEquals(new HashSet<>(queryAll("select c.name_en from citys c join countrys n"
                    + " on n._id = c.country where n.name_en = ?", country)), buttonTexts(quiz));
            Dialog right = answerRight(quiz);
            assertEquals(country, text(right, R.id.tw2));
            assertEquals(capitalOf(country, "en"), text(right, R.id.tw3));
            // The fact is checked only for membership, since a country may have several facts and
            // any one may be shown.
            assertTrue(queryAll("select f.name_en from facts f join countrys n on n._id = f.country"
                    + " where n.name_en = ?", country).contains(text(right, R.id.twinfo)));
            click(right, R.id.button1);
        }
        // Level 3 asks countries 21 to 30, so level N covers ids 10(N-1)+1 to 10N.
        assertEquals(new HashSet<>(queryAll("select name_en from countrys where _id between 21 and 30")), asked);
        Intent end = next(quiz);
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        // Ten right first tries give a score of 100.
        assertEquals(100, end.getIntExtra("paramName2", -1));
        assertEquals(3, end.getIntExtra("curLevel", -1));
    }

    @Test
    public void infoButtonShowsTheCountryCardWithoutItsCapital() {
        MainActivity quiz = startLevel(1);
        String country = text(quiz, R.id.tw1);
        click(quiz, R.id.buttoninfo);
        Dialog info = dialog();
        assertEquals(country, text(info, R.id.tw1));
        assertEquals(query("select i.value1_en from infos i join countrys n on n._id = i.country"
                + " where n.name_en = ?", country), text(info, R.id.tw44));
        assertEquals(query("select i.value4_en from infos i join countrys n on n._id = i.country"
                + " where n.name_en = ?", country), text(info, R.id.tw77));
        // The info card hides the capital behind "...", unlike the reference card, which shows it.
        assertEquals("...", text(info, R.id.tw88));
        assertNotNull(((ImageView) info.findViewById(R.id.iw1)).getDrawable());
        click(info, R.id.button1);
        assertEquals("Question 1 of 10", text(quiz, R.id.tw2));
    }

    @Test
    public void wrongPicksLowerTheScoreGreyTheButtonAndTurnTheStoneRed() {
        MainActivity quiz = startLevel(1);
        click(answerRight(quiz), R.id.button1);
        // A right first try turns stone pp1 green.
        assertEquals(R.drawable.green_stone, shadowOf(quiz.findViewById(R.id.pp1).getBackground()).getCreatedFromResId());

        // Question k gets k-1 wrong picks before the right one. Each wrong pick disables its
        // button and greys its text, and stone pp(k) turns red and does not turn green afterwards.
        for (int wrongPicks = 1; wrongPicks <= 3; wrongPicks++) {
            for (int i = 0; i < wrongPicks; i++) {
                Button wrong = answerButton(quiz, false, "en");
                wrong.performClick();
                assertFalse(wrong.isEnabled());
                assertEquals(app.getResources().getColor(R.color.colorLightGray), wrong.getCurrentTextColor());
            }
            int stone = quiz.getResources().getIdentifier("pp" + (wrongPicks + 1), "id", app.getPackageName());
            assertEquals(R.drawable.red_stone, shadowOf(quiz.findViewById(stone).getBackground()).getCreatedFromResId());
            click(answerRight(quiz), R.id.button1);
            assertNotEquals(R.drawable.green_stone,
                    shadowOf(quiz.findViewById(stone).getBackground()).getCreatedFromResId());
        }
        for (int q = 5; q <= 10; q++) {
            assertNull(next(quiz));
            click(answerRight(quiz), R.id.button1);
        }
        // 10 + 5 + 1 + 0 + six more right first tries
        assertEquals(76, next(quiz).getIntExtra("paramName2", -1));
    }

    @Test
    public void backReturnsToLevelSelection() {
        MainActivity quiz = startLevel(2);
        quiz.onBackPressed();
        // Back from a quiz goes to level selection and finishes the quiz.
        assertEquals(SelectLevel.class.getName(), nextScreen(quiz));
        assertTrue(quiz.isFinishing());
    }
}
