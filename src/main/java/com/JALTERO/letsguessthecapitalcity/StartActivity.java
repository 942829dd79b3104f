/*
 * Splash screen that resets the current rating, forces the database to be built, and sets fonts
 * and rotating images. While it shows, a background task moves a progress bar with random delays,
 * then opens PreStartActivity and finishes. Before that, checkAchievement turns the stored level
 * scores into achievement flags in the same preferences file. Back presses are ignored, so the
 * screen only ends when the task completes.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * Runs the fake loading; its inner class reads and writes progressBar, random and
     * progressStatusValue from this activity.
     */
    public ProgressTask progressTask;
    private int screenWidth;
    public SharedPreferences sp;
    public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private ImageView mImage5;
    final Context context = this;
    private DBHelper dbh;
    private TextView tw1;
    private TextView tw4;
    private TextView tw5;
    private TextView twload;
    private ProgressBar progressBar;
    private Random random;
    private Animation animation1 = null, animation2 = null, animation3 = null;
    private Typeface philosopherFont;
    /**
     * Counts the steps taken by ProgressTask; reset in onPreExecute and raised once per loop pass.
     */
    private int progressStatusValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        random = new Random();
        // Set Progress Bar Style
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.progressbar);
        progressBar.setProgressDrawable(drawable);

        // execute calls onPreExecute right away on this thread, so progressBar must already be
        // found, as it is above.
        progressTask = new ProgressTask();
        // запустим асинхронную задачу
        progressTask.execute();

        // получим размеры экрана
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // подключаем счет
        sp = getSharedPreferences(QUIZ_COUNTRY_PREF, Context.MODE_PRIVATE);
        // Each launch resets cur_rating to 0; commit writes it before returning.
        sp.edit().putInt("cur_rating",0).commit();

        // Подключаем БД
        dbh = new DBHelper(this);
        // The return value is not used: the call only builds the database, which is closed again.
        dbh.getReadableDatabase();
        dbh.close();

        tw1 = (TextView) findViewById(R.id.tw1);
        tw4 = (TextView) findViewById(R.id.tw4);
        tw5 = (TextView) findViewById(R.id.tw5);
        twload = (TextView) findViewById(R.id.twLoad);

        //Устанавливаем шрифт
        philosopherFont = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        tw1.setTypeface(philosopherFont);
        tw4.setTypeface(philosopherFont);
        tw5.setTypeface(philosopherFont);
        twload.setTypeface(philosopherFont);

        mImage1 = (ImageView) findViewById(R.id.imageView1);
        loadImageFromAsset(mImage1, "addition/krug.png");
        mImage2 = (ImageView) findViewById(R.id.imageView2);
        loadImageFromAsset(mImage2, "addition/cities1.png");
        animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);

        mImage3 = (ImageView) findViewById(R.id.imageView3);
        loadImageFromAsset(mImage3, "addition/cities2.png");
        animation2 = AnimationUtils.loadAnimation(this, R.anim.rotate_back);

        mImage5 = (ImageView) findViewById(R.id.imageView5);
        loadImageFromAsset(mImage5, "addition/planes.png");
        animation3 = AnimationUtils.loadAnimation(this, R.anim.rotate_fast);

        mImage4 = (ImageView) findViewById(R.id.imageView4);
        loadImageFromAsset(mImage4, "addition/viktorina_flag.png");
        // All rotating layers are square at 80% of screen width, e.g. 864 px on a 1080 px screen,
        // so they stay centred on one another.
        int imageSize = 80*screenWidth/100;
        setImageSize(mImage1,imageSize,imageSize);
        setImageSize(mImage2,imageSize,imageSize);
        setImageSize(mImage3,imageSize,imageSize);
        setImageSize(mImage5,imageSize,imageSize);

        // Only three images rotate; mImage1 and mImage4 stay still.
        mImage2.startAnimation(animation1);
        mImage3.startAnimation(animation2);
        mImage5.startAnimation(animation3);

        checkAchievement();
    }

    /**
     * Left empty so back cannot leave the splash screen before loading ends.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
    }

    public void loadImageFromAsset(ImageView iw, String path)
    {
        try
        {
            InputStream stream = getAssets().open(path);
            Drawable drawable = Drawable.createFromStream(stream, null);
            iw.setImageDrawable(drawable);
            stream.close();}
        catch (IOException ex) {

        }
    }

    public void setImageSize(ImageView iw1,int height,int width)
    {
        iw1.getLayoutParams().height = height;
        iw1.getLayoutParams().width = width;
    }

    class ProgressTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // начальная установка
            progressStatusValue = 0;
            progressBar.setProgress(progressStatusValue);
        }

        @Override
        protected Void doInBackground(Void... params) {
            int lowcount = 0;
            // Runs 101 passes, from 0 through 100, so the counter ends at 101.
            for (int i = 0; i <= 100; i++) {
                try {
                    // randomVal is 1 to 10; only 10, a one in ten chance, takes the slow branch.
                    // With every pass at 40 ms the run lasts 4040 ms, and five 150 ms passes with
                    // the rest at 40 ms give 4590 ms.
                    int randomVal = random.nextInt(10) + 1;
                    if(randomVal < 10){
                        TimeUnit.MILLISECONDS.sleep(40);
                    }else{
                        // Only the first five slow draws wait 150 ms; later ones wait 30 ms, so
                        // the run cannot drag on.
                        if(lowcount < 5){
                            TimeUnit.MILLISECONDS.sleep(150);
                            lowcount = lowcount +1;
                        }else{
                            TimeUnit.MILLISECONDS.sleep(30);
                        }
                    }

                    progressStatusValue = progressStatusValue + 1;
                    progressBar.setProgress(progressStatusValue);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Breaking ends doInBackground normally, so onPostExecute still opens the next
                    // screen.
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            super.onPostExecute(result1);
            //запустим основную форму
            Intent intent = new Intent(context, PreStartActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            finish();
        }
    }

    /**
     * Reads the scores for levels 1 to 16 and sets achievement flags to 1. A level counts as
     * passed when its score is above 0, and achievement5 needs all 16 scores equal to 3; flags are
     * only set here, never cleared.
     */
    private void checkAchievement(){
        int lev1 =0;
        int lev2 =-1;
        int lev3 =-1;
        int lev4 =-1;
        int lev5 =-1;
        int lev6 =-1;
        int lev7 =-1;
        int lev8 =-1;
        int lev9 =-1;
        int lev10 =-1;
        int lev11 =-1;
        int lev12 =-1;
        int lev13 =-1;
        int lev14 =-1;
        int lev15 =-1;
        int lev16 =-1;

        // A missing level1 reads as 0 and any other missing level as -1, and neither passes the >
        // 0 test.
        lev1=sp.getInt("level1",0);
        lev2=sp.getInt("level2",-1);
        lev3=sp.getInt("level3",-1);
        lev4=sp.getInt("level4",-1);
        lev5=sp.getInt("level5",-1);
        lev6=sp.getInt("level6",-1);
        lev7=sp.getInt("level7",-1);
        lev8=sp.getInt("level8",-1);
        lev9=sp.getInt("level9",-1);
        lev10=sp.getInt("level10",-1);
        lev11=sp.getInt("level11",-1);
        lev12=sp.getInt("level12",-1);
        lev13=sp.getInt("level13",-1);
        lev14=sp.getInt("level14",-1);
        lev15=sp.getInt("level15",-1);
        lev16=sp.getInt("level16",-1);
        // Ищем достижения
        if(lev1>0){
            // Flags already set are written again with 1 on each launch, since nothing checks them
            // first.
            sp.edit().putInt("achievement1",1).commit();
        }
        // Achievement2 needs levels 1 to 4, achievement3 levels 1 to 8 and achievement4 all 16.
        if((lev1>0) & (lev2>0) & (lev3>0) & (lev4>0)){
            sp.edit().putInt("achievement2",1).commit();
        }

        if((lev1>0) & (lev2>0) & (lev3>0) & (lev4>0) & (lev5>0) & (lev6>0) & (lev7>0) & (lev8>0)){
            sp.edit().putInt("achievement3",1).commit();
        }

        if((lev1>0) & (lev2>0) & (lev3>0) & (lev4>0) & (lev5>0) & (lev6>0) & (lev7>0) & (lev8>0) &
                (lev9>0) & (lev10>0) & (lev11>0) & (lev12>0) & (lev13>0) & (lev14>0) & (lev15>0) & (lev16>0)){
            sp.edit().putInt("achievement4",1).commit();
        }

        // If level 16 holds 2 while all others hold 3, achievement4 is set but achievement5 is
        // not.
        if((lev1==3) & (lev2==3) & (lev3==3) & (lev4==3) & (lev5==3) & (lev6==3) & (lev7==3) & (lev8==3) &
                (lev9==3) & (lev10==3) & (lev11==3) & (lev12==3) & (lev13==3) & (lev14==3) & (lev15==3) & (lev16==3)){
            sp.edit().putInt("achievement5",1).commit();
        }
    }
}
