/*
 * Builds the level-selection list from the grades stored in the quiz_country_pref preferences
 * under the keys level1 to level16. For each level it inflates a row with a button and three stars
 * and adds it to levelsLayout. An open button carries its level number as a tag and sends clicks
 * to onClick, which starts MainActivity with that level as "curLevel" and closes this screen. Back
 * returns to PreStartActivity.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Level selection: the 16 levels with their stored grades (0 to 3) as stars. Level 1 is always
 * open; level N opens once level N-1 has a grade above 0, the same rule as EndActivity's
 * next-level button. A locked level is greyed and has no click listener.
 */
public class SelectLevel extends Activity implements View.OnClickListener {

    /**
     * The tests open the same preferences file by this literal name, so renaming it separates the
     * grades the tests seed from the ones shown here.
     */
    public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";
    private static final int LEVEL_COUNT = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_level);

        SharedPreferences sp = getSharedPreferences(QUIZ_COUNTRY_PREF, Context.MODE_PRIVATE);
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        ((TextView) findViewById(R.id.tw1)).setTypeface(boldTypeface);

        // Buttons are 7% of the screen height and stars 5% of its width, as on the other screens.
        int btnsizw = getWindowManager().getDefaultDisplay().getHeight() * 7 / 100;
        int starSize = getWindowManager().getDefaultDisplay().getWidth() * 5 / 100;
        int[] starIds = {R.id.star1, R.id.star2, R.id.star3};

        LinearLayout levelsLayout = (LinearLayout) findViewById(R.id.levelsLayout);
        // This starts at 1 so that level 1 passes the unlock check. After each row it takes that
        // level's grade, so level N is judged by level N-1. For example, grades 2 and 0 for levels
        // 1 and 2 leave level 2 open and lock level 3.
        int previousGrade = 1;
        for (int level = 1; level <= LEVEL_COUNT; level++) {
            // A level with no stored key reads as 0, which means no green stars and a locked next
            // level.
            int grade = sp.getInt("level" + level, 0);
            // Passing the parent with attachToRoot false gives the row layout params from
            // levelsLayout, so the getLayoutParams() calls below are non-null. The row is attached
            // by hand only after it has been sized.
            View row = getLayoutInflater().inflate(R.layout.level_row, levelsLayout, false);

            Button button = (Button) row.findViewById(R.id.levelButton);
            button.setText(getResources().getString(R.string.l1) + " " + level);
            button.setTypeface(boldTypeface);
            button.getLayoutParams().height = btnsizw;
            if (previousGrade > 0) {
                // The tag is a boxed Integer that onClick casts back for the extra. Locked buttons
                // get neither a tag nor the listener.
                button.setTag(level);
                button.setTextColor(getResources().getColor(R.color.colorTextDark));
                button.setOnClickListener(this);
            } else {
                button.setEnabled(false);
                button.setTextColor(getResources().getColor(R.color.colorGray));
            }

            for (int i = 0; i < starIds.length; i++) {
                ImageView star = (ImageView) row.findViewById(starIds[i]);
                // Star i is green when i is below the grade. A grade of 2 lights stars 0 and 1,
                // and a grade of 0 leaves all three grey.
                loadImageFromAsset(i < grade ? "addition/star_green.png" : "addition/star_grey.png", star);
                star.getLayoutParams().height = starSize;
                star.getLayoutParams().width = starSize;
            }

            levelsLayout.addView(row);
            previousGrade = grade;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("curLevel", (Integer) v.getTag());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // Finishing here means a return from the quiz builds this screen anew, so the grades it
        // shows are read again.
        finish();
    }

    /**
     * If the asset cannot be opened, the view keeps its current image.
     */
    public void loadImageFromAsset(String path, ImageView iw) {
        try {
            // Each star reloads its PNG from assets, so a row decodes three images.
            InputStream stream = getAssets().open(path);
            iw.setImageDrawable(Drawable.createFromStream(stream, null));
            stream.close();
        } catch (IOException ex) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to the menu screen, not to whatever screen came before.
        Intent intent = new Intent(this, PreStartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }
}
