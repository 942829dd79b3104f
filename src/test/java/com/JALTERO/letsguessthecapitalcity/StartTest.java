/*
 * Drives the launcher screen. The first test checks several things: the package's launch intent
 * resolves to it, creating it resets the stored rating to 0 and fills the countrys table with 160
 * rows, back is ignored, and the menu opens only after queued work runs. The second test launches
 * it three times over changing level grades and checks which of the achievement flags 1 to 5 it
 * writes.
 */
package com.JALTERO.letsguessthecapitalcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ScreenTest {

    @Test
    public void launcherBuildsTheDatabaseResetsTheRatingAndOpensTheMenu() {
        // The rating is seeded to 5 so that the later 0 proves the launch reset it.
        sp.edit().putInt("cur_rating", 5).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the reset and the table
        // build must happen within those steps.
        Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(0, sp.getInt("cur_rating", -1));
        assertEquals("160", query("select count(*) from countrys"));

        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // The menu is checked only after the queued tasks run and the looper idles, so the
        // hand-off is expected to come from that queued work.
        tasks.runAll();
        idle();
        Intent menu = next(splash);
        assertEquals(PreStartActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(app.getString(R.string.menu_levels), text(start(PreStartActivity.class, menu), R.id.button222));
    }

    @Test
    public void achievementFlagsOneToFiveFollowTheStoredGrades() {
        // Grades 1, 3 and 2 on levels 1 to 3 should set achievement1 and leave achievement2 unset.
        sp.edit().putInt("level1", 1).putInt("level2", 3).putInt("level3", 2).commit();
        start(StartActivity.class);
        assertEquals(1, sp.getInt("achievement1", 0));
        assertEquals(0, sp.getInt("achievement2", 0));

        // Every level gets 3 except level 9, which gets 2: flags 2 to 4 must be set while 5 stays
        // unset.
        for (int level = 1; level <= 16; level++) sp.edit().putInt("level" + level, level == 9 ? 2 : 3).commit();
        start(StartActivity.class);
        assertEquals(1, sp.getInt("achievement2", 0));
        assertEquals(1, sp.getInt("achievement3", 0));
        assertEquals(1, sp.getInt("achievement4", 0));
        assertEquals(0, sp.getInt("achievement5", 0));

        // Raising level 9 to 3 makes all 16 grades 3, and the next launch must then set
        // achievement5.
        sp.edit().putInt("level9", 3).commit();
        start(StartActivity.class);
        assertEquals(1, sp.getInt("achievement5", 0));
    }
}
