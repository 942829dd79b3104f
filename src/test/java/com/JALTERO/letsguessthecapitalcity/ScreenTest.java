package com.JALTERO.letsguessthecapitalcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens the way the app does and reads what a player sees. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /** AsyncTasks (the splash timer, the menu's cloud delay) wait here until a test runs them. */
    protected final PausedExecutorService tasks = new PausedExecutorService();
    protected Context app;
    protected SharedPreferences sp;
    private DBHelper dbHelper;

    @Before
    public void setUpApp() {
        // The menu's planes start each other in an endless chain; frames run only when a test asks.
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        app = RuntimeEnvironment.getApplication();
        sp = app.getSharedPreferences("quiz_country_pref", Context.MODE_PRIVATE);
    }

    @After
    public void closeDatabase() {
        if (dbHelper != null) dbHelper.close();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String nextScreen(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** No active network: the screens' isOnline() answers false. */
    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs what is due on the main thread, with a few paused frames so that layout passes finish. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The result screens enable their buttons from a thread that sleeps 2.5 s; an interrupt makes it
     * send its message at once. This wakes those threads, waits for them and delivers the message.
     */
    protected static void endDelays() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(ScreenTest.class.getPackage().getName())) {
                    thread.interrupt();
                    thread.join();
                    break;
                }
            }
        }
        idle();
    }

    /** The first column of every row, from the database that the app builds. */
    protected List<String> queryAll(String sql, Object... args) {
        if (dbHelper == null) dbHelper = new DBHelper(app);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, values)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        }
        return rows;
    }

    protected String query(String sql, Object... args) {
        List<String> rows = queryAll(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The capital of the named country, its name in the language lang (en or ru). */
    protected String capitalOf(String country, String lang) {
        return query("select c.name_" + lang + " from citys c join countrys n on n._id = c.country"
                + " where c.iscapital = 1 and n.name_" + lang + " = ?", country);
    }

    /** Whether an image shows the green star (else the grey one). */
    protected static boolean isGreen(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.green(pixel) > Color.red(pixel) + 50;
    }

    /** The answer button that holds the capital of the country on screen (column en or ru). */
    protected Button answerButton(Activity quiz, boolean right, String lang) {
        String capital = capitalOf(text(quiz, R.id.tw1), lang);
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button button = (Button) quiz.findViewById(id);
            if (button.isEnabled() && button.getText().toString().equals(capital) == right) return button;
        }
        return null;
    }

    /** Picks the right answer and returns the right-answer dialog. */
    protected Dialog answerRight(Activity quiz) {
        answerButton(quiz, true, "en").performClick();
        idle();
        return dialog();
    }

    protected void answerWrong(Activity quiz) {
        answerButton(quiz, false, "en").performClick();
        idle();
    }
}
