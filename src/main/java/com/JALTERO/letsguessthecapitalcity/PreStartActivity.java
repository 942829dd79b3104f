/*
 * Runs the game's main menu screen: onCreate shows a banner ad, styles and sizes the menu buttons
 * and decorative images from the display size, and starts the moving clouds and planes. Four plane
 * animations are chained through their listeners into an endless loop, and a background task
 * starts the second cloud after a delay. Taps on the menu buttons go to onClick, which stops all
 * motion and swaps in another activity, except for share, which leaves this screen running. Back
 * asks for confirmation in a dialog before closing.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class PreStartActivity extends Activity implements OnClickListener {

    /**
     * The activity itself, kept as a Context for building the exit dialog.
     */
    final Context context = this;

    private boolean is_ru;
    /**
     * Button height in pixels, 7% of display height, set in onCreate and reused for the exit
     * dialog's buttons.
     */
    private int btnsizw;

    private ImageView cloudImageView2, planeImageView4, planeImageView1, planeImageView2, planeImageView3;
    private Typeface philosopherFont;
    public CloudTask cloudTask;


    /**
     * Each animation is loaded in onCreate; the plane animations 3 to 6 each have one listener
     * below that hands off to the next plane.
     */
    private Animation animation1 = null, animation2 = null, animation3 = null, animation4 = null, animation5 = null, animation6 = null;


    /**
     * Chain link: when plane 2 finishes animation3, plane 3 starts animation5, so only one plane
     * is in flight at a time.
     */
    Animation.AnimationListener mAnimationListener_3 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            planeImageView3.startAnimation(animation5);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Chain link: when plane 4 finishes animation4, plane 1 starts animation6.
     */
    Animation.AnimationListener mAnimationListener_4 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            planeImageView1.startAnimation(animation6);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Chain link: when plane 3 finishes animation5, plane 4 starts animation4.
     */
    Animation.AnimationListener mAnimationListener_5 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            planeImageView4.startAnimation(animation4);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Chain link: when plane 1 finishes animation6, plane 2 restarts animation3, which closes the
     * loop 3 → 5 → 4 → 6 → 3.
     */
    Animation.AnimationListener mAnimationListener_6 = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            planeImageView2.startAnimation(animation3);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prestart);

        AdView mAdView = findViewById(R.id.awdLayout);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The string resource must parse as an integer or parseInt throws; a value of 0 selects
        // the Russian flag.
        if ((Integer.parseInt(getResources().getString(R.string.local)) == 0)) is_ru = true;
        else is_ru = false;

        final Button button1 = (Button) findViewById(R.id.button111);
        final Button button2 = (Button) findViewById(R.id.button222);
        final Button button3 = (Button) findViewById(R.id.button333);
        final Button button4 = (Button) findViewById(R.id.button444);
        final Button buttonsurvival = (Button) findViewById(R.id.buttonsurvival);
        final Button button_moregames = (Button) findViewById(R.id.button_moregames);

        philosopherFont = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        button1.setTypeface(philosopherFont);
        button2.setTypeface(philosopherFont);
        button3.setTypeface(philosopherFont);
        button4.setTypeface(philosopherFont);
        buttonsurvival.setTypeface(philosopherFont);
        button_moregames.setTypeface(philosopherFont);

        button1.setTextColor(getResources().getColor(R.color.colorTextDark));
        button2.setTextColor(getResources().getColor(R.color.colorTextDark));
        button3.setTextColor(getResources().getColor(R.color.colorTextDark));
        button4.setTextColor(getResources().getColor(R.color.colorTextDark));
        buttonsurvival.setTextColor(getResources().getColor(R.color.colorTextDark));
        button_moregames.setTextColor(getResources().getColor(R.color.colorTextDark));

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        buttonsurvival.setOnClickListener(this);
        button_moregames.setOnClickListener(this);

        // Integer math multiplies before dividing, so a 1920-pixel-high display gives 1920 * 7 /
        // 100 = 134 pixels.
        btnsizw = getWindowManager().getDefaultDisplay().getHeight() * 7 / 100;
        button1.getLayoutParams().height = btnsizw;
        button2.getLayoutParams().height = btnsizw;
        button3.getLayoutParams().height = btnsizw;
        button4.getLayoutParams().height = btnsizw;
        buttonsurvival.getLayoutParams().height = btnsizw;
        button_moregames.getLayoutParams().height = btnsizw;

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        ImageView topImageView = (ImageView) findViewById(R.id.iwstop);
        ImageView bottomImageView = (ImageView) findViewById(R.id.iwsbottom);
        ImageView starsImageView = (ImageView) findViewById(R.id.iw3stars);

        // On a 1080-pixel-wide display the strips come out 864 pixels wide and 86 high.
        int stripWidth = screenWidth * 80 / 100;
        int stripHeight = stripWidth * 10 / 100;

        setImageSize(topImageView, stripHeight, stripWidth);
        setImageSize(bottomImageView, stripHeight, stripWidth);

        // Stars are 4% of display height and 2.72 times as wide, for example 76 high and 206 wide
        // on a 1920-pixel display.
        int starsHeight = getWindowManager().getDefaultDisplay().getHeight() * 4 / 100;
        setImageSize(starsImageView, starsHeight, starsHeight * 272/100);


        TextView tvMain1 = (TextView) findViewById(R.id.tw4);
        TextView tvMain2 = (TextView) findViewById(R.id.tw5);
        tvMain1.setTypeface(philosopherFont);
        tvMain2.setTypeface(philosopherFont);


        ImageView cloudImageView = (ImageView) findViewById(R.id.iw1);
        cloudImageView2 = (ImageView) findViewById(R.id.iw2);
        planeImageView1 = (ImageView) findViewById(R.id.iw3);
        planeImageView4 = (ImageView) findViewById(R.id.iw4);
        ImageView cityImageView1 = (ImageView) findViewById(R.id.iw5);
        ImageView cityImageView2 = (ImageView) findViewById(R.id.iw6);
        planeImageView2 = (ImageView) findViewById(R.id.iw7);
        planeImageView3 = (ImageView) findViewById(R.id.iw8);

        // Every background layer spans the full width at 38% of it in height, 410 pixels on a
        // 1080-pixel display, so the stacked images line up.
        int layerHeight = screenWidth * 38 / 100;
        setImageSize(cloudImageView, layerHeight, screenWidth);
        setImageSize(cloudImageView2, layerHeight, screenWidth);
        setImageSize(planeImageView1, layerHeight, screenWidth);
        setImageSize(planeImageView4, layerHeight, screenWidth);
        setImageSize(cityImageView1, layerHeight, screenWidth);
        setImageSize(cityImageView2, layerHeight, screenWidth);
        setImageSize(planeImageView2, layerHeight, screenWidth);
        setImageSize(planeImageView3, layerHeight, screenWidth);


        loadImageFromAsset("addition/clouds_2.png", cloudImageView);
        loadImageFromAsset("addition/clouds_1.png", cloudImageView2);
        loadImageFromAsset("addition/plane_1.png", planeImageView1);
        loadImageFromAsset("addition/plane_4.png", planeImageView4);
        loadImageFromAsset("addition/cities_2.png", cityImageView1);
        loadImageFromAsset("addition/cities_1.png", cityImageView2);
        loadImageFromAsset("addition/plane_2.png", planeImageView2);
        loadImageFromAsset("addition/plane_3.png", planeImageView3);

        animation1 = AnimationUtils.loadAnimation(this, R.anim.moove_left);

        cloudImageView.startAnimation(animation1);
        // Must be loaded before CloudTask runs, since its onPostExecute starts this animation.
        animation2 = AnimationUtils.loadAnimation(this, R.anim.moove_left_1);


        // The second cloud starts about 10 s later, from CloudTask.onPostExecute, instead of here.
        cloudTask = new CloudTask();
        cloudTask.execute();

        // Android still draws a hidden view while an animation runs on it, so these layers appear
        // only while moving.
        cloudImageView.setVisibility(View.INVISIBLE);
        cloudImageView2.setVisibility(View.INVISIBLE);
        planeImageView1.setVisibility(View.INVISIBLE);
        planeImageView4.setVisibility(View.INVISIBLE);
        planeImageView2.setVisibility(View.INVISIBLE);
        planeImageView3.setVisibility(View.INVISIBLE);

        animation3 = AnimationUtils.loadAnimation(this, R.anim.moove_right);
        animation3.setAnimationListener(mAnimationListener_3);
        // Only the first plane is started here; the others are set up below and reached through
        // the listener chain.
        planeImageView2.startAnimation(animation3);



        animation5 =  AnimationUtils.loadAnimation(this, R.anim.moove_left_2 );
        animation5.setAnimationListener(mAnimationListener_5);

        animation4 = AnimationUtils.loadAnimation(this, R.anim.moove_right_1);
        animation4.setAnimationListener(mAnimationListener_4);


        animation6 = AnimationUtils.loadAnimation(this, R.anim.moove_left_3);
        animation6.setAnimationListener(mAnimationListener_6);



    }


    /**
     * Reads an image from the app's assets into the given view; on an IOException the view keeps
     * whatever image it had.
     */
    public void loadImageFromAsset(String filename, ImageView imageView) {
        try {
            // get input stream
            InputStream ims = getAssets().open(filename);
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            imageView.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            return;
        }
    }


    @Override
    public void onClick(View v) {
        // Share keeps this screen open, so its clouds and planes keep moving.
        if (v.getId() != R.id.button444) {
            // Stops every cloud and plane animation before leaving so nothing keeps running once
            // the screen closes.
            animation1.cancel();
            animation2.cancel();
            animation3.cancel();
            animation4.cancel();
            animation5.cancel();
            animation6.cancel();
            // cancel(false) does not interrupt the sleep, but a cancelled AsyncTask never calls
            // onPostExecute, so the second cloud is not started.
            if (cloudTask != null) cloudTask.cancel(false);
        }
        switch (v.getId()) {
            case R.id.button111:
                // Each menu case starts its target screen with a left slide and then finishes this
                // one, so back from there does not return to this menu.
                startActivity(new Intent(this, ReferenceActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.button222:
                startActivity(new Intent(this, SelectLevel.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.button333:

                startActivity(new Intent(this, AchievementActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.buttonsurvival:

                startActivity(new Intent(this, SurvivalActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.button_moregames:

                startActivity(new Intent(this, MoreGamesActivity.class));
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.button444:
                onShare();
                break;
        }

    }

    /**
     * Reports false when there is no active network or the active one is not connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Offers the share text through the system chooser when online; when offline it only shows a
     * long toast.
     */
    public void onShare() {
        if (isOnline()) {
            String subject = getResources().getString(R.string.subject);
            String text = getResources().getString(R.string.titel);
            // This resource is used as the chooser's title, not as part of the shared message.
            String title = getResources().getString(R.string.shareuri);


            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
            emailIntent.setType("text/plain");
            // Android asks for a "text/plain" send with the subject and text extras; the chooser
            // lets the user pick any app that accepts it.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(emailIntent, title));
        } else {
            String internet = getResources().getString(R.string.internet);
            Toast.makeText(getApplicationContext(), internet, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Back does not close the screen directly; it opens the confirm dialog instead.
     */
    @Override
    public void onBackPressed() {
        GetAnswerDialog_EndOfGame();
    }

    /**
     * Builds the exit confirmation: the first button closes this activity, the second only closes
     * the dialog.
     */
    private void GetAnswerDialog_EndOfGame() {
        final Dialog dialog = new Dialog(context);
        // Not cancelable, so back or a touch outside the dialog cannot dismiss it; only its two
        // buttons can.
        dialog.setCancelable(false);

        dialog.getWindow();
        // Android requires this before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_endgame);

        Button bt1 = (Button) dialog.findViewById(R.id.button1);
        Button bt2 = (Button) dialog.findViewById(R.id.button2);

        bt1.setTextColor(getResources().getColor(R.color.colorTextDark));
        bt1.setTypeface(philosopherFont);
        bt2.setTextColor(getResources().getColor(R.color.colorTextDark));
        bt2.setTypeface(philosopherFont);

        // Matches the dialog buttons to the menu buttons' height computed in onCreate.
        bt1.getLayoutParams().height = btnsizw;
        bt2.getLayoutParams().height = btnsizw;

        TextView tv1 = (TextView) dialog.findViewById(R.id.tw11);
        TextView tv2 = (TextView) dialog.findViewById(R.id.tw22);
        TextView tv3 = (TextView) dialog.findViewById(R.id.tw2);
        tv1.setTypeface(philosopherFont);
        tv2.setTypeface(philosopherFont);
        tv3.setTypeface(philosopherFont);

        bt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed first so the dialog window is gone before the activity finishes.
                finish();
            }

        });


        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });


        dialog.show();

    }

    /**
     * Waits off the main thread and then starts the second cloud, so the two cloud layers are
     * offset by about ten seconds.
     */
    class CloudTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the sleep is interrupted, the stack trace is printed and the task still
                // returns, so the cloud starts early.
                TimeUnit.MILLISECONDS.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            cloudImageView2.startAnimation(animation2);
        }
    }


    /**
     * Changes the view's existing layout params in place; it is called from onCreate before the
     * first layout pass, so the sizes apply when the view is first measured.
     */
    public void setImageSize(ImageView image, int height, int width) {
        image.getLayoutParams().height = height;
        image.getLayoutParams().width = width;

    }

}
