/*
 * Builds the achievements screen, which shows eight achievement boxes and reveals them one after
 * another. onCreate loads the layout, fonts, a banner ad and eight fade animations, sizes the
 * images from the screen size and hides every box. checkAchievement then reads level results and
 * achievement flags from the "quiz_country_pref" preferences. Each earned entry gets dark text and
 * a coloured badge in place of the grey one, and achievements 1 to 5 are saved back as flags. It
 * also starts the first animation, and each animation's listener shows its own box and starts the
 * next, from box 1 to box 8. The back key returns to PreStartActivity.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps warnings quiet for the Display.getWidth/getHeight and Resources.getColor(int) calls used
 * below.
 */
@SuppressWarnings("deprecation")

public class AchievementActivity extends Activity implements View.OnClickListener {

    /**
     * Title and description views of the eight entries; both start dark gray and checkAchievement
     * turns them to colorTextDark once the entry is earned.
     */
    private TextView twachievement_1_caption, twachievement_2_caption, twachievement_3_caption, twachievement_4_caption, twachievement_5_caption;
    private TextView twachievement_6_caption, twachievement_7_caption, twachievement_8_caption;

    private TextView twachievement_1_description, twachievement_2_description, twachievement_3_description, twachievement_4_description, twachievement_5_description;
    private TextView twachievement_6_description, twachievement_7_description, twachievement_8_description;

    /**
     * Badge images of the eight entries; each gets a grey asset first, and checkAchievement swaps
     * in the coloured one when earned.
     */
    private ImageView achievementImageView1, achievementImageView2, achievementImageView3, achievementImageView4, achievementImageView5;
    private ImageView achievementImageView6, achievementImageView7, achievementImageView8;

    /**
     * Container of each entry; the fade animation runs on these, and they stay INVISIBLE until
     * their own animation starts.
     */
    private LinearLayout achievementBox1, achievementBox2, achievementBox3, achievementBox4;
    private LinearLayout achievementBox5, achievementBox6, achievementBox7, achievementBox8;

    /**
     * One Animation per box, all loaded from R.anim.alpha; each has its own listener that moves
     * the reveal on to the next box.
     */
    private Animation achievementAnimation1 = null, achievementAnimation2 = null, achievementAnimation3 = null, achievementAnimation4 = null;
    private Animation achievementAnimation5 = null, achievementAnimation6 = null, achievementAnimation7 = null, achievementAnimation8 = null;

    private TextView titleTextView1, titleTextView2;
    /**
     * Decorative strip and stars images sized from the screen width and height at the end of
     * onCreate.
     */
    private ImageView topImageView, bottomImageView, starsImageView3;

    /**
     * Display size in pixels, read once in onCreate and used for every image size on this screen.
     */
    private int screenWidth, screenHeight;
    /**
     * Set inside checkAchievement, so it stays null until that method has run.
     */
    public SharedPreferences sp;

    /**
     * Name of the preferences file holding the level results and achievement flags read and
     * written here.
     */
    public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";

    /**
     * Loaded once from assets in onCreate and shared by all captions (bold) and descriptions
     * (regular).
     */
    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private AdView mAdView;

    /**
     * Sets up every view before checkAchievement runs, because that method recolours the views and
     * starts the first animation, whose listeners touch the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come first: every findViewById below looks up views in this layout.
        setContentView(R.layout.actyvity_achievement);

        // add banner
        mAdView = (AdView) findViewById(R.id.awdLayout);
        // The request is built with no options; loadAd fetches the banner in the background while
        // setup continues.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Each box gets its own Animation instance because each carries a different listener; one
        // shared instance would hold only the last listener set.
        achievementAnimation1 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation2 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation3 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation4 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation5 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation6 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation7 = AnimationUtils.loadAnimation(this, R.anim.alpha);
        achievementAnimation8 = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // The listener fields are initialised when the activity object is built, before onCreate,
        // so they are not null here.
        achievementAnimation1.setAnimationListener(achievementAnimationListener1);
        achievementAnimation2.setAnimationListener(achievementAnimationListener2);
        achievementAnimation3.setAnimationListener(achievementAnimationListener3);
        achievementAnimation4.setAnimationListener(achievementAnimationListener4);
        achievementAnimation5.setAnimationListener(achievementAnimationListener5);
        achievementAnimation6.setAnimationListener(achievementAnimationListener6);
        achievementAnimation7.setAnimationListener(achievementAnimationListener7);
        achievementAnimation8.setAnimationListener(achievementAnimationListener8);

        titleTextView1 = (TextView) findViewById(R.id.tw1);
        titleTextView2 = (TextView) findViewById(R.id.tw2);

        twachievement_1_caption = (TextView) findViewById(R.id.twachievement_1_caption);
        twachievement_1_description = (TextView) findViewById(R.id.twachievement_1_description);

        twachievement_2_caption = (TextView) findViewById(R.id.twachievement_2_caption);
        twachievement_2_description = (TextView) findViewById(R.id.twachievement_2_description);

        twachievement_3_caption = (TextView) findViewById(R.id.twachievement_3_caption);
        twachievement_3_description = (TextView) findViewById(R.id.twachievement_3_description);

        twachievement_4_caption = (TextView) findViewById(R.id.twachievement_4_caption);
        twachievement_4_description = (TextView) findViewById(R.id.twachievement_4_description);

        twachievement_5_caption = (TextView) findViewById(R.id.twachievement_5_caption);
        twachievement_5_description = (TextView) findViewById(R.id.twachievement_5_description);

        twachievement_6_caption = (TextView) findViewById(R.id.twachievement_6_caption);
        twachievement_6_description = (TextView) findViewById(R.id.twachievement_6_description);

        twachievement_7_caption = (TextView) findViewById(R.id.twachievement_7_caption);
        twachievement_7_description = (TextView) findViewById(R.id.twachievement_7_description);

        twachievement_8_caption = (TextView) findViewById(R.id.twachievement_8_caption);
        twachievement_8_description = (TextView) findViewById(R.id.twachievement_8_description);

        // Fonts come from the app's assets folder, so the file names must match the bundled font
        // files.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Regular.ttf");

        titleTextView1.setTypeface(boldTypeface);
        titleTextView2.setTypeface(boldTypeface);

        twachievement_1_caption.setTypeface(boldTypeface);
        twachievement_1_description.setTypeface(regularTypeface);

        twachievement_2_caption.setTypeface(boldTypeface);
        twachievement_2_description.setTypeface(regularTypeface);

        twachievement_3_caption.setTypeface(boldTypeface);
        twachievement_3_description.setTypeface(regularTypeface);

        twachievement_4_caption.setTypeface(boldTypeface);
        twachievement_4_description.setTypeface(regularTypeface);

        twachievement_5_caption.setTypeface(boldTypeface);
        twachievement_5_description.setTypeface(regularTypeface);

        twachievement_6_caption.setTypeface(boldTypeface);
        twachievement_6_description.setTypeface(regularTypeface);

        twachievement_7_caption.setTypeface(boldTypeface);
        twachievement_7_description.setTypeface(regularTypeface);

        twachievement_8_caption.setTypeface(boldTypeface);
        twachievement_8_description.setTypeface(regularTypeface);

        // Dark gray is the look of an entry that has not been earned; checkAchievement overrides
        // it for earned ones.
        twachievement_1_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_1_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_2_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_2_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_3_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_3_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_4_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_4_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_5_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_5_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_6_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_6_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_7_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_7_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        twachievement_8_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
        twachievement_8_description.setTextColor(getResources().getColor(R.color.colorDarkGray));

        achievementImageView1 = (ImageView) findViewById(R.id.imageView1);
        achievementImageView2 = (ImageView) findViewById(R.id.imageView2);
        achievementImageView3 = (ImageView) findViewById(R.id.imageView3);
        achievementImageView4 = (ImageView) findViewById(R.id.imageView4);
        achievementImageView5 = (ImageView) findViewById(R.id.imageView5);
        achievementImageView6 = (ImageView) findViewById(R.id.imageView6);
        achievementImageView7 = (ImageView) findViewById(R.id.imageView7);
        achievementImageView8 = (ImageView) findViewById(R.id.imageView8);

        achievementBox1 = (LinearLayout) findViewById(R.id.Achivmentbox1);
        achievementBox2 = (LinearLayout) findViewById(R.id.Achivmentbox2);
        achievementBox3 = (LinearLayout) findViewById(R.id.Achivmentbox3);
        achievementBox4 = (LinearLayout) findViewById(R.id.Achivmentbox4);
        achievementBox5 = (LinearLayout) findViewById(R.id.Achivmentbox5);
        achievementBox6 = (LinearLayout) findViewById(R.id.Achivmentbox6);
        achievementBox7 = (LinearLayout) findViewById(R.id.Achivmentbox7);
        achievementBox8 = (LinearLayout) findViewById(R.id.Achivmentbox8);

        // Grey badges are the default; checkAchievement replaces an image only if its condition
        // holds.
        loadImageFromAsset("addition/achievement1_grey.png", achievementImageView1);
        loadImageFromAsset("addition/achievement2_grey.png", achievementImageView2);
        loadImageFromAsset("addition/achievement3_grey.png", achievementImageView3);
        loadImageFromAsset("addition/achievement4_grey.png", achievementImageView4);
        loadImageFromAsset("addition/achievement5_grey.png", achievementImageView5);
        loadImageFromAsset("addition/achievement6_grey.png", achievementImageView6);
        loadImageFromAsset("addition/achievement7_grey.png", achievementImageView7);
        loadImageFromAsset("addition/achievement8_grey.png", achievementImageView8);

        // INVISIBLE rather than GONE keeps each box's space in the layout, so later boxes do not
        // shift as earlier ones appear.
        achievementBox1.setVisibility(View.INVISIBLE);
        achievementBox2.setVisibility(View.INVISIBLE);
        achievementBox3.setVisibility(View.INVISIBLE);
        achievementBox4.setVisibility(View.INVISIBLE);
        achievementBox5.setVisibility(View.INVISIBLE);
        achievementBox6.setVisibility(View.INVISIBLE);
        achievementBox7.setVisibility(View.INVISIBLE);
        achievementBox8.setVisibility(View.INVISIBLE);

        // Children are hidden as well and made visible again in each listener's onAnimationStart,
        // together with their box.
        twachievement_1_caption.setVisibility(View.INVISIBLE);
        twachievement_1_description.setVisibility(View.INVISIBLE);
        achievementImageView1.setVisibility(View.INVISIBLE);
        twachievement_2_caption.setVisibility(View.INVISIBLE);
        twachievement_2_description.setVisibility(View.INVISIBLE);
        achievementImageView2.setVisibility(View.INVISIBLE);
        twachievement_3_caption.setVisibility(View.INVISIBLE);
        twachievement_3_description.setVisibility(View.INVISIBLE);
        achievementImageView3.setVisibility(View.INVISIBLE);
        twachievement_4_caption.setVisibility(View.INVISIBLE);
        twachievement_4_description.setVisibility(View.INVISIBLE);
        achievementImageView4.setVisibility(View.INVISIBLE);
        twachievement_5_caption.setVisibility(View.INVISIBLE);
        twachievement_5_description.setVisibility(View.INVISIBLE);
        achievementImageView5.setVisibility(View.INVISIBLE);
        twachievement_6_caption.setVisibility(View.INVISIBLE);
        twachievement_6_description.setVisibility(View.INVISIBLE);
        achievementImageView6.setVisibility(View.INVISIBLE);
        twachievement_7_caption.setVisibility(View.INVISIBLE);
        twachievement_7_description.setVisibility(View.INVISIBLE);
        achievementImageView7.setVisibility(View.INVISIBLE);
        twachievement_8_caption.setVisibility(View.INVISIBLE);
        twachievement_8_description.setVisibility(View.INVISIBLE);
        achievementImageView8.setVisibility(View.INVISIBLE);

        // зпдаем размер элементам ImageView
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Height is used only for the stars image below.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // A third of the width is set aside, and each image gets 80% of a third of the rest. For a
        // 1080 px wide screen, asideWidth = 356 and imageSize = (724 / 3 * 80) / 100 = 192. Dividing by
        // 3 before multiplying truncates early, so keep this order if sizes must stay the same.
        int asideWidth = screenWidth * 33 / 100;
        int imageSize = ((screenWidth - asideWidth) / 3 * 80) / 100;
        setImageSize(achievementImageView1, imageSize, imageSize);
        setImageSize(achievementImageView2, imageSize, imageSize);
        setImageSize(achievementImageView3, imageSize, imageSize);
        setImageSize(achievementImageView4, imageSize, imageSize);
        setImageSize(achievementImageView5, imageSize, imageSize);
        setImageSize(achievementImageView6, imageSize, imageSize);
        setImageSize(achievementImageView7, imageSize, imageSize);
        setImageSize(achievementImageView8, imageSize, imageSize);


        // Runs after the views are found, hidden and sized, since it changes their colours and
        // images and starts the reveal chain.
        checkAchievement();

        topImageView = (ImageView) findViewById(R.id.iwstop);
        bottomImageView = (ImageView) findViewById(R.id.iwsbottom);
        starsImageView3 = (ImageView) findViewById(R.id.iw3stars);

        // Strips are 80% of the screen width and one tenth of that tall: a 1080 px screen gives
        // 864 x 86. setImageSize takes height first, then width.
        int stripWidth = (screenWidth * 80) / 100;
        int stripHeight = (stripWidth * 10) / 100;
        int starsWidth;

        setImageSize(topImageView, stripHeight, stripWidth);
        setImageSize(bottomImageView, stripHeight, stripWidth);

        // Stars are 4% of the screen height and 2.72 times as wide: a 1920 px height gives 76 px
        // high and 76 * 272 / 100 = 206 px wide.
        int starsHeight = screenHeight * 4 / 100;
        starsWidth = (starsHeight * 272) / 100;
        setImageSize(starsImageView3, starsHeight, starsWidth);


    }

    /**
     * Decides which of the eight entries are earned, restyles those entries, saves flags for
     * entries 1 to 5, and then starts the reveal chain with box 1.
     */
    private void checkAchievement() {

        // Stores the preferences in the shared field before reading; the same object is then used
        // to write the achievement flags.
        sp = getSharedPreferences(QUIZ_COUNTRY_PREF, Context.MODE_PRIVATE);
        // level1 defaults to 0 and the others to -1; both fail the "> 0" tests, so a level with no
        // stored value counts as not done.
        int level1 = sp.getInt("level1",0);
        int level2 = sp.getInt("level2",-1);
        int level3 = sp.getInt("level3",-1);
        int level4 = sp.getInt("level4",-1);
        int level5 = sp.getInt("level5",-1);
        int level6 = sp.getInt("level6",-1);
        int level7 = sp.getInt("level7",-1);
        int level8 = sp.getInt("level8",-1);
        int level9 = sp.getInt("level9",-1);
        int level10 = sp.getInt("level10",-1);
        int level11 = sp.getInt("level11",-1);
        int level12 = sp.getInt("level12",-1);
        int level13 = sp.getInt("level13",-1);
        int level14 = sp.getInt("level14",-1);
        int level15 = sp.getInt("level15",-1);
        int level16 = sp.getInt("level16",-1);
        // Flags 6 to 8 are only read on this screen; nothing here writes them, and any non-zero
        // value counts as earned.
        int achievement6 = sp.getInt("achievement6",0);
        int achievement7 = sp.getInt("achievement7",0);
        int achievement8 = sp.getInt("achievement8",0);

        // First complete first Level
        if (level1 > 0) {
            // The flag is written with a synchronous commit each time the screen opens and the
            // condition holds; it is never set back to 0 here.
            sp.edit().putInt("achievement1", 1).commit();
            twachievement_1_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_1_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement1.png", achievementImageView1);
        }

        // First complete first 4 Level
        if (level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0) {
            // Needs levels 1 to 4 all above 0; for example, level4 = -1 (no stored value) keeps
            // this entry grey.
            sp.edit().putInt("achievement2", 1).commit();
            twachievement_2_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_2_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement2.png", achievementImageView2);
        }

        // First complete first 8 Level
        if (level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0 &&
                level5 > 0 && level6 > 0 && level7 > 0 && level8 > 0) {
            // Needs levels 1 to 8 all above 0.
            sp.edit().putInt("achievement3", 1).commit();
            twachievement_3_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_3_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement3.png", achievementImageView3);
        }

        // Complete all 16 Level
        if (level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0 &&
                level5 > 0 && level6 > 0 && level7 > 0 && level8 > 0 &&
                level9 > 0 && level10 > 0 && level11 > 0 && level12 > 0 &&
                level13 > 0 && level14 > 0 && level15 > 0 && level16 > 0 ) {
            // Needs all sixteen levels above 0.
            sp.edit().putInt("achievement4", 1).commit();
            twachievement_4_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_4_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement4.png", achievementImageView4);
        }

        // Complete all 16 Level with 3 stars
        if (level1 == 3 && level2 == 3 && level3 == 3 && level4 == 3 &&
                level5 == 3 && level6 == 3 && level7 == 3 && level8 == 3 &&
                level9 == 3 && level10 == 3 && level11 == 3 && level12 == 3 &&
                level13 == 3 && level14 == 3 && level15 == 3 && level16 == 3 ) {
            // Needs every one of the sixteen level values to equal exactly 3; a single level with
            // any other value keeps this entry grey.
            sp.edit().putInt("achievement5", 1).commit();
            twachievement_5_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_5_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement5.png", achievementImageView5);
        }
        // Earned when the stored achievement6 value is non-zero; unlike 1 to 5, no flag is saved
        // here.
        if (achievement6 != 0) {
            twachievement_6_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_6_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement6.png", achievementImageView6);
        }

        // Same rule as entry 6, using the stored achievement7 value.
        if (achievement7 != 0) {
            twachievement_7_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_7_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement7.png", achievementImageView7);
        }
        // Same rule as entry 6, using the stored achievement8 value.
        if (achievement8 != 0) {
            twachievement_8_caption.setTextColor(getResources().getColor(R.color.colorTextDark));
            twachievement_8_description.setTextColor(getResources().getColor(R.color.colorTextDark));
            loadImageFromAsset("addition/achievement8.png", achievementImageView8);
        }


        // Only box 1 is started here, after a 500 ms delay; boxes 2 to 8 are started in turn by
        // the listeners' onAnimationEnd.
        achievementAnimation1.setStartOffset(500);
        achievementBox1.startAnimation(achievementAnimation1);


    }

    /**
     * Reveals entry 1 and passes the chain on; the pattern repeats in listeners 2 to 7.
     */
    Animation.AnimationListener achievementAnimationListener1 = new Animation.AnimationListener() {
        // Views become visible as the fade begins, so the box appears through the animation and
        // not before it.
        public void onAnimationStart(Animation animation) {

            twachievement_1_caption.setVisibility(View.VISIBLE);
            twachievement_1_description.setVisibility(View.VISIBLE);
            achievementImageView1.setVisibility(View.VISIBLE);
            achievementBox1.setVisibility(View.VISIBLE);
        }

        // Starting the next box only when this fade ends makes the entries appear strictly one at
        // a time, in order 1 to 8.
        public void onAnimationEnd(Animation animation) {

            achievementAnimation2.setStartOffset(0);
            achievementBox2.startAnimation(achievementAnimation2);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Shows entry 2 at its fade start and starts box 3 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener2 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_2_caption.setVisibility(View.VISIBLE);
            twachievement_2_description.setVisibility(View.VISIBLE);
            achievementImageView2.setVisibility(View.VISIBLE);
            achievementBox2.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            // The offset is set to 0 so the next box follows with no extra pause; only box 1 waits
            // 500 ms.
            achievementAnimation3.setStartOffset(0);
            achievementBox3.startAnimation(achievementAnimation3);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Shows entry 3 at its fade start and starts box 4 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener3 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_3_caption.setVisibility(View.VISIBLE);
            twachievement_3_description.setVisibility(View.VISIBLE);
            achievementImageView3.setVisibility(View.VISIBLE);
            achievementBox3.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            achievementAnimation4.setStartOffset(0);
            achievementBox4.startAnimation(achievementAnimation4);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Shows entry 4 at its fade start and starts box 5 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener4 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_4_caption.setVisibility(View.VISIBLE);
            twachievement_4_description.setVisibility(View.VISIBLE);
            achievementImageView4.setVisibility(View.VISIBLE);
            achievementBox4.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            achievementAnimation5.setStartOffset(0);
            achievementBox5.startAnimation(achievementAnimation5);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Shows entry 5 at its fade start and starts box 6 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener5 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_5_caption.setVisibility(View.VISIBLE);
            twachievement_5_description.setVisibility(View.VISIBLE);
            achievementImageView5.setVisibility(View.VISIBLE);
            achievementBox5.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            achievementAnimation6.setStartOffset(0);
            achievementBox6.startAnimation(achievementAnimation6);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Shows entry 6 at its fade start and starts box 7 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener6 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_6_caption.setVisibility(View.VISIBLE);
            twachievement_6_description.setVisibility(View.VISIBLE);
            achievementImageView6.setVisibility(View.VISIBLE);
            achievementBox6.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            achievementAnimation7.setStartOffset(0);
            achievementBox7.startAnimation(achievementAnimation7);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Shows entry 7 at its fade start and starts box 8 when it ends.
     */
    Animation.AnimationListener achievementAnimationListener7 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_7_caption.setVisibility(View.VISIBLE);
            twachievement_7_description.setVisibility(View.VISIBLE);
            achievementImageView7.setVisibility(View.VISIBLE);
            achievementBox7.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animation animation) {

            achievementAnimation8.setStartOffset(0);
            achievementBox8.startAnimation(achievementAnimation8);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Last link of the chain: shows entry 8 and starts nothing further.
     */
    Animation.AnimationListener achievementAnimationListener8 = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {

            twachievement_8_caption.setVisibility(View.VISIBLE);
            twachievement_8_description.setVisibility(View.VISIBLE);
            achievementImageView8.setVisibility(View.VISIBLE);
            achievementBox8.setVisibility(View.VISIBLE);
        }

        // Empty on purpose, because box 8 is the final entry and the reveal sequence stops here.
        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Opens the path inside the app's assets folder, decodes it into a Drawable and sets it on the
     * view. On an IOException it returns without changing the view, so an entry keeps whatever
     * image it already had.
     */
    public void loadImageFromAsset(String url, ImageView imageView) {

        try {
            InputStream inputStream = getAssets().open(url);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            imageView.setImageDrawable(drawable);
            inputStream.close();
        } catch (IOException ex) {
            return;
        }
    }

    /**
     * Writes the size straight into the view's existing layout params (height first, then width).
     * Every call here happens in onCreate before the first layout pass, so that pass picks up the
     * new size.
     */
    public void setImageSize(ImageView imageView, int h, int w) {
        ViewGroup.LayoutParams parms = imageView.getLayoutParams();
        parms.height = h;
        parms.width = w;
    }

    /**
     * Goes back to PreStartActivity with a slide-right transition and finishes this activity, so
     * it is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AchievementActivity.this, PreStartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }

    /**
     * Required by View.OnClickListener; a click passed to this activity does nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
