/*
 * Runs one level of a capital-city quiz. At start it draws ten distinct country ids for the chosen
 * level. Each round shows a country's picture and name with four buttons: one holds its capital
 * and the others are filled from that country's non-capital cities in the local SQLite database. A
 * correct press advances CurGame, adds the question's remaining points to the total and opens a
 * dialog; that dialog's OK loads the next round or, after the tenth question, opens EndActivity. A
 * wrong press disables that button, lowers the points and marks the question's stone red. An info
 * button with a looping pulse animation opens a details dialog for the current country.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

/**
 * The activity is its own click listener for the four answer buttons and the info button, and
 * onClick tells them apart by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Kept as a field so that anonymous listeners and dialogs can reach the activity as a Context.
     */
    final Context context = this;
    private ImageView iw, iwst, iwsb;
    private Button btn1, btn2, btn3, btn4, btnInfo;
    private TextView tw1, tw2, tw3, tw4;
    private SQLiteDatabase db;
    private Random random;
    /**
     * Number of questions per level. qsequence is sized from it, the dialog's OK handler compares
     * CurGame with it to end the level, and the stones pp1 to pp10 cover exactly ten questions.
     */
    private int countQuestions = 10;
    /**
     * Zero-based index into qsequence. It only moves forward on a correct answer, so right after a
     * correct press it already points at the next question.
     */
    private int CurGame = 0;
    /**
     * Number of the button, 1 to 4, that holds the capital in the current round.
     */
    private int CurRightAnswer = 0;
    private int CurLevel;
    /**
     * Stays true while the current question has had no wrong press; only then is its stone painted
     * green on a correct answer.
     */
    private boolean flag = true;
    private Typeface boldTypeface;
    private Animation animationImg, animationinfobutton_in, animationinfobutton_out, shakeanimation;
    /**
     * btnsizw is the shared height, 7% of screen height, used for the answer buttons and for the
     * OK buttons of both dialogs.
     */
    private int screenWidth, screenHeight, btnsizw;
    /**
     * Temp_result is the points still available for the current question, and Total_result sums
     * them over the level. Total_qess_count counts every answer press, right or wrong. q_number
     * holds the latest random draw in GetRandomSequence.
     */
    private int Total_result, Total_qess_count, Temp_result, q_number;
    private View linear, pp1, pp2, pp3, pp4, pp5,pp6, pp7, pp8, pp9, pp10;
    private AdView mAdView;
    /**
     * While true, the info button's in and out animations restart each other in a loop; clearing
     * it lets the loop stop when the current animation ends.
     */
    private boolean amimation_run = false;
    public SharedPreferences sp;
    /**
     * Country ids for this level, one per question, in play order; 0 marks an unfilled slot while
     * the array is built.
     */
    int[] qsequence;
    /**
     * Selects the _ru or _en column in every query and so the language of all names shown.
     */
    private boolean is_ru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = (AdView)findViewById(R.id.awdLayout);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Total_qess_count = 0;

        Intent intent = getIntent();
        // Defaults to level 1 when the launching intent has no "curLevel" extra. The level picks
        // the id range in GetRandomSequence and is passed on to EndActivity.
        CurLevel = intent.getIntExtra("curLevel", 1);

        // The string resource must parse as an integer. A value of 0 selects Russian names and any
        // other value selects English.
        String locale = getResources().getString(R.string.local);
        if (Integer.parseInt(locale) == 0) is_ru = true;
        else is_ru = false;

        animationImg = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animationinfobutton_in = AnimationUtils.loadAnimation(this, R.anim.infobutton_in);
        animationinfobutton_out = AnimationUtils.loadAnimation(this, R.anim.infobutton_out);
        // The listeners are attached once here. They chain the fade-in of each new round into the
        // info button's pulsing loop.
        animationinfobutton_in.setAnimationListener(mAnimationListener_in);
        animationinfobutton_out.setAnimationListener(mAnimationListener_out);
        animationImg.setAnimationListener(mAnimationListenerImg);

        tw1 = (TextView) findViewById(R.id.tw1);
        tw2 = (TextView) findViewById(R.id.tw2);
        tw3 = (TextView) findViewById(R.id.tw3);
        tw4 = (TextView) findViewById(R.id.tw4);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        iw = (ImageView) findViewById(R.id.iw);
        // The picture spans the full screen width and is 38% as tall. For example, 1080 px wide
        // gives 1080*38/100 = 410 px, using integer division.
        setImageSize(iw, screenWidth * 38 / 100, screenWidth);

        iwst = (ImageView) findViewById(R.id.iwst);
        int sw = screenWidth * 80 / 100;
        iwsb = (ImageView) findViewById(R.id.iwsb);
        // Both strip images are 80% of the screen width and a tenth of that high, so 1080 px gives
        // 864 by 86.
        setImageSize(iwst, sw * 10 / 100, sw);
        setImageSize(iwsb, sw * 10 / 100, sw);

        linear = findViewById(R.id.MainAppLayout);
        pp1 = findViewById(R.id.pp1);
        pp2 = findViewById(R.id.pp2);
        pp3 = findViewById(R.id.pp3);
        pp4 = findViewById(R.id.pp4);
        pp5 = findViewById(R.id.pp5);
        pp6 = findViewById(R.id.pp6);
        pp7 = findViewById(R.id.pp7);
        pp8 = findViewById(R.id.pp8);
        pp9 = findViewById(R.id.pp9);
        pp10 = findViewById(R.id.pp10);

        shakeanimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        tw1.setTypeface(boldTypeface);
        tw2.setTypeface(boldTypeface);
        tw3.setTypeface(boldTypeface);
        tw4.setTypeface(boldTypeface);
        tw4.setText(getResources().getString(R.string.l1) + " " + String.valueOf(CurLevel));

        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        btn4 = (Button) findViewById(R.id.button4);

        btnInfo = (Button) findViewById(R.id.buttoninfo);

        btn1.setTypeface(boldTypeface);
        btn2.setTypeface(boldTypeface);
        btn3.setTypeface(boldTypeface);
        btn4.setTypeface(boldTypeface);

        btn1.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn2.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn3.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn4.setTextColor(getResources().getColor(R.color.colorTextDark));

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);

        btnInfo.setOnClickListener(this);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // For example, 1920 px of screen height gives 134 px buttons.
        btnsizw = screenHeight * 7 / 100;
        btn1.getLayoutParams().height = btnsizw;
        btn2.getLayoutParams().height = btnsizw;
        btn3.getLayoutParams().height = btnsizw;
        btn4.getLayoutParams().height = btnsizw;

        // Reads iw's height as just set by setImageSize, not a measured height, so this line must
        // stay after that call. With a 410 px picture the info button becomes a 184 px square.
        int infotbtn = iw.getLayoutParams().height * 45 / 100;
        btnInfo.getLayoutParams().height = infotbtn;
        btnInfo.getLayoutParams().width = infotbtn;

        random = new Random();

        DBHelper dbHelper = new DBHelper(this);
        // The database stays open for the activity's lifetime and is closed in onDestroy.
        db = dbHelper.getReadableDatabase();

        /*Кол-во вопросов*/
        qsequence = new int[countQuestions];

        // Must run before GetRound, which reads qsequence[CurGame].
        GetRandomSequence();

        GetRound(CurGame);

    }

    /**
     * Fills the screen for question CurGame. It resets per-question state, loads the country
     * picture, name and four answer labels, re-enables every button and starts the entry
     * animations. Callers pass the CurGame field, which this parameter shadows.
     */
    private void GetRound(int CurGame) {

        // Stops the previous round's info-button loop; the animations started below arm it again.
        amimation_run = false;

        // Each question starts worth 10 points, and onClick lowers this on wrong presses.
        Temp_result = 10;
        flag = true;

        iw.setVisibility(View.INVISIBLE);
        btnInfo.setVisibility(View.INVISIBLE);

        btn1.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn2.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn3.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn4.setTextColor(getResources().getColor(R.color.colorTextDark));

        tw2.setText(getResources().getString(R.string.question) + " " + String.valueOf(CurGame + 1) + " " + getResources().getString(R.string.of1) + " " + countQuestions);

        String image_idName_null = "";
        String image_idName_every1 = "00";
        String image_idName_every = "0";

        // Ids are zero-padded to three digits for asset names: 7 gives "007", 42 gives "042", and
        // ids above 99, such as 123, are used as they are.
        if (qsequence[CurGame]<10) image_idName_null = image_idName_every1+String.valueOf(qsequence[CurGame]);
        if ((qsequence[CurGame]>9) & (qsequence[CurGame]<100)) image_idName_null = image_idName_every+String.valueOf(qsequence[CurGame]);

        String image_idName = image_idName_null;

        if (qsequence[CurGame]>99) image_idName = String.valueOf(qsequence[CurGame]);

        loadImageFromAsset("images/picture_"+image_idName+".png",iw);

        // If several rows match, the loop leaves the last row's name shown.
        String Query = "select name_ru, name_en from countrys where _id = " + qsequence[CurGame];

        Cursor cursor = db.rawQuery(Query, null);
        if (cursor != null ) {
            if  (cursor.moveToFirst()) {
                do {
                    if (is_ru) {
                        tw1.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
                    } else {
                        tw1.setText(cursor.getString(cursor.getColumnIndex("name_en")));
                    }

                }while (cursor.moveToNext());
            }
        }
        cursor.close();

        Query = "select name_ru, name_en from citys where iscapital = 1 and country ="+ String.valueOf(qsequence[CurGame]);
        // The capital's button is chosen uniformly from 1 to 4 before the query, so each capital
        // row goes to that button.
        int rnd = random.nextInt(4)+1;
        CurRightAnswer = rnd;
        cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            do {
                String line = "";
                if (is_ru) {
                    line = cursor.getString(cursor.getColumnIndex("name_ru"));
                } else {
                    line = cursor.getString(cursor.getColumnIndex("name_en"));
                }
                switch (rnd) {
                    case 1: {
                        btn1.setText(line);
                        break;
                    }
                    case 2: {
                        btn2.setText(line);
                        break;
                    }
                    case 3: {
                        btn3.setText(line);
                        break;
                    }
                    case 4: {
                        btn4.setText(line);
                        break;
                    }
                    default:
                        break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Distractors fill the other buttons in ascending order, starting at button 1 unless
        // button 1 holds the capital, in which case they start at 2.
        if (1 == rnd) {
            rnd = 2;
        } else {
            rnd = 1;
        }

        Query = "select name_ru, name_en from citys where iscapital <> 1 and country = "+ qsequence[CurGame];
        cursor = db.rawQuery(Query, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String line = "";
                if (is_ru) {
                    line = cursor.getString(cursor.getColumnIndex("name_ru"));
                } else {
                    line = cursor.getString(cursor.getColumnIndex("name_en"));
                }
                switch (rnd) {
                    case 1: {
                        btn1.setText(line);
                        break;
                    }
                    case 2: {
                        btn2.setText(line);
                        break;
                    }
                    case 3: {
                        btn3.setText(line);
                        break;
                    }
                    case 4: {
                        btn4.setText(line);
                        break;
                    }
                    default:
                        break;
                }
                // skip the button holding the right answer
                rnd++;
                // For example, with the capital on 2 the distractors go to 1, 3 and 4. With the
                // capital on 4 they go to 1, 2 and 3, then rnd jumps to 5, so any further rows
                // reach the default branch and change no button.
                if (rnd == CurRightAnswer) rnd++;
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Undoes the disabling done by wrong presses in the previous round.
        btn1.setEnabled(true);
        btn2.setEnabled(true);
        btn3.setEnabled(true);
        btn4.setEnabled(true);

        // The first question skips the fade: its info button starts pulsing directly after a 500
        // ms offset. Later rounds fade in the picture and the info button, and
        // mAnimationListenerImg starts the pulse when the fade ends.
        if (CurGame + 1 != 1) {
            iw.startAnimation(animationImg);
            btnInfo.startAnimation(animationImg);
        } else {
            amimation_run = true;
            animationinfobutton_in.setStartOffset(500);
            btnInfo.startAnimation(animationinfobutton_in);
        }

        // The views were hidden while their content was replaced; the animations are already
        // started on them.
        iw.setVisibility(View.VISIBLE);
        btnInfo.setVisibility(View.VISIBLE);

    }
    /**
     * Fires when a round's fade ends. It arms the pulse loop and starts the in animation after
     * 1000 ms. Because animationinfobutton_in is a single shared object, this offset also applies
     * to each restart from mAnimationListener_out, so every pulse waits a second.
     */
    Animation.AnimationListener mAnimationListenerImg = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            amimation_run = true;
            animationinfobutton_in.setStartOffset(1000);
            btnInfo.startAnimation(animationinfobutton_in);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * At the end of the in animation, plays the out animation, but only while the loop is armed.
     */
    Animation.AnimationListener mAnimationListener_in = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (amimation_run) btnInfo.startAnimation(animationinfobutton_out);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Together with mAnimationListener_in it forms a ping-pong that runs until amimation_run is
     * cleared by an info press or by the next GetRound.
     */
    Animation.AnimationListener mAnimationListener_out = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (amimation_run)       btnInfo.startAnimation(animationinfobutton_in);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Rejection sampling. It draws ids from the level's ten-id range until every slot holds a
     * distinct one. Level L draws from 10*(L-1)+1 to 10*L, so level 3 gives 21 to 30. With ten
     * slots and ten ids, the result is a shuffled permutation of the whole range. Using 0 as the
     * empty marker works because draws start at 1.
     */
    private void GetRandomSequence() {
        // Clears the array so that a rebuild, such as the one before EndActivity starts, begins
        // with every slot empty.
        Arrays.fill(qsequence, 0);
        boolean point = true;
        while (point) {

            boolean point2 = false;
            if (CurLevel == 1) {
                // nextInt(10) returns 0 to 9, so each branch spans its base to base+9.
                q_number = random.nextInt(10) + 1;
            }
            if (CurLevel == 2) {
                q_number = random.nextInt(10) + 11;
            }
            if (CurLevel == 3) {
                q_number = random.nextInt(10) + 21;
            }
            if (CurLevel == 4) {
                q_number = random.nextInt(10) + 31;
            }
            if (CurLevel == 5) {
                q_number = random.nextInt(10) + 41;
            }
            if (CurLevel == 6) {
                q_number = random.nextInt(10) + 51;
            }
            if (CurLevel == 7) {
                q_number = random.nextInt(10) + 61;
            }
            if (CurLevel == 8) {
                q_number = random.nextInt(10) + 71;
            }
            if (CurLevel == 9) {
                q_number = random.nextInt(10) + 81;
            }
            if (CurLevel == 10) {
                q_number = random.nextInt(10) + 91;
            }
            if (CurLevel == 11) {
                q_number = random.nextInt(10) + 101;
            }
            if (CurLevel == 12) {
                q_number = random.nextInt(10) + 111;
            }
            if (CurLevel == 13) {
                q_number = random.nextInt(10) + 121;
            }
            if (CurLevel == 14) {
                q_number = random.nextInt(10) + 131;
            }
            if (CurLevel == 15) {
                q_number = random.nextInt(10) + 141;
            }
            if (CurLevel == 16) {
                q_number = random.nextInt(10) + 151;
            }

            /* Если такое значение уже определенно пересчитываем. */
            for (int i = 0; i < qsequence.length; i++) {
                if (qsequence[i] == q_number) {
                    point2 = true;
                    break;
                }
            }

            /*Если такого значения нет, заносим номер вопроса в массив*/
            if (!point2) {
                for (int i = 0; i < qsequence.length; i++) {
                    /*Если в данном элементе ничего невнесено, заносим*/
                    if (qsequence[i] == 0) {
                        qsequence[i] = q_number;
                        break;
                    }
                }
            }

            /*Если все элементы массива заполнены значениями, меняем point для выхода из while*/
            boolean point3 = true;
            for (int i = 0; i < qsequence.length; i++) {
                if (qsequence[i] == 0) {
                    point3 = false;
                    break;
                }
            }
            if (point3) point = false;
        }
    }

    /**
     * Handles one press. Answer buttons are scored, while the info button opens the details dialog
     * without scoring or counting. Points traced from 10: the first miss leaves 5, the second
     * reaches 0 and is raised to 1, the third gives -4 and is clamped to 0. So a correct answer
     * after 0, 1, 2 or 3 misses adds 10, 5, 1 or 0.
     */
    @Override
    public void onClick(View v) {


        boolean amimation_run_flag = false; // нужно для проверки нажатия на инфо, если нажали на ответ, то после окна, появится анимация

        // Set when the pressed button held the capital.
        boolean Temp_Choose_btn = false;
        switch (v.getId()) {
            case R.id.button1: {
                if (CurRightAnswer == 1) {
                    Temp_Choose_btn = true;
                    // Advancing here means that later code about the question just answered must
                    // read qsequence[CurGame-1].
                    CurGame++;
                } else {
                    // A disabled wrong button cannot be pressed again this round, so each wrong
                    // button costs points only once.
                    btn1.setEnabled(false);
                    btn1.setTextColor(getResources().getColor(R.color.colorLightGray));
                }
                break;
            }
            case R.id.button2: {
                if (CurRightAnswer == 2) {
                    Temp_Choose_btn = true;
                    CurGame++;
                } else {
                    btn2.setEnabled(false);
                    btn2.setTextColor(getResources().getColor(R.color.colorLightGray));
                }
                break;
            }
            case R.id.button3: {
                if (CurRightAnswer == 3) {
                    Temp_Choose_btn = true;
                    CurGame++;
                } else {
                    btn3.setEnabled(false);
                    btn3.setTextColor(getResources().getColor(R.color.colorLightGray));
                }
                break;
            }
            case R.id.button4: {
                if (CurRightAnswer == 4) {
                    Temp_Choose_btn = true;
                    CurGame++;
                } else {
                    btn4.setEnabled(false);
                    btn4.setTextColor(getResources().getColor(R.color.colorLightGray));
                }
                break;
            }
            case R.id.buttoninfo: {
                // Clearing amimation_run stops the pulse loop after its current animation. The
                // loop stays off until GetRound runs again.
                GetInfoDialog();
                amimation_run_flag = true;
                amimation_run = false;
                break;
            }
        }
        if (!amimation_run_flag) {
            // Counts right and wrong presses alike; the total is passed to EndActivity.
            Total_qess_count++;
            if (Temp_Choose_btn) {

                Total_result += Temp_result;

                // The dialog cannot be cancelled, so the next round starts only from its OK
                // button. show() does not block, so the stone below is painted at once.
                GetRightAnswerDialog();

                if (flag) {
                    // CurGame has already advanced, so case n paints stone n. For example, a
                    // correct first question gives CurGame 1 and paints pp1.
                    switch (CurGame) {
                        case 1: {
                            pp1.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 2: {
                            pp2.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 3: {
                            pp3.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 4: {
                            pp4.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 5: {
                            pp5.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 6: {
                            pp6.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 7: {
                            pp7.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 8: {
                            pp8.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 9: {
                            pp9.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        case 10: {
                            pp10.setBackgroundResource(R.drawable.green_stone);
                            break;
                        }
                        default:
                            break;
                    }
                }

            } else {

                Temp_result -= 5;

                // Keeps a second miss worth 1 point rather than 0; only a further miss reaches 0.
                if (Temp_result == 0) Temp_result = 1;
                if (Temp_result < 0) Temp_result = 0;

                // Any miss on this question keeps its stone from turning green, so the red mark
                // stays.
                flag = false;

                linear.startAnimation(shakeanimation);

                // CurGame has not advanced on a wrong press, so case n paints stone n+1. For
                // example, the first question has CurGame 0 and paints pp1, the same stone the
                // correct branch uses.
                switch (CurGame) {
                    case 0: {
                        pp1.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 1: {
                        pp2.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 2: {
                        pp3.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 3: {
                        pp4.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 4: {
                        pp5.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 5: {
                        pp6.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 6: {
                        pp7.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 7: {
                        pp8.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 8: {
                        pp9.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    case 9: {
                        pp10.setBackgroundResource(R.drawable.red_stone);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Builds a modal details dialog for the question still on screen. It reads qsequence[CurGame],
     * which has not advanced, and shows the country's map, name and four info values. It can be
     * opened any number of times per round.
     */
    private void GetInfoDialog() {

        Dialog dialog = new Dialog(context);

        dialog.setCancelable(false);
        dialog.getWindow();
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_inform);

        Button buttonOk = (Button) dialog.findViewById(R.id.button1);
        buttonOk.setTextColor(getResources().getColor(R.color.colorTextDark));
        buttonOk.setTypeface(boldTypeface);
        buttonOk.getLayoutParams().height = btnsizw;

        TextView tw1 = (TextView) dialog.findViewById(R.id.tw1);
        TextView tw4 = (TextView) dialog.findViewById(R.id.tw4);
        TextView tw5 = (TextView) dialog.findViewById(R.id.tw5);
        TextView tw6 = (TextView) dialog.findViewById(R.id.tw6);
        TextView tw7 = (TextView) dialog.findViewById(R.id.tw7);
        TextView tw8 = (TextView) dialog.findViewById(R.id.tw8);
        TextView tw44 = (TextView) dialog.findViewById(R.id.tw44);
        TextView tw55 = (TextView) dialog.findViewById(R.id.tw55);
        TextView tw66 = (TextView) dialog.findViewById(R.id.tw66);
        TextView tw77 = (TextView) dialog.findViewById(R.id.tw77);
        TextView tw88 = (TextView) dialog.findViewById(R.id.tw88);

        tw1.setTypeface(boldTypeface);
        tw4.setTypeface(boldTypeface);
        tw5.setTypeface(boldTypeface);
        tw6.setTypeface(boldTypeface);
        tw7.setTypeface(boldTypeface);
        tw8.setTypeface(boldTypeface);
        tw44.setTypeface(boldTypeface);
        tw55.setTypeface(boldTypeface);
        tw66.setTypeface(boldTypeface);
        tw77.setTypeface(boldTypeface);
        tw88.setTypeface(boldTypeface);

        ImageView maps = (ImageView) dialog.findViewById(R.id.iw1);

        String image_idName_null = "";
        String image_idName_every1 = "00";
        String image_idName_every = "0";

        // Uses the same three-digit padding as GetRound, here to build the name maps/map_XXX.png.
        if (qsequence[CurGame]<10) image_idName_null = image_idName_every1+String.valueOf(qsequence[CurGame]);
        if ((qsequence[CurGame]>9) & (qsequence[CurGame]<100)) image_idName_null = image_idName_every+String.valueOf(qsequence[CurGame]);

        String image_idName = image_idName_null;
        if (qsequence[CurGame]>99) image_idName = String.valueOf(qsequence[CurGame]);

        loadImageFromAsset("maps/map_"+image_idName+".png",maps);

        int sw = screenWidth * 80 / 100;

        // The map is 80% of the screen width and 47% of that high.
        setImageSize(maps, sw * 47 / 100, sw);

        // Reads four value columns in the selected language. If several rows match, the last row's
        // values stay shown.
        String Query = "select value1_ru, value1_en, value2_ru, value2_en, value3_ru, value3_en, value4_ru, value4_en from infos where country = "+qsequence[CurGame];

        Cursor cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            do {

                if (is_ru) {
                    tw44.setText(cursor.getString(cursor.getColumnIndex("value1_ru")));
                    tw55.setText(cursor.getString(cursor.getColumnIndex("value2_ru")));
                    tw66.setText(cursor.getString(cursor.getColumnIndex("value3_ru")));
                    tw77.setText(cursor.getString(cursor.getColumnIndex("value4_ru")));
                } else {
                    tw44.setText(cursor.getString(cursor.getColumnIndex("value1_en")));
                    tw55.setText(cursor.getString(cursor.getColumnIndex("value2_en")));
                    tw66.setText(cursor.getString(cursor.getColumnIndex("value3_en")));
                    tw77.setText(cursor.getString(cursor.getColumnIndex("value4_en")));
                }

            }while (cursor.moveToNext());
        }
        cursor.close();

        Query = "select name_ru, name_en from countrys where _id = " + qsequence[CurGame];
        cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            do {
                if (is_ru) {
                    tw1.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
                } else {
                    tw1.setText(cursor.getString(cursor.getColumnIndex("name_en")));
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        tw88.setText("...");

        // OK only dismisses the dialog. amimation_run was cleared in onClick, so the pulse stays
        // stopped until the next round.
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        dialog.show();
    }

    /**
     * Shown after a correct press, when CurGame has already advanced, so every lookup uses
     * qsequence[CurGame-1]. It shows the country, its capital and one random fact. Its OK button
     * either continues the level or ends it.
     */
    private void GetRightAnswerDialog() {

        Dialog dialog = new Dialog(context);

        dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog);

        TextView tw11 = (TextView) dialog.findViewById(R.id.tw11);
        TextView tw22 = (TextView) dialog.findViewById(R.id.tw22);
        TextView tw44 = (TextView) dialog.findViewById(R.id.tw44);

        tw11.setTypeface(boldTypeface);
        tw22.setTypeface(boldTypeface);
        tw44.setTypeface(boldTypeface);

        String Query = "select name_ru, name_en from countrys where _id =" + qsequence[CurGame-1];

        Cursor cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            do {
                TextView countryView = (TextView) dialog.findViewById(R.id.tw2);

                if (is_ru) {
                    countryView.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
                } else {
                    countryView.setText(cursor.getString(cursor.getColumnIndex("name_en")));
                }
                countryView.setTypeface(boldTypeface);

            }while (cursor.moveToNext());
        }
        cursor.close();

        Query = "select name_ru, name_en from citys where iscapital = 1 and country = "+ qsequence[CurGame-1];
        cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            do {
                TextView capitalView = (TextView) dialog.findViewById(R.id.tw3);

                if (is_ru) {
                    capitalView.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
                } else {
                    capitalView.setText(cursor.getString(cursor.getColumnIndex("name_en")));
                }
                capitalView.setTypeface(boldTypeface);

            }while (cursor.moveToNext());
        }

        cursor.close();

        /*Выводим случайный факт*/
        int num = qsequence[CurGame-1];

        // The placeholder "-" stays when the country has no facts.
        TextView info = (TextView) dialog.findViewById(R.id.twinfo);
        info.setText("-");
        info.setTypeface(boldTypeface);

        Query = "select name_ru, name_en from facts where country ="+String.valueOf(num);
        cursor = db.rawQuery(Query, null);
        if  (cursor != null && cursor.moveToFirst()) {
            int i = 0;
            // Picks a row index uniformly and walks the cursor, counting rows, until it gets
            // there. For example, with 3 facts and num 2, the loop stops on the third row.
            num = random.nextInt(cursor.getCount());
            do {
                if (i==num) {
                    if (is_ru) {
                        info.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
                    } else {
                        info.setText(cursor.getString(cursor.getColumnIndex("name_en")));
                    }
                    break;
                }
                i++;
            }while (cursor.moveToNext());
        }
        cursor.close();

        Button buttonOk = (Button) dialog.findViewById(R.id.button1);
        buttonOk.setTextColor(getResources().getColor(R.color.colorTextDark));
        buttonOk.setTypeface(boldTypeface);
        buttonOk.getLayoutParams().height = btnsizw;

        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // CurGame equals countQuestions only after the tenth correct answer. EndActivity
                // then receives the press count as paramName1, the score as paramName2 and the
                // level, and finish removes the quiz from the back stack.
                if (countQuestions == CurGame) {
                    GetRandomSequence();
                    CurGame = 0;
                    Intent intent = new Intent(context, EndActivity.class);
                    intent.putExtra("paramName1", Total_qess_count);
                    intent.putExtra("paramName2", Total_result);
                    intent.putExtra("curLevel", CurLevel);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    finish();
                } else {
                    // Otherwise the next round loads, with the CurGame already advanced by
                    // onClick.
                    GetRound(CurGame);
                }

            }

        });

        dialog.show();
    }

    /**
     * Loads a PNG from assets into the given view. If the file cannot be opened, the IOException
     * is swallowed and the view keeps whatever drawable it had.
     */
    public void loadImageFromAsset(String fname, ImageView iw) {
        try {
            InputStream ims = getAssets().open(fname);
            Drawable d = Drawable.createFromStream(ims, null);
            iw.setImageDrawable(d);
            ims.close();
        }
        catch(IOException ex) {
            return;
        }
    }

    /**
     * Writes the layout parameters directly; the new size is applied at the view's next layout
     * pass.
     */
    public void setImageSize(ImageView iw, int h, int w) {
        iw.getLayoutParams().height = h;
        iw.getLayoutParams().width = w;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; no query may run after this point.
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Back returns explicitly to SelectLevel and finishes this activity, so the level's
        // progress is dropped.
        Intent intent = new Intent(this, SelectLevel.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }
}
