/*
 * Checks the level picker as the menu opens it. With only a grade of 2 stored for level 1, the
 * test expects 16 rows, and the first row should show its second star lit but not its third. A
 * click on the third row should start nothing, and a click on the second row should open the quiz
 * for level 2 and finish the picker. Back from a freshly started picker should lead to the menu.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

public class SelectLevelTest extends ScreenTest {

    @Test
    public void openLevelStartsTheQuizAndALockedLevelStartsNothing() {
        sp.edit().putInt("level1", 2).commit();
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button222);
        // The picker gets the intent the menu button produced, so it runs as the menu would open
        // it.
        SelectLevel select = start(SelectLevel.class, next(menu));
        LinearLayout levels = select.findViewById(R.id.levelsLayout);
        assertEquals(16, levels.getChildCount());
        assertTrue(isGreen((ImageView) levels.getChildAt(0).findViewById(R.id.star2)));
        assertFalse(isGreen((ImageView) levels.getChildAt(0).findViewById(R.id.star3)));

        // Row index 2 is level 3, which is expected to stay locked here, so no intent may be
        // started.
        levels.getChildAt(2).findViewById(R.id.levelButton).performClick();
        assertNull(next(select));
        levels.getChildAt(1).findViewById(R.id.levelButton).performClick();
        Intent quiz = next(select);
        assertEquals(MainActivity.class.getName(), quiz.getComponent().getClassName());
        // Row indices count from 0 and levels from 1, so row index 1 must carry curLevel 2.
        assertEquals(2, quiz.getIntExtra("curLevel", 0));
        assertTrue(select.isFinishing());

        // This picker is started without the menu's intent, so back is checked apart from how the
        // picker was reached.
        SelectLevel again = start(SelectLevel.class);
        again.onBackPressed();
        assertEquals(PreStartActivity.class.getName(), nextScreen(again));
    }
}
