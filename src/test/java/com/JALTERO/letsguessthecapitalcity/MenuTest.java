/*
 * Checks the main menu. Each of five buttons must open its screen and finish the menu. Share must
 * open a chooser while online and show the internet toast while offline. Back must ask before
 * closing: button2 of the dialog keeps the menu and button1 finishes it.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTest {

    @Test
    public void buttonsOpenTheirScreensShareOpensAChooserAndBackAsksFirst() {
        // The two arrays are paired by index, and a fresh menu is started each time because every
        // click finishes the one before.
        int[] buttons = {R.id.button111, R.id.button222, R.id.button333, R.id.buttonsurvival, R.id.button_moregames};
        Class<?>[] screens = {ReferenceActivity.class, SelectLevel.class, AchievementActivity.class,
                SurvivalActivity.class, MoreGamesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            PreStartActivity menu = start(PreStartActivity.class);
            click(menu, buttons[i]);
            assertEquals(screens[i].getName(), nextScreen(menu));
            assertTrue(menu.isFinishing());
        }

        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button444);
        assertEquals(Intent.ACTION_CHOOSER, next(menu).getAction());
        // Share opens a chooser but leaves the menu running.
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        Dialog endGame = dialog();
        click(endGame, R.id.button2);
        // Button2 dismisses the dialog and leaves the menu open.
        assertFalse(endGame.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        click(dialog(), R.id.button1);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareOfflineShowsTheInternetToastInsteadOfAChooser() {
        // With no active network the share button shows the toast and starts nothing.
        goOffline();
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button444);
        assertEquals(app.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertNull(next(menu));
    }
}
