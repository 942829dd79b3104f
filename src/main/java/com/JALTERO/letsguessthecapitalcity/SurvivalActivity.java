/*
 * Runs one survival-mode capital-city quiz. The screen shows a country, and four buttons hold its
 * capital plus other cities of that country. onCreate sizes the views and shuffles question ids
 * into qsequence, then GetRound fills the screen for the round indexed by CurGame. onClick scores
 * each tap. A right answer opens GetRightAnswerDialog, whose button advances to the next round or
 * ends the game. A wrong answer costs one of the lives counted in Total_result, and the run ends
 * when none remain. A single SQLiteDatabase opened in onCreate feeds the rounds and the dialogs,
 * and onDestroy closes its helper.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

public class SurvivalActivity extends Activity implements View.OnClickListener{
	/**
	 * Activity reference used as the Context for every Dialog built below.
	 */
	final Context context = this;
	/**
	 * Name of the private SharedPreferences file holding the one-time achievement flags.
	 */
	public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";
	public SharedPreferences sp;
	private Animation animationImg;
	private Animation shakeanimation;
	private Animation animationinfobutton_in;
	private Animation animationinfobutton_out;
	private ProgressBar progressBar;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btnInfo;
	private int btnsizw;
	private int screenWidth;
	private int screenHeight;
	private ImageView iw;
	private ImageView iwst;
	private ImageView iwsb;
	private ImageView pp1;
	private ImageView pp2;
	private ImageView pp3;
	private View linear;
	private ImageView s1;
	private ImageView s2;
	private ImageView s3;	
	private DBHelper dbh;
	private SQLiteDatabase db;
	private Random random;
	private Typeface customTypeface;
	private TextView tw1;//country name
	private TextView tw2;//question counter
	private TextView tw3;
	/**
	 * Scratch value: the id most recently drawn by GetRandomSequence.
	 */
	private int q_number;
	/**
	 * Number of rounds, which is also the highest question id drawn and the progress bar maximum.
	 */
	private int countQuestions = 160;
	/**
	 * Counts correct answers and also serves as the index into qsequence of the round on screen,
	 * because it only grows on a right answer.
	 */
	private int CurGame = 0;
	/**
	 * Which button, 1 to 4, holds the capital in the current round.
	 */
	private int CurRightAnswer = 0;
	/**
	 * Remaining lives: three stars plus a final life, so the fourth wrong answer ends the run.
	 */
	private int Total_result;	
	/**
	 * When true, the Russian name columns are read from the database, and the English ones
	 * otherwise.
	 */
	private boolean is_ru;
	private AdView mAdView;
	/**
	 * Gates the info-button pulse loop: the in/out listeners only restart each other while it is
	 * true.
	 */
	private boolean amimation_run = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survival);
		
		// Ads
        mAdView = (AdView) findViewById(R.id.awdLayout);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// progress Bar
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
		// Progress counts correct answers, so a full bar means all countQuestions rounds were won.
		progressBar.setMax(countQuestions);
		progressBar.setProgress(0);
		
		//Language
	    if (Integer.parseInt(getResources().getString(R.string.local)) == 0) {
	    	is_ru = true;
		} else {
			is_ru = false;
		}

	    // main buttons animation
	    animationImg = AnimationUtils.loadAnimation(this, R.anim.alpha);
	    animationinfobutton_in = AnimationUtils.loadAnimation(this, R.anim.infobutton_in);
	    animationinfobutton_out = AnimationUtils.loadAnimation(this, R.anim.infobutton_out);
	    // Links the pulse pair and the round fade to the listeners defined below, which chain the
	    // animations together.
	    animationinfobutton_in.setAnimationListener(mAnimationListener_in);
	    animationinfobutton_out.setAnimationListener(mAnimationListener_out);
	    animationImg.setAnimationListener(mAnimationListenerImg);
	    
	    // text views
	    tw1 = (TextView) findViewById(R.id.tw1);	
	    tw2 = (TextView) findViewById(R.id.tw2);
	    tw3 = (TextView) findViewById(R.id.tw3);

	    //Get screen SIZE
        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels, the base for all width-relative sizes below.
        screenWidth = display.getWidth();
	    
	    // image
        iw = (ImageView) findViewById(R.id.iw);		
        int w = screenWidth;
        // The country picture spans the full width with a height of 38 percent of it, e.g. 1080 px
        // wide gives 38*1080/100 = 410 px.
        int h = 38 * w / 100;
        setImageSize(iw,h,w);
		iwst = (ImageView) findViewById(R.id.iwst);	
		iwsb = (ImageView) findViewById(R.id.iwsb);
		// The two strips above and below the picture are 80 percent of the width and 10 percent of
		// that high, e.g. 864 by 86 px on a 1080 px screen.
		w = screenWidth * 80 / 100;
		h = w * 10 / 100;
		setImageSize(iwst,h,w);
		setImageSize(iwsb,h,w);
		
		
	    // images default
		linear = findViewById(R.id.MainAppLayout);	
		pp1 = (ImageView) findViewById(R.id.pp1);
		pp2 = (ImageView) findViewById(R.id.pp2);
		pp3 = (ImageView) findViewById(R.id.pp3);
		loadImageFromAsset("addition/star_green.png", pp1);
		loadImageFromAsset("addition/star_green.png", pp2);
		loadImageFromAsset("addition/star_green.png", pp3);
		// The life stars are square at 5 percent of the screen width, e.g. 54 px on a 1080 px
		// screen.
		w = screenWidth * 5 / 100;
		h = w ;
		setImageSize(pp1,h,w);
		setImageSize(pp2,h,w);
		setImageSize(pp3,h,w);
		
		// count result default
		Total_result = 4;
		
		// animations
		shakeanimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		customTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Philosopher-Bold.ttf");
		tw1.setTypeface(customTypeface);
		tw2.setTypeface(customTypeface);
		tw3.setTypeface(customTypeface);
		
	    //buttons
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn3 = (Button) findViewById(R.id.button3);
		btn4 = (Button) findViewById(R.id.button4);
		btnInfo = (Button) findViewById(R.id.buttoninfo);
		
		//font style
		btn1.setTypeface(customTypeface);
		btn2.setTypeface(customTypeface);
		btn3.setTypeface(customTypeface);
		btn4.setTypeface(customTypeface);
		
		btn1.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn2.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn3.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn4.setTextColor(getResources().getColor(R.color.colorTextDark));
		
		//Listener for each buttons
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		
		// check buttons width and height
        Display display2 = getWindowManager().getDefaultDisplay();
        screenHeight = display2.getHeight();
        
		// Answer buttons are 7 percent of the screen height, e.g. 134 px on a 1920 px screen; the
		// dialogs reuse this value for their buttons.
		btnsizw = screenHeight * 7 /100;
		btn1.getLayoutParams().height = btnsizw;
		btn2.getLayoutParams().height = btnsizw;
		btn3.getLayoutParams().height = btnsizw;
		btn4.getLayoutParams().height = btnsizw;
		// The info button is square at 45 percent of the picture height set above, e.g. 410*45/100
		// = 184 px.
		btnInfo.getLayoutParams().height = iw.getLayoutParams().height * 45 / 100;
		btnInfo.getLayoutParams().width = iw.getLayoutParams().height * 45 / 100;
		
		//db - init
		random = new Random();
		dbh = new DBHelper(this);
        // One read-only database shared by the rounds and all dialogs, and closed through the
        // helper in onDestroy.
        db = dbh.getReadableDatabase();		
        
        //generate random sequence
        qsequence = new int [countQuestions];		
        GetRandomSequence();
        
		// call round Game
		GetRound(CurGame);		
		
		//Show survival info
		GetSurvavleDialog();

	}
	//global array
	int [] qsequence;
	
	// method for generating random sequence for questions
	private void GetRandomSequence() {
	    // Builds a random order of the ids 1 to countQuestions by rejection sampling: repeated
	    // draws are dropped, so the later slots take more and more draws to fill.
	    boolean b;
		// Zero marks an empty slot, which works because drawn ids start at 1.
		Arrays.fill(qsequence, 0);
		b = true;
		// draw numbers until every slot holds a distinct question id
		while(b==true){
				// Draws an id in the range 1 to countQuestions, e.g. nextInt(160) + 1 gives 1 to
				// 160.
				q_number = random.nextInt(countQuestions)+1;
				b = false;
				for (int j = 0; j < qsequence.length; j++) {
					if (qsequence[j] == q_number) { b = true;break;}			
				}
				// A new id goes into the first empty slot, so the slots fill from left to right.
				if (b==false) {
					for (int j = 0; j < qsequence.length; j++) {
						if (qsequence[j] == 0) {qsequence[j] = q_number;break;}			
					}
				}
				// The loop keeps going while any slot is still 0, so it ends only once all
				// countQuestions distinct ids are placed.
				b = false;
				for (int j = 0; j < qsequence.length; j++) {
					if (qsequence[j] == 0) {b = true;break;}			
				}
		}
		
	}
	
	// Get to current Round
	private void GetRound(int CurRound) {
		// Stops the previous round's pulse loop, so its listeners do not restart the info button
		// while this round is set up.
		amimation_run = false;
		//animation, delay
		iw.setVisibility(View.INVISIBLE);	
		btnInfo.setVisibility(View.INVISIBLE);
		
		//buttons - default text color
		btn1.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn2.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn3.setTextColor(getResources().getColor(R.color.colorTextDark));
		btn4.setTextColor(getResources().getColor(R.color.colorTextDark));
		
		// Shows the round number as CurGame + 1, e.g. "Question 1 of 160" on the first round.
		tw2.setText(getResources().getString(R.string.question) + " " + (CurGame+1) + " "+getResources().getString(R.string.of1)+" "+countQuestions);		
		
		// IMAGE
			String s = "";			
		    // Pads the id to three digits to match the asset file names: 7 becomes "007", 42
		    // becomes "042" and 123 stays "123".
		    if (qsequence[CurRound]<10) {	    	
		    	s = "00" + String.valueOf(qsequence[CurRound]);
		    }
		    if ((qsequence[CurRound]>9) & (qsequence[CurRound]<100)) {
		    	s = "0" + String.valueOf(qsequence[CurRound]);
		    }
		    if (qsequence[CurRound]>99) {
		    	s = String.valueOf(qsequence[CurRound]);
			}
			loadImageFromAsset("images/picture_" + s + ".png", iw);
			
		//COUNTRY_NAME
			
			Cursor cursor = db.rawQuery("select name_ru, name_en from countrys where _id = " + qsequence[CurRound], null);	    
		    // Looks up the country name by its id in the chosen language; if several rows matched,
		    // the last one would stay in the view.
		    if (cursor != null) {
		        if (cursor.moveToFirst()) {
		            do {		                
		            	if (is_ru) {
		            		tw1.setText(cursor.getString(cursor.getColumnIndex("name_ru")));		                		            	
		            	} else {
		            		tw1.setText(cursor.getString(cursor.getColumnIndex("name_en")));
		            	}		                
		            } while (cursor.moveToNext());
		        }
		    }
			cursor.close();
		    
		// ANSWERS  		    
		    
			s = "select name_ru, name_en from citys where iscapital = 1 and country =" + String.valueOf(qsequence[CurRound]);
			// Picks a random slot from 1 to 4 for the correct answer and remembers it for onClick.
			int i = random.nextInt(4) + 1;
			CurRightAnswer = i; 
			cursor = db.rawQuery(s, null);
		    if (cursor != null) {
		        if (cursor.moveToFirst()) {
		            do {		                
		            	if (is_ru) {
		            		s = cursor.getString(cursor.getColumnIndex("name_ru"));		                		            	
		            	} else {
		            		s = cursor.getString(cursor.getColumnIndex("name_en"));
		            	}
		            	// Puts the capital of this country (iscapital = 1) on the chosen button.
		            	switch (i) {
						case 1:
							btn1.setText(s);
							break;
						case 2:
							btn2.setText(s);
							break;
						case 3:
							btn3.setText(s);
							break;
						case 4:
							btn4.setText(s);
							break;
						}
		            } while (cursor.moveToNext());
		        }
		    }
			cursor.close();
			
			int j;
			// Distractor slots start at 1, or at 2 when the capital already holds slot 1.
			if (1==i) {j = 2;} else {j=1;};
			// Distractors are cities of the same country that are not its capital.
			s = "select name_ru, name_en from citys where iscapital <> 1 and country = " + qsequence[CurRound];
			cursor = db.rawQuery(s, null);			
		    if (cursor != null) {
		        if (cursor.moveToFirst()) {
		            do {		                
		            	if (is_ru) {
		            		s = cursor.getString(cursor.getColumnIndex("name_ru"));		                		            	
		            	} else {
		            		s = cursor.getString(cursor.getColumnIndex("name_en"));
		            	}
		            	
		            	switch (j) {
						case 1:
							btn1.setText(s);
							break;
						case 2:
							btn2.setText(s);
							break;
						case 3:
							btn3.setText(s);
							break;
						case 4:
							btn4.setText(s);
							break;
						}
		            	j++;
		            	// Moves to the next slot and jumps over the capital's slot. For example,
		            	// with the capital at 3, the distractors land on 1, 2 and 4; with it at 1,
		            	// they land on 2, 3 and 4.
		            	if (j == i) j++;
		            } while (cursor.moveToNext());
		        }
		    }
			cursor.close();			
			
			// Re-enables the buttons that onClick disabled after wrong taps in the previous round.
			btn1.setEnabled(true);
			btn2.setEnabled(true);
			btn3.setEnabled(true);
			btn4.setEnabled(true);
		
			// The first round starts the pulse after 500 ms. Later rounds first fade in the
			// picture and the info button, and mAnimationListenerImg starts the pulse when the
			// fade ends.
			if (CurRound == 0) {
				amimation_run = true;	
				animationinfobutton_in.setStartOffset(500);			
				btnInfo.startAnimation(animationinfobutton_in);
			} else {
				iw.startAnimation(animationImg);
				btnInfo.startAnimation(animationImg);
			}
			iw.setVisibility(View.VISIBLE);	
			btnInfo.setVisibility(View.VISIBLE);			
			
	}
	//liteners for info buton
	Animation.AnimationListener mAnimationListenerImg = new Animation.AnimationListener() {
	    // When the round fade ends, this re-arms the pulse flag and starts the in/out loop after a
	    // 1000 ms delay.
	    public void onAnimationEnd(Animation animation) {
	    	amimation_run = true;
	    	animationinfobutton_in.setStartOffset(1000);
	    	btnInfo.startAnimation(animationinfobutton_in);
	    };
	    public void onAnimationRepeat(Animation animation) {};
	    public void onAnimationStart(Animation animation) {};
	};
	/**
	 * Together with mAnimationListener_out this forms an endless in/out ping-pong, which continues
	 * only while amimation_run is true.
	 */
	Animation.AnimationListener mAnimationListener_in = new Animation.AnimationListener() {
	    public void onAnimationEnd(Animation animation) {
	    	if (amimation_run) {btnInfo.startAnimation(animationinfobutton_out);}
	    };
	    public void onAnimationRepeat(Animation animation) {};
	    public void onAnimationStart(Animation animation) {};
	};
	Animation.AnimationListener mAnimationListener_out = new Animation.AnimationListener() {
	    public void onAnimationEnd(Animation animation) {
	    	if (amimation_run) {btnInfo.startAnimation(animationinfobutton_in);}
	    };
	    public void onAnimationRepeat(Animation animation) {};
	    public void onAnimationStart(Animation animation) {};
	};
	
	@Override
	public void onClick(View v) {
	// Do something when your button is pressed		
		boolean b = false;
		// b records a correct answer, and i records that the info button was tapped, so no scoring
		// happens for it.
		boolean i = false;
		switch(v.getId()){
	    case R.id.button1: {
	    	// On a right answer CurGame moves past this round before the dialog opens, which is
	    	// why GetRightAnswerDialog reads index CurGame - 1.
	    	if (CurRightAnswer == 1) { CurGame++; b = true;} 
	    	else { 
	    		// A wrong button is disabled and greyed so the same mistake can't be counted twice
	    		// in one round.
	    		btn1.setEnabled(false);	    	
		    	btn1.setTextColor(getResources().getColor(R.color.colorLightGray));
	    	};
	    	break;
	    }
	    case R.id.button2: {
	    	if (CurRightAnswer == 2) { CurGame++; b = true;} 
	    	else { 
	    		btn2.setEnabled(false);
		    	btn2.setTextColor(getResources().getColor(R.color.colorLightGray));
	    	};
	    	break;
	    }
	    case R.id.button3: {
	    	if (CurRightAnswer == 3) { CurGame++; b = true;} 
	    	else { 
	    		btn3.setEnabled(false);
		    	btn3.setTextColor(getResources().getColor(R.color.colorLightGray));
	    	};
	    	break;
	    }
	    case R.id.button4: {
	    	if (CurRightAnswer == 4) { CurGame++; b = true;} 
	    	else { 
	    		btn4.setEnabled(false);
		    	btn4.setTextColor(getResources().getColor(R.color.colorLightGray));
	    	};
	    	break;	    	
	    }
	    case R.id.buttoninfo: {
	    	// Opens the facts for the current round and stops the pulse on the info button.
	    	GetInfoDialog();
	    	i = true;
	    	amimation_run = false;
	    	break;
	    }
		}
		if (!i) {
			if (b) {
				progressBar.setProgress(CurGame);
				GetRightAnswerDialog();
			} else {
				// Each wrong tap costs a life, and the whole layout shakes.
				Total_result = Total_result - 1;
				linear.startAnimation(shakeanimation);			
				progressBar.setProgress(CurGame);
				// Greys one star per lost life: 3 left greys pp1, 2 greys pp2 and 1 greys pp3. At
				// 0 the run ends and the end screen gets the number of correct answers and the
				// remaining lives, which is 0 here.
				switch (Total_result) {
				case 0: {
					Intent myIntent = new Intent(SurvivalActivity.this, EndActivitySurvival.class);
					myIntent.putExtra("paramName1", CurGame);
					myIntent.putExtra("paramName2", Total_result);
					startActivity(myIntent);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					finish();
					break;
				}
				case 1: {
					loadImageFromAsset("addition/star_grey.png", pp3);
					break;
				}
				case 2: {
					loadImageFromAsset("addition/star_grey.png", pp2);
					break;
				}
				case 3: {
					loadImageFromAsset("addition/star_grey.png", pp1);
					break;
				}
				}
			}
		}
	}
	
	/**
	 * Builds the info dialog for the country on screen. CurGame has not moved yet at this point,
	 * so qsequence[CurGame] is the current question.
	 */
	private void GetInfoDialog() {
		final Dialog dialog = new Dialog(context);
		// Not cancelable, so only its own button closes the dialog.
		dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.activity_dialog_inform);
	    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setTextColor(getResources().getColor(R.color.colorTextDark));
		dialogButton.setTypeface(customTypeface);
		dialogButton.getLayoutParams().height = btnsizw;
		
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
		
		tw1.setTypeface(customTypeface);
		tw4.setTypeface(customTypeface);
		tw5.setTypeface(customTypeface);
		tw6.setTypeface(customTypeface);
		tw7.setTypeface(customTypeface);
		tw8.setTypeface(customTypeface);
		
		tw44.setTypeface(customTypeface);
		tw55.setTypeface(customTypeface);
		tw66.setTypeface(customTypeface);
		tw77.setTypeface(customTypeface);
		tw88.setTypeface(customTypeface);
		
		// IMAGE
		ImageView iw1;
		iw1 = (ImageView) dialog.findViewById(R.id.iw1);

		String s = "";
		if (qsequence[CurGame]<10) {	    	
	    	s = "00" + String.valueOf(qsequence[CurGame]);
	    }
	    if ((qsequence[CurGame]>9) & (qsequence[CurGame]<100)) {
	    	s = "0" + String.valueOf(qsequence[CurGame]);
	    }
	    if (qsequence[CurGame]>99) {
	    	s = String.valueOf(qsequence[CurGame]);
		}
		// Uses the same three-digit padding as GetRound, but loads the map image instead of the
		// picture.
		loadImageFromAsset("maps/map_" + s + ".png", iw1);
		s=null;
		
		// set properties
		int w = screenWidth * 80/100;
		int h = w * 47 / 100;
		setImageSize(iw1,h,w);
		
		// READ DATABASE
	    s = "select value1_ru, value1_en, value2_ru, value2_en, value3_ru, value3_en, value4_ru, value4_en from infos where country = " + qsequence[CurGame];
		// Fills four info values for the country from the infos table, using the language flag to
		// choose the column.
		Cursor cursor = db.rawQuery(s, null);
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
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
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();
		
		// COUNTRY NAME
		s = "select name_ru, name_en from countrys where _id = " + qsequence[CurGame];
		cursor = db.rawQuery(s, null);	    
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            do {
	            	if (is_ru) {
	            		tw1.setText(cursor.getString(cursor.getColumnIndex("name_ru")));	            		
	            	} else {
	            		tw1.setText(cursor.getString(cursor.getColumnIndex("name_en")));
	            	}
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();		
		// The fifth value line shows a fixed placeholder.
		tw88.setText("...");
		
		//OnClick listener
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            	
            	dialog.dismiss();
            	return;
            }
        });

	    dialog.show();		
		
	}
	
	
	/**
	 * Shows the result of the round just answered, with the country, its capital and one random
	 * fact. The dialog's button then starts the next round or finishes the game. It must run after
	 * CurGame was incremented in onClick.
	 */
	private void GetRightAnswerDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		String s = "";
		//SHOW DIALOG
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_dialog);
		TextView tw11 = (TextView) dialog.findViewById(R.id.tw11);
		TextView tw22 = (TextView) dialog.findViewById(R.id.tw22);		
		TextView tw44 = (TextView) dialog.findViewById(R.id.tw44);			
		tw11.setTypeface(customTypeface);
		tw22.setTypeface(customTypeface);
		tw44.setTypeface(customTypeface);
		
		//COUNTRY NAME				
	    int answeredRound = CurGame - 1;
	    
	    // answeredRound is CurGame - 1, the index of the question that was just answered
	    // correctly.
	    s = "select name_ru, name_en from countrys where _id =" + qsequence[answeredRound];		 
		Cursor cursor = db.rawQuery(s, null);	    
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            do {
	            	TextView tw2 = (TextView) dialog.findViewById(R.id.tw2);
	            	if (is_ru) {
	            		tw2.setText(cursor.getString(cursor.getColumnIndex("name_ru")));	            		
	            	} else {
	            		tw2.setText(cursor.getString(cursor.getColumnIndex("name_en")));
	            	}
	            	tw2.setTypeface(customTypeface);
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();		
		
		//CAPITAL NAME
		s = "select name_ru, name_en from citys where iscapital = 1 and country = " + qsequence[answeredRound];		
		cursor = db.rawQuery(s, null);
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            do {    	   	            	
	            	TextView tw3 = (TextView) dialog.findViewById(R.id.tw3);
	            	if (is_ru) {
	            		tw3.setText(cursor.getString(cursor.getColumnIndex("name_ru")));	            		
	            	} else {
	            		tw3.setText(cursor.getString(cursor.getColumnIndex("name_en")));
	            	}
	            	tw3.setTypeface(customTypeface);
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();
		
		// This id keys the facts lookup below.
		int CurrentCountryID = qsequence[answeredRound];		
		
		//info text
	    TextView twinfo = (TextView) dialog.findViewById(R.id.twinfo);
	    // The dash stays as the text if the country has no facts rows.
	    twinfo.setText("-");
	    twinfo.setTypeface(customTypeface);
	    s = "select name_ru, name_en from facts where country =" + String.valueOf(CurrentCountryID);
	    int count;
	    cursor = db.rawQuery(s, null);
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            // show one randomly chosen fact
	            count = random.nextInt(cursor.getCount());
	            
	            // The index count lies in the range 0 to getCount() - 1. The loop walks the cursor
	            // until j reaches it and shows that row, e.g. with 5 facts and count 3 the fourth
	            // row is shown.
	            int j = 0;
	            do { 
	            	if (j==count) {
	            		
		            	if (is_ru) {	                		
		            		twinfo.setText(cursor.getString(cursor.getColumnIndex("name_ru")));
		            		break;
		            	} else {	                		
		            		twinfo.setText(cursor.getString(cursor.getColumnIndex("name_en")));
		            		break;
		            	}		                
	            	}
	            j++;		        
	            } while (cursor.moveToNext());
	        }
	    }
		cursor.close();
		
		//get buton
        final Button dialogButton = (Button) dialog.findViewById(R.id.button1);
        dialogButton.setTextColor(getResources().getColor(R.color.colorTextDark));
        dialogButton.setTypeface(customTypeface);
        dialogButton.getLayoutParams().height = btnsizw;
        // Opens the achievement flags file, which is read when the button is pressed.
        sp = this.getSharedPreferences(QUIZ_COUNTRY_PREF, MODE_PRIVATE);
        
        //OnClick listener
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	
            	// After the last of countQuestions correct answers, the run ends with the full
            	// count and the lives left.
            	if (countQuestions == CurGame) {
            		Intent myIntent = new Intent(SurvivalActivity.this, EndActivitySurvival.class);
            		myIntent.putExtra("paramName1", CurGame);
            		myIntent.putExtra("paramName2", Total_result);
            		startActivity(myIntent);
            		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            		finish();
            		return;
                }            	
            	
            	// 10 correct answers
            	if (CurGame ==10) {            		
            		// Each achievement is awarded once: a stored 1 blocks showing it again. Its
            		// dialog opens while GetRound below still runs, so the new round appears
            		// behind it.
            		if (sp.getInt("achievement6", 0) ==0) { 
            			
            			//Save
            			sp.edit().putInt("achievement6", 1).commit();            			
            			// Show Dialog
            			GetachievementDialog(6);
            		}
            		
            	}
            	
            	// 80 correct answers
            	if (CurGame ==80) {            		
            		if (sp.getInt("achievement7", 0) ==0) { 
            			
            			//Save
            			sp.edit().putInt("achievement7", 1).commit();            			
            			// Show Dialog
            			GetachievementDialog(7);
            		}
            		
            	}
	
				
            	// Sets up the round at the new CurGame, the next index in qsequence.
            	GetRound(CurGame);
            	return;
            }
        });
        
        dialog.show();
		
	}
	
	/**
	 * Loads an asset image into the view. If the asset can't be opened, the method returns and the
	 * view keeps its previous image.
	 */
	public void loadImageFromAsset(String s, ImageView iw) {
   	      try {
   	    	  // get input stream
   	          InputStream ims = this.getAssets().open(s);
   	          // load image as Drawable
   	          Drawable d = Drawable.createFromStream(ims, null);
   	          // set image to ImageView
   	          iw.setImageDrawable(d);
   	          ims.close();
   	      }
   	      catch(IOException ex) {
   	          return;
   	      }
	}
	
	/**
	 * Writes the sizes straight into the layout params, so they take effect on the next layout
	 * pass; callers set them before the screen or dialog is shown.
	 */
	public void setImageSize(ImageView iw, int h, int w) {
		iw.getLayoutParams().height = h;
		iw.getLayoutParams().width = w;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the helper also closes the database it opened in onCreate.
		dbh.close();
	}
	
	@Override
	public void onBackPressed() {
		// Back returns to PreStartActivity and finishes this run instead of using the default back
		// behavior.
		Intent intent = new Intent(this, PreStartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		finish();

	}
	
	/**
	 * Rules dialog shown once at start. Its three green stars copy the lives indicator on the main
	 * screen.
	 */
	private void GetSurvavleDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.survival_dialog);
        Button dialogButton = (Button) dialog.findViewById(R.id.button1);
        dialogButton.setTextColor(getResources().getColor(R.color.colorTextDark));
        dialogButton.setTypeface(customTypeface);
        dialogButton.getLayoutParams().height = btnsizw;
		
		
		ImageView star1 = (ImageView) dialog.findViewById(R.id.pp1);
		ImageView star2 = (ImageView) dialog.findViewById(R.id.pp2);
		ImageView star3 = (ImageView) dialog.findViewById(R.id.pp3);
		loadImageFromAsset("addition/star_green.png", star1);
		loadImageFromAsset("addition/star_green.png", star2);
		loadImageFromAsset("addition/star_green.png", star3);
		int w = screenWidth * 5 / 100;
		int h = w ;
		setImageSize(star1,h,w);
		setImageSize(star2,h,w);
		setImageSize(star3,h,w);
		
		TextView tw11 = (TextView) dialog.findViewById(R.id.tw11);
		TextView tw22 = (TextView) dialog.findViewById(R.id.tw22);
		TextView tw1 = (TextView) dialog.findViewById(R.id.tw1);
		TextView tw2 = (TextView) dialog.findViewById(R.id.tw2);
		TextView tw3 = (TextView) dialog.findViewById(R.id.tw3);
		TextView tw4 = (TextView) dialog.findViewById(R.id.tw4);
		

		
		tw11.setTypeface(customTypeface);
		tw22.setTypeface(customTypeface);
		tw1.setTypeface(customTypeface);
		tw2.setTypeface(customTypeface);
		tw3.setTypeface(customTypeface);
		tw4.setTypeface(customTypeface);
		
		
		//OnClick listener
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            	
            	dialog.dismiss();
            	return;
            }
        });
		
		
        dialog.show();
		
	}
	
	/**
	 * Shows the dialog for an achievement number from 1 to 8, which picks its caption and picture.
	 * Any other number leaves the layout's defaults. The share button calls onShare.
	 */
	private void GetachievementDialog(int NumberAchievement) {
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.achievement_dialog);
	    Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setTextColor(getResources().getColor(R.color.colorTextDark));
		dialogButton.setTypeface(customTypeface);
	    Button dialogButton2 = (Button) dialog.findViewById(R.id.buttonShare);
	    dialogButton2.setTextColor(getResources().getColor(R.color.colorTextDark));
	    dialogButton2.setTypeface(customTypeface);		
		dialogButton.getLayoutParams().height = btnsizw;
		dialogButton2.getLayoutParams().height = btnsizw;
		
		TextView tw11 = (TextView) dialog.findViewById(R.id.tw11);
		TextView tw22 = (TextView) dialog.findViewById(R.id.tw22);		
		TextView tw2 = (TextView) dialog.findViewById(R.id.tw2);
		TextView twName = (TextView) dialog.findViewById(R.id.twName);
		ImageView Iwimage =  (ImageView) dialog.findViewById(R.id.imageView1);
		
		tw11.setTypeface(customTypeface);
		tw22.setTypeface(customTypeface);
		tw2.setTypeface(customTypeface);
		twName.setTypeface(customTypeface);
		
		switch (NumberAchievement) {
		case 1:  {
			twName.setText(getResources().getText(R.string.achievement_1_caption));
			loadImageFromAsset("addition/achievement1.png",Iwimage);
			break;
		}
		case 2:  {
			twName.setText(getResources().getText(R.string.achievement_2_caption));
			loadImageFromAsset("addition/achievement2.png",Iwimage);
			break;
		}
		case 3:  {
			twName.setText(getResources().getText(R.string.achievement_3_caption));
			loadImageFromAsset("addition/achievement3.png",Iwimage);
			break;
		}
		case 4:  {
			twName.setText(getResources().getText(R.string.achievement_4_caption));
			loadImageFromAsset("addition/achievement4.png",Iwimage);
			break;
		}
		case 5:  {
			twName.setText(getResources().getText(R.string.achievement_5_caption));
			loadImageFromAsset("addition/achievement5.png",Iwimage);
			break;
		}
		case 6:  {
			twName.setText(getResources().getText(R.string.achievement_6_caption));
			loadImageFromAsset("addition/achievement6.png",Iwimage);
			break;
		}
		case 7:  {
			twName.setText(getResources().getText(R.string.achievement_7_caption));
			loadImageFromAsset("addition/achievement7.png",Iwimage);
			break;
		}
		case 8:  {
			twName.setText(getResources().getText(R.string.achievement_8_caption));
			loadImageFromAsset("addition/achievement8.png",Iwimage);
			break;
		}
		}
		
		// width property
		int w = screenWidth - 33 * screenWidth / 100;
		w = w / 3;
		setImageSize(Iwimage,w,w);

			        
        //OnClick listener
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            	
            	dialog.dismiss();
            	return;
            }
        });
        
        // OnClick listener   
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

	        	// Shares without closing the dialog, so the player can still press its other
	        	// button afterward.
	        	onShare();           	
            	return;
            }
        });
        
        
        dialog.show();
		
	}
	
	
	/**
	 * Offers a plain-text ACTION_SEND share through the system chooser, with text in the game's
	 * language. Without a connection, it shows a toast instead.
	 */
	public void onShare() {
        String s = "";
	if(isOnline()){
		String Subject ="";
		String SubjectContent ="";
		String Title = "";
	    if (is_ru) {
	    	Subject = "\u00c2\u00e8\u00ea\u00f2\u00ee\u00f0\u00e8\u00ed\u00e0 - \u00d1\u00f2\u00ee\u00eb\u00e8\u00f6\u00fb \u00ec\u00e8\u00f0\u00e0";
	    	SubjectContent = "\u00cf\u00f0\u00ee\u00e2\u00e5\u00f0\u00fc\u00f2\u00e5 \u00f1\u00e2\u00ee\u00e8 \u00e7\u00ed\u00e0\u00ed\u00e8\u00ff. \u00d1\u00ea\u00e0\u00f7\u00e0\u00f2\u00fc \u00e1\u00e5\u00f1\u00ef\u00eb\u00e0\u00f2\u00ed\u00ee: https://play.google.com/store/apps/details?id=com.JALTERO.letsguessthecapitalcity";  
	    	Title ="\u00cf\u00ee\u00e4\u00e5\u00eb\u00e8\u00f2\u00fc\u00f1\u00ff...";
		} else {
			Subject = "Quiz-Capitals of the world";
	    	SubjectContent = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.JALTERO.letsguessthecapitalcity";     	
	    	Title ="Share via...";
		}
		// Share Intent
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, Subject);
  	    share.putExtra(Intent.EXTRA_TEXT, SubjectContent);
        share.setType("text/plain");
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);		  

        // Invoke the chooser!
        startActivity(Intent.createChooser(share, Title));}
     else { 
    	// Shows the localized no-connection message.
    	s = getResources().getString(R.string.internet);
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG)
						.show();
	 }
    }

	/**
	 * Reports true only when there is an active network and it is connected.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnected();
	}
	
}
