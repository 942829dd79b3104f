/*
 * Shows two entries, each with a sticker image, caption texts and a download button, all sized
 * from the display metrics. Each button opens a store listing, trying the market: scheme first and
 * falling back to the web URL when no activity can handle it. Back opens PreStartActivity and
 * finishes this screen instead of returning to the previous one.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MoreGamesActivity extends Activity implements View.OnClickListener {
    private boolean is_ru ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moregames);
        Typeface customTypeface = Typeface
                .createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        if (Integer.parseInt(getResources().getString(R.string.local)) == 0) {
            is_ru = true;
        } else {
            is_ru = false;
        }
        Button btn1 = (Button) findViewById(R.id.button_dl_1);
        Button btn2 = (Button) findViewById(R.id.button_dl_2);
        btn1.setTypeface(customTypeface);
        btn2.setTypeface(customTypeface);
        ImageView mImage1 = (ImageView) findViewById(R.id.iw_sticker_1);
        ImageView mImage2 = (ImageView) findViewById(R.id.iw_sticker_2);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight =metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Stickers are square at a third of the screen width, so 1080 px gives 356 px.
        int stickerSize = (screenWidth*33)/100;
        setImageSize(mImage1,stickerSize,stickerSize);
        setImageSize(mImage2,stickerSize,stickerSize);

        TextView twStage1 = (TextView)findViewById(R.id.tw_stage1);
        TextView twStage2 = (TextView)findViewById(R.id.tw_stage2);
        TextView twInfo1 = (TextView)findViewById(R.id.tw_info_1);
        TextView twInfo2 = (TextView)findViewById(R.id.tw_info_2);

        twStage1.setTypeface(customTypeface);
        twStage2.setTypeface(customTypeface);
        twInfo1.setTypeface(customTypeface);
        twInfo2.setTypeface(customTypeface);
        // Buttons are 7% of screen height tall and 60% of screen width wide: on a 1920 by 1080
        // screen that is 134 by 648 px.
        int btnsizw = (screenHeight*7)/100;
        int btnWidth = (screenWidth*60)/100;
        btn1.getLayoutParams().height = btnsizw;
        btn1.getLayoutParams().width = btnWidth;
        btn2.getLayoutParams().height = btnsizw;
        btn2.getLayoutParams().width = btnWidth;
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_dl_1:
                onShare_1();
                break;
            case R.id.button_dl_2:
                onShare_2();
                break;
        }
    }
    public void setImageSize(ImageView img, int height, int width) {
        img.getLayoutParams().height=height;
        img.getLayoutParams().width=width;
    }
    /**
     * ActivityNotFoundException means no installed app handles market: URIs, so the same listing
     * is opened as a web URL instead. If that also has no handler, the exception propagates.
     */
    public void onShare_2() {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lgcc.solarsystemquiz")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lgcc.solarsystemquiz")));
            }
    }
    public void onShare_1() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lgcc.tennisquiz")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lgcc.tennisquiz")));
        }
    }
    /**
     * Back always opens PreStartActivity with the slide transition and finishes this screen, so
     * this screen is not left in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent int_m = new Intent(this, PreStartActivity.class);
        startActivity(int_m);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }
}
