/*
 * Drives the survival result screen with the extras SurvivalActivity sends, a right-answer count
 * and the lives left. The tests cover the score text and the completion message, the buttons held
 * back until the delay ends, the back dialog, share and navigation. They also check that the star
 * count follows the lives left and that achievement 8 is granted only for a complete run, and only
 * once.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EndSurvivalTest extends ScreenTest {

    /** The result screen as SurvivalActivity opens it. */
    private EndActivitySurvival end(int rightAnswers, int lives) {
        // Here paramName1 is the number of right answers out of 160 and paramName2 the lives left.
        return start(EndActivitySurvival.class, new Intent(app, EndActivitySurvival.class)
                .putExtra("paramName1", rightAnswers).putExtra("paramName2", lives));
    }

    @Test
    public void showsTheCountAndStarsThenOffersRetryShareAndMenu() throws InterruptedException {
        EndActivitySurvival end = end(57, 0);
        assertEquals("57 of 160", text(end, R.id.tw44));
        // A run that ends with 0 lives shows the uncompleted message.
        assertEquals(app.getString(R.string.pr_survival_uncomplite), text(end, R.id.tw55));
        click(end, R.id.button1);
        // The buttons stay disabled until the delayed thread finishes, so a click before endDelays
        // starts nothing.
        assertNull(next(end));
        endDelays();

        end.onBackPressed();
        Dialog endGame = dialog();
        // Button2 on the back dialog dismisses it and keeps the result screen open.
        click(endGame, R.id.button2);
        assertFalse(end.isFinishing());

        click(end, R.id.button2);
        assertEquals(Intent.ACTION_CHOOSER, next(end).getAction());
        click(end, R.id.button1);
        assertEquals(SurvivalActivity.class.getName(), nextScreen(end));
        click(end, R.id.button3);
        assertEquals(PreStartActivity.class.getName(), nextScreen(end));
    }

    @Test
    public void starsCountTheLivesLeft() {
        int[] stars = {R.id.imageView1, R.id.imageView2, R.id.imageView3};
        // Star index i is green when i is at least 4 minus lives. One life lights none, 2 lights
        // index 2, 3 lights indices 1 and 2, and 4 lights all three.
        for (int lives = 1; lives <= 4; lives++) {
            EndActivitySurvival end = end(160, lives);
            for (int star = 0; star < 3; star++) {
                // The stars light from the right: 2 lives light one, 4 light all three.
                assertEquals(star >= 4 - lives, isGreen((ImageView) end.findViewById(stars[star])));
            }
        }
    }

    @Test
    public void achievementEightOnlyForAFullRunAndOnlyOnce() throws InterruptedException {
        // With 159 of 160 right no dialog appears after the delay, so the achievement needs the
        // full count.
        end(159, 1);
        endDelays();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        EndActivitySurvival left = end(160, 2);
        left.onBackPressed();
        // Leaving through the back dialog before the delay ends stops achievement 8 from being
        // stored.
        click(dialog(), R.id.button1);
        endDelays();
        assertEquals(0, sp.getInt("achievement8", 0));

        EndActivitySurvival full = end(160, 2);
        assertEquals(app.getString(R.string.pr_survival_complite), text(full, R.id.tw55));
        endDelays();
        assertEquals(app.getString(R.string.achievement_8_caption), text(dialog(), R.id.twName));
        assertEquals(1, sp.getInt("achievement8", 0));

        // A second full run adds no dialog because achievement8 is already 1.
        end(160, 2);
        endDelays();
        // The back dialog of the run that was left, and achievement eight.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
