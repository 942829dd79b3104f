/*
 * Runs under the Russian locale and checks that a level-1 quiz shows a Russian level title and the
 * Russian name of one of countries 1 to 10. It also checks that picking the capital by its Russian
 * name opens the right-answer dialog with the Russian capital.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The ru qualifier switches resources and data to the name_ru columns.
 */
@Config(qualifiers = "ru")
public class RussianTest extends ScreenTest {

    @Test
    public void levelQuizShowsRussianNamesAndTheRussianCapital() {
        MainActivity quiz = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("curLevel", 1));
        assertEquals("Уровень 1", text(quiz, R.id.tw4));
        String country = text(quiz, R.id.tw1);
        // Level 1 draws from countries with ids up to 10.
        assertTrue(queryAll("select name_ru from countrys where _id <= 10").contains(country));

        // The button is matched by its Russian capital name, because the English one would not
        // appear on screen.
        answerButton(quiz, true, "ru").performClick();
        idle();
        Dialog right = dialog();
        assertEquals(country, text(right, R.id.tw2));
        assertEquals(capitalOf(country, "ru"), text(right, R.id.tw3));
    }
}
