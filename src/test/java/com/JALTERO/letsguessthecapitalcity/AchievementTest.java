/*
 * Seeds grades for levels 1 to 5 and an achievement7 flag, reaches the achievements screen through
 * the menu button, and checks each of the eight caption colours. Rows 1, 2 and 7 should be dark
 * and the rest grey. It then checks that back leads to the menu.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class AchievementTest extends ScreenTest {

    @Test
    public void unlockedRowsAreColouredAndLockedRowsGrey() {
        sp.edit().putInt("level1", 1).putInt("level2", 2).putInt("level3", 1).putInt("level4", 3)
                .putInt("level5", 1).putInt("achievement7", 1).commit();
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button333);
        // The screen is started with the intent the menu button fired, so it runs exactly as the
        // player reaches it.
        AchievementActivity achievements = start(AchievementActivity.class, next(menu));

        // The expected lock state for rows 1 to 8 follows from the values seeded above: rows 1, 2
        // and 7 open, the others locked.
        boolean[] unlocked = {true, true, false, false, false, false, true, false};
        int dark = app.getResources().getColor(R.color.colorTextDark);
        int grey = app.getResources().getColor(R.color.colorDarkGray);
        for (int row = 1; row <= 8; row++) {
            // Caption ids are found by name because they follow the pattern
            // twachievement_N_caption.
            int caption = app.getResources().getIdentifier("twachievement_" + row + "_caption", "id", app.getPackageName());
            assertEquals("row " + row, unlocked[row - 1] ? dark : grey,
                    ((TextView) achievements.findViewById(caption)).getCurrentTextColor());
        }

        achievements.onBackPressed();
        assertEquals(PreStartActivity.class.getName(), nextScreen(achievements));
    }
}
