/*
 * Checks that a games button first opens a market URI. When no app can handle that URI, the button
 * falls back to the https store page. The test also checks that back returns to the menu.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreGamesTest extends ScreenTest {

    @Test
    public void buttonsOpenTheStoreAppOrTheWebPageWhenNoAppHandlesIt() {
        PreStartActivity menu = start(PreStartActivity.class);
        click(menu, R.id.button_moregames);
        MoreGamesActivity games = start(MoreGamesActivity.class, next(menu));

        click(games, R.id.button_dl_2);
        // Before activity checking is switched on, Robolectric records the market intent without
        // needing a handler.
        assertEquals("market", next(games).getData().getScheme());

        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.lgcc.tennisquiz"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A fake browser is registered for exactly the page intent, so only the https form can be
        // resolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checking on, starting the unresolved market intent fails, and the page
        // intent is what gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(games, R.id.button_dl_1);
        assertEquals("https", next(games).getData().getScheme());

        games.onBackPressed();
        assertEquals(PreStartActivity.class.getName(), nextScreen(games));
    }
}
