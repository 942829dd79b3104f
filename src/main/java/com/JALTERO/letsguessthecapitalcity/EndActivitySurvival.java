/*
 * Shows the result screen at the end of a survival run. It reads the answer count and the star
 * count from the launching intent, colours the stars and the result text, and fades them in with
 * staggered start offsets. A background thread waits 2.5 seconds and then posts to a main-thread
 * Handler. That Handler checks the full-run achievement and then sets can_btn, so the three
 * buttons ignore taps while the results animate. The buttons open SurvivalActivity, open a share
 * chooser, or go to PreStartActivity. Every dialog and image is sized from the screen dimensions
 * read in onCreate.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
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

public class EndActivitySurvival extends Activity implements View.OnClickListener {
    private AdView mAdView;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private TextView tw11;
    private TextView tw22;
    private TextView tw33;
    private TextView tw44;
    private TextView tw55;
    private Typeface customTypeface;
    private Animation animation1 = null;
    private Animation animation2 = null;
    private Animation animation3 = null;
    private Animation animationText;
    /**
     * Number of correct answers in the run, read from the "paramName1" extra (default 1). The
     * value 160 counts as a complete run, both for the result colours and for achievement 8.
     */
    private int Answer_Count = 1;
    public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";
    public SharedPreferences sp;
    /**
     * The activity itself, used as the Context for the dialogs it builds and for the rating
     * dialog's intent.
     */
    final Context context = this;
    private ImageView iwst,iwsb;
    /**
     * Pixel sizes of the default display, read once in onCreate. Button, strip and dialog image
     * sizes are all percentages of these.
     */
    private int screenHeight,screenWidth;
    private int btnsizw;
    private Button btn1,btn2,btn3;
    private boolean is_ru;
    /**
     * Gate for onClick. It stays 0 until the delayed handler message runs and is then set to 1, so
     * taps made before that are dropped.
     */
    private int can_btn = 0;
    private Handler delayHandler;
    /**
     * Star count read from the "paramName2" extra (default 0). In setResultForQuiz, values 2, 3
     * and 4 light one, two or three green stars, and anything below 2 leaves all three grey.
     */
    private int Stars_Count = 0;
    private int hasrate = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_survival);
        mAdView = (AdView) findViewById(R.id.awdLayout);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // R.string.local holds a number, and 0 selects the is_ru texts in onShare. parseInt throws
        // NumberFormatException if the resource is not an integer string.
        if (Integer.parseInt(getResources().getString(R.string.local)) == 0) {
            is_ru = true;
        } else {
            is_ru = false;
        }
        sp = getSharedPreferences(QUIZ_COUNTRY_PREF, Activity.MODE_PRIVATE);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        // Each star starts grey and invisible, so that setResultForQuiz can recolour it and then
        // reveal it together with its animation.
        mImage1 = (ImageView) findViewById(R.id.imageView1);
        loadImageFromAsset(mImage1,"addition/star_grey.png" );
        mImage1.setVisibility(View.INVISIBLE);
        mImage2 = (ImageView) findViewById(R.id.imageView2);
        loadImageFromAsset(mImage2,"addition/star_grey.png" );
        mImage2.setVisibility(View.INVISIBLE);
        mImage3 = (ImageView) findViewById(R.id.imageView3);
        loadImageFromAsset(mImage3,"addition/star_grey.png" );
        mImage3.setVisibility(View.INVISIBLE);
        animationText = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Intent i = getIntent();
        Stars_Count = i.getIntExtra("paramName2", 0);
        Answer_Count = i.getIntExtra("paramName1", 1);
        tw44 = (TextView)findViewById(R.id.tw44);
        // Produces a line such as "57 <of2 text> 160". The 160 total is fixed here, matching the
        // completion checks in setLevelValue and checkAchievement.
        tw44.setText(String.valueOf(Answer_Count) + " " + getResources().getString(R.string.of2) + " 160");
        tw55 = (TextView)findViewById(R.id.tw55);
        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Button height is 7% of screen height, for example 1920 px gives 13440 / 100 = 134 px.
        // The same value also sizes the buttons in all three dialogs.
        btnsizw = (screenHeight*7)/100;
        btn1.getLayoutParams().height = btnsizw;
        btn2.getLayoutParams().height = btnsizw;
        btn3.getLayoutParams().height = btnsizw;
        tw11 = (TextView)findViewById(R.id.tw11);
        tw22 = (TextView)findViewById(R.id.tw22);
        tw33 = (TextView)findViewById(R.id.tw33);
        customTypeface = Typeface.createFromAsset(getAssets(),"fonts/Philosopher-Bold.ttf");
        tw11.setTypeface(customTypeface);
        tw22.setTypeface(customTypeface);
        tw33.setTypeface(customTypeface);
        tw44.setTypeface(customTypeface);
        tw55.setTypeface(customTypeface);
        btn1.setTypeface(customTypeface);
        btn2.setTypeface(customTypeface);
        btn3.setTypeface(customTypeface);

        iwst = (ImageView) findViewById(R.id.iwst);
        iwsb = (ImageView)findViewById(R.id.iwsb);
        // Strips are 80% of screen width and one tenth of that tall: a width of 1080 px gives 864
        // by 86.
        int stripWidth = (screenWidth * 80)/100;
        int stripHeight = (stripWidth * 10)/100;
        setImageSize(iwst, stripHeight, stripWidth);
        setImageSize(iwsb, stripHeight, stripWidth);
        // Runs after the typeface and all text views are set up, because it colours tw33, tw44 and
        // tw55 and starts their animations.
        setResultForQuiz();
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread. That is why handleMessage may show a dialog and touch views.
        delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A screen left or recreated within the delay stores no flag; the recreated screen or the next full run shows it.
                if (isFinishing() || isDestroyed()) return;
                checkAchievement();
                can_btn = 1;
            }
        };

        // Waits 2500 ms, after the last star offset (1500 ms) and the text offset (2000 ms),
        // before handing control back to the main thread. If the sleep is interrupted, the message
        // is simply sent sooner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The what value 1 is not read; handleMessage reacts to any message.
                delayHandler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Awards achievement 8 at most once per preference store. Only a 160-answer run that finds the
     * flag still at 0 writes 1 and opens the dialog; later full runs find 1 and show nothing.
     */
    private void checkAchievement() {
        sp = getSharedPreferences(QUIZ_COUNTRY_PREF, Activity.MODE_PRIVATE);
        if (Answer_Count == 160) {
            if (sp.getInt("achievement8", 0) == 0) {
                // commit writes synchronously, so the flag is stored before the dialog is shown.
                sp.edit().putInt("achievement8", 1).commit();
                GetachievementDialog(8);
            }
        }
    }
    /**
     * Builds the achievement dialog for number a, choosing the caption and image for 1 to 8. Any
     * other value keeps the layout's defaults. Close dismisses the dialog, while Share calls
     * onShare and leaves the dialog open.
     */
    private void GetachievementDialog(int a) {
        final Dialog dialog = new Dialog(context);
        // With cancel disabled, back presses and taps outside the dialog do not close it; only its
        // own buttons do.
        dialog.setCancelable(false);
        dialog.getWindow();
        // The title feature must be requested before setContentView adds content to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.achievement_dialog);
        Button btn = (Button) dialog.findViewById(R.id.button1);
        btn.setTextColor(getResources().getColor(R.color.colorTextDark));
        btn.setTypeface(customTypeface);
        Button btnShare = (Button) dialog.findViewById(R.id.buttonShare);
        btnShare.setTextColor(getResources().getColor(R.color.colorTextDark));
        btnShare.setTypeface(customTypeface);
        btn.getLayoutParams().height = btnsizw;
        btnShare.getLayoutParams().height = btnsizw;
        TextView txttop = (TextView) dialog.findViewById(R.id.tw11);
        TextView txtprTop = (TextView) dialog.findViewById(R.id.tw22);
        TextView txtPr = (TextView) dialog.findViewById(R.id.tw2);
        TextView txtName = (TextView) dialog.findViewById(R.id.twName);
        ImageView mImage = (ImageView) dialog.findViewById(R.id.imageView1);
        txttop.setTypeface(customTypeface);
        txtprTop.setTypeface(customTypeface);
        txtPr.setTypeface(customTypeface);
        txtName.setTypeface(customTypeface);
        switch (a) {
            case 1:
                txtName.setText(getResources().getText(R.string.achievement_1_caption));
                loadImageFromAsset("addition/achievement1.png", mImage );
                break;
            case 2:
                txtName.setText(getResources().getText(R.string.achievement_2_caption));
                loadImageFromAsset("addition/achievement2.png", mImage );
                break;
            case 3:
                txtName.setText(getResources().getText(R.string.achievement_3_caption));
                loadImageFromAsset("addition/achievement3.png", mImage );
                break;
            case 4:
                txtName.setText(getResources().getText(R.string.achievement_4_caption));
                loadImageFromAsset("addition/achievement4.png", mImage );
                break;
            case 5:
                txtName.setText(getResources().getText(R.string.achievement_5_caption));
                loadImageFromAsset("addition/achievement5.png", mImage );
                break;
            case 6:
                txtName.setText(getResources().getText(R.string.achievement_6_caption));
                loadImageFromAsset("addition/achievement6.png", mImage );
                break;
            case 7:
                txtName.setText(getResources().getText(R.string.achievement_7_caption));
                loadImageFromAsset("addition/achievement7.png", mImage );
                break;
            case 8:
                txtName.setText(getResources().getText(R.string.achievement_8_caption));
                loadImageFromAsset("addition/achievement8.png", mImage );
                break;
        }
        // The image side is two thirds of the screen width divided by three: for 1080 px, (1080 -
        // 356) / 3 = 241.
        int siz = screenWidth;
        siz = (siz - (siz*33)/100)/3;
        setImageSize(mImage, siz, siz);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onShare();
            }
        });
        dialog.show();
    }
    /**
     * Shares only when a network is connected. It sends a plain-text ACTION_SEND through a
     * chooser, with the subject, body and chooser title picked by is_ru. When offline it shows the
     * R.string.internet toast instead.
     */
    public void onShare() {
        if(isOnline()) {
            String SubText = null;
            String text = null;
            String intent_text = null;
            if (is_ru) {
                SubText = "\u00c2\u00e8\u00ea\u00f2\u00ee\u00f0\u00e8\u00ed\u00e0 - \u00d1\u00f2\u00ee\u00eb\u00e8\u00f6\u00fb \u00ec\u00e8\u00f0\u00e0";
                text = "\u00cf\u00f0\u00ee\u00e2\u00e5\u00f0\u00fc\u00f2\u00e5 \u00f1\u00e2\u00ee\u00e8 \u00e7\u00ed\u00e0\u00ed\u00e8\u00ff. \u00d1\u00ea\u00e0\u00f7\u00e0\u00f2\u00fc \u00e1\u00e5\u00f1\u00ef\u00eb\u00e0\u00f2\u00ed\u00ee: https://play.google.com/store/apps/details?id=com.lgcc.letsguessthecapitalcity";
                intent_text = "\u00cf\u00ee\u00e4\u00e5\u00eb\u00e8\u00f2\u00fc\u00f1\u00ff...";
            } else {
                SubText = "Quiz-Capitals of the world";
                text = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.lgcc.letsguessthecapitalcity";
                intent_text = "Share via...";
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, SubText);
            share.putExtra(Intent.EXTRA_TEXT, text);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, intent_text));
        }else {
            String msg = getResources().getString(R.string.internet);
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }
    /**
     * Opens the asset, decodes it into a Drawable and sets it on img. If opening or reading the
     * asset fails, the IOException is swallowed and img keeps its current image.
     */
    public void loadImageFromAsset(String filePath, ImageView img) {
        try {
            InputStream ims = getAssets().open(filePath);
            Drawable d = Drawable.createFromStream(ims, null);
            img.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            return;
        }
    }
    /**
     * Stars fill from mImage3 upward. A count of 2 lights mImage3, 3 also lights mImage2, and
     * exactly 4 also lights mImage1. For example, Stars_Count 3 leaves mImage1 grey and the other
     * two green.
     */
    private void setResultForQuiz() {
        if (Stars_Count >= 2) {
            loadImageFromAsset(mImage3,"addition/star_green.png" );
        }
        if (Stars_Count >= 3) {
            loadImageFromAsset(mImage2,"addition/star_green.png" );
        }
        if (Stars_Count == 4) {
            loadImageFromAsset(mImage1,"addition/star_green.png" );
        }
        setLevelValue();
        // Each star gets its own loaded Animation because the start offset belongs to the
        // Animation object. A single shared instance would give all three stars the last offset
        // set.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.combination);
        animation1.setStartOffset(500);
        mImage1.startAnimation(animation1);
        mImage1.setVisibility(View.VISIBLE);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.combination);
        animation2.setStartOffset(1000);
        mImage2.startAnimation(animation2);
        mImage2.setVisibility(View.VISIBLE);
        animation3 = AnimationUtils.loadAnimation(this, R.anim.combination);
        animation3.setStartOffset(1500);
        mImage3.startAnimation(animation3);
        mImage3.setVisibility(View.VISIBLE);
    }
    /**
     * A 160-answer run colours tw33, tw44 and tw55 green and shows the complete text; any other
     * count uses pink and the incomplete text. Both tw44 and tw55 use the same animationText,
     * whose 2000 ms offset makes the text appear after the stars.
     */
    private void setLevelValue() {
        if (Answer_Count == 160) {
            tw33.setTextColor(getResources().getColor(R.color.colorGreen));
            animationText.setStartOffset(2000);
            tw44.setTextColor(getResources().getColor(R.color.colorGreen));
            tw44.startAnimation(animationText);
            tw44.setVisibility(View.VISIBLE);
            tw55.setTextColor(getResources().getColor(R.color.colorGreen));
            tw55.setText(getResources().getString(R.string.pr_survival_complite));
            tw55.startAnimation(animationText);
            tw55.setVisibility(View.VISIBLE);
        } else {
            tw33.setTextColor(getResources().getColor(R.color.colorPinc));
            animationText.setStartOffset(2000);
            tw44.setTextColor(getResources().getColor(R.color.colorPinc));
            tw44.startAnimation(animationText);
            tw44.setVisibility(View.VISIBLE);
            tw55.setTextColor(getResources().getColor(R.color.colorPinc));
            tw55.setText(getResources().getString(R.string.pr_survival_uncomplite));
            tw55.startAnimation(animationText);
            tw55.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected. When there is
     * no active network, getActiveNetworkInfo returns null, and that gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    @Override
    public void onClick(View view) {
        // Until the delayed message sets can_btn, taps on any of the three buttons are ignored.
        if (can_btn == 1) {
            switch (view.getId()) {
                case R.id.button1:

                    Intent intent = new Intent(this, SurvivalActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

                    // Finishing removes this result screen, so back from the new screen does not
                    // return here.
                    finish();
                    break;
                case R.id.button2:
                    onShare();
                    break;
                case R.id.button3:
                    Intent int_m = new Intent(this, PreStartActivity.class);
                    startActivity(int_m);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    finish();
                    break;
            }
        }
    }
    /**
     * Yes stores hasrate = 1, opens the store page through ACTION_VIEW and dismisses the dialog.
     * No dismisses the dialog, opens MainActivity and finishes this screen.
     */
    private void ShowRatingDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);
        Button btnYes = (Button) dialog.findViewById(R.id.button1);
        Button btnNo = (Button) dialog.findViewById(R.id.button2);
        btnYes.setTextColor(getResources().getColor(R.color.colorTextDark));
        btnYes.setTypeface(customTypeface);
        btnNo.setTextColor(getResources().getColor(R.color.colorTextDark));
        btnNo.setTypeface(customTypeface);
        btnYes.getLayoutParams().height = btnsizw;
        btnNo.getLayoutParams().height = btnsizw;
        TextView txtPr = (TextView) dialog.findViewById(R.id.tw2);
        TextView txtYes = (TextView) dialog.findViewById(R.id.tw3);
        txtPr.setTypeface(customTypeface);
        txtYes.setTypeface(customTypeface);
        ImageView mImage = (ImageView) dialog.findViewById(R.id.imageView1);
        loadImageFromAsset("addition/google_stamp.png", mImage);
        int siz = screenWidth;
        siz = (siz - (siz*33)/100)/3;
        setImageSize(mImage, siz, siz);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putInt("hasrate", 1).commit();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lgcc.letsguessthecapitalcity"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

                finish();
            }
        });
        dialog.show();
    }
    /**
     * Does the same as the other loadImageFromAsset but takes its arguments in the opposite order;
     * the star images use this order.
     */
    public void loadImageFromAsset(ImageView img, String filePath) {
        try {
            InputStream ims = getAssets().open(filePath);
            Drawable d = Drawable.createFromStream(ims, null);
            img.setImageDrawable(d);
            ims.close();
        } catch (IOException ex) {
            return;
        }
    }
    /**
     * Changes the view's existing layout params without requesting a new layout. The calls here
     * all happen before the view is first laid out, in onCreate or before a dialog is shown.
     */
    public void setImageSize(ImageView img, int height, int width) {
        img.getLayoutParams().height=height;
        img.getLayoutParams().width=width;
    }
    /**
     * Back does not leave the screen directly; it first asks for confirmation in the end-game
     * dialog.
     */
    @Override
    public void onBackPressed() {
        GetAnswerDialog_EndOfGame();
    }
    /**
     * Yes dismisses the dialog and finishes this activity, returning to whatever lies below it in
     * the back stack. No only dismisses the dialog.
     */
    private void GetAnswerDialog_EndOfGame() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_endgame);
        Button btnYes = (Button) dialog.findViewById(R.id.button1);
        Button btnNo = (Button) dialog.findViewById(R.id.button2);
        btnYes.setTextColor(getResources().getColor(R.color.colorTextDark));
        btnYes.setTypeface(customTypeface);
        btnNo.setTextColor(getResources().getColor(R.color.colorTextDark));
        btnNo.setTypeface(customTypeface);
        btnYes.getLayoutParams().height = btnsizw;
        btnNo.getLayoutParams().height = btnsizw;
        TextView txttop = (TextView) dialog.findViewById(R.id.tw11);
        TextView txtprTop = (TextView) dialog.findViewById(R.id.tw22);
        TextView txtPr = (TextView) dialog.findViewById(R.id.tw2);
        txttop.setTypeface(customTypeface);
        txtprTop.setTypeface(customTypeface);
        txtPr.setTypeface(customTypeface);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
