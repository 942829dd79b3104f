/*
 * Shows the result of a finished quiz round. It reads the score out of 100 and the level number
 * from the launching intent, turns up to three stars green by score threshold, and stores the best
 * star count for each level in private shared preferences. It also colours and fades in the result
 * texts. A background thread sleeps 2.5 seconds and then posts to a main-thread Handler. The
 * Handler checks achievements against the stored level values and only then lets the three buttons
 * work: replay, level selection, and next level, which may first show a rating prompt. The
 * achievement, rating and exit dialogs reuse the typeface and button height that onCreate
 * computes.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Also acts as the click listener for the three bottom buttons; every dialog's buttons get their
 * own anonymous listeners instead.
 */
public class EndActivity extends Activity implements OnClickListener{

    /**
     * The three star images each start as a grey star and are made invisible; setResultForQuiz
     * swaps in a green image for each reached threshold and then reveals all three.
     */
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    /**
     * iwst and iwsb are resized in onCreate to 80% of the screen width, with a height one tenth of
     * that width.
     */
    private ImageView iwst;
    private ImageView iwsb;

    private Button btn1;
	private Button btn2;
	private Button btn3;


 /**
  * Loaded once in onCreate and reused by every dialog; dialogs only open after the delayed handler
  * runs or after a tap, so it is already set by then.
  */
 private Typeface boldTypeface;

    /**
     * One Animation instance is started on both tw44 and tw55, so changing its offset affects
     * both.
     */
    private Animation animationText;
    private Animation animation1 = null;
    private Animation animation2 = null;
    private Animation animation3 = null;

    private AdView mAdView;

    /**
     * Screen width in pixels; used both for the banner images here and for the square image size
     * in the achievement and rating dialogs.
     */
    private int screenWidth;
    /**
     * Score from the "paramName2" extra, 0 when absent; compared against 80, 90 and 100 to award
     * stars and to gate the rating prompt.
     */
    private int Total_result;
    /**
     * Level from the "curLevel" extra, 1 when absent; selects the "level1".."level16" preference
     * key, and any value outside 1..16 stores nothing.
     */
    private int CurLevel = 1;
    
    /**
     * Button height in pixels, 7% of the screen height; applied to the main buttons and to every
     * dialog button.
     */
    private int btnsizw;
    private int screenHeight;
    /**
     * Stays 0 until the delayed handler has run the achievement check; onClick ignores every tap
     * until it becomes 1.
     */
    private int can_btn= 0;
    /**
     * Loaded from the "hasrate" preference in onClick; becomes 1 in storage once the user takes
     * the rating dialog's first button, which stops further prompts.
     */
    private int hasrate=0;
   
    /**
     * True when R.string.local parses to 0; onShare then uses the ru strings instead of the
     * English ones.
     */
    private boolean is_ru;
  

  private TextView tw11;
  private TextView tw22;
  private TextView tw33;
  private TextView tw44;
  private TextView tw55;

  

  /**
   * The activity itself, kept so dialogs and anonymous listeners can build Dialogs and Intents
   * without an outer-class reference.
   */
  final Context context = this;
  
  private com.google.android.gms.ads.AdView adView;

 /**
  * Created on the main thread in onCreate, so handleMessage runs on the UI thread even though the
  * message comes from a worker thread.
  */
 private Handler delayHandler;
 /**
  * Name of the private preferences file that holds the per-level star counts, achievement flags
  * and rating counters.
  */
 public static final String QUIZ_COUNTRY_PREF = "quiz_country_pref";
 
 public SharedPreferences sp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end);
		
		// Look up the AdView as a resource and load a request.
	    mAdView = (AdView) this.findViewById(R.id.awdLayout);
	    // The ad request is built with default settings and loaded as soon as the layout exists.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    // определяем какой язык установлен и выводим слова соответсвтенно
		  String local = getResources().getString (R.string.local);
		  // R.string.local must hold an integer string, or parseInt throws NumberFormatException
		  // and onCreate fails.
		  int local_int = Integer.parseInt(local);

		  if (local_int == 0) {
		   is_ru=true;
		  }
		  else{
		   is_ru=false;
		  }
		  
		  // Opened before any method that reads or writes levels, achievements or rating counters
		  // runs.
		  sp = getSharedPreferences(QUIZ_COUNTRY_PREF,Context.MODE_PRIVATE);
	     
		  


		  
	        // получаем размеры экрана
		  Display display2 = getWindowManager().getDefaultDisplay();
		  // Screen width in pixels; used to size the banner images here and the dialog images
		  // later.
		  screenWidth = display2.getWidth();

			mImage1 = (ImageView) this.findViewById(R.id.imageView1);
			// Every star starts as a grey image and is hidden, so stars below the score threshold
			// still appear grey once they are revealed.
			loadImageFromAsset(mImage1, "addition/star_grey.png");
			mImage1.setVisibility(View.INVISIBLE);
			mImage2 = (ImageView) this.findViewById(R.id.imageView2);
			loadImageFromAsset(mImage2, "addition/star_grey.png");
			mImage2.setVisibility(View.INVISIBLE);
			mImage3 = (ImageView) this.findViewById(R.id.imageView3);
			loadImageFromAsset(mImage3, "addition/star_grey.png");
			mImage3.setVisibility(View.INVISIBLE);

			// Fade animation for the result texts; setLevelValue sets its start offset before each
			// use.
			animationText = AnimationUtils.loadAnimation(this, R.anim.alpha);
	        
	        final Intent x = getIntent();
	        // Missing extras fall back to a score of 0 and level 1, which awards no stars and
	        // writes to "level1" only if stars were earned.
	        Total_result = x.getIntExtra("paramName2", 0);
	        CurLevel = x.getIntExtra("curLevel", 1);

	        tw44= (TextView)findViewById(R.id.tw44);
	        // For a score of 85 this builds "85", a space, the R.string.of2 text, a space and
	        // "100".
	        String info = String.valueOf(Total_result) + " "+ getResources().getString(R.string.of2)+ " 100";
	        tw44.setText(info);
	        
	        btn1 = (Button) this.findViewById(R.id.button1);
			btn2 = (Button) this.findViewById(R.id.button2);
			btn3 = (Button) this.findViewById(R.id.button3);
			
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            btn3.setOnClickListener(this);
            
            // для настройки кнопок
            Display display = getWindowManager().getDefaultDisplay();
            screenHeight	 = display.getHeight();
  			// Integer percentage of the height: for example, a height of 1920 gives 7*1920/100 =
  			// 134 pixels.
  			btnsizw = 7*screenHeight/100;
              // The existing LayoutParams object is changed in place without calling
              // setLayoutParams; this runs before the first layout pass, so the new height is
              // used.
              LayoutParams params1 = btn1.getLayoutParams();
              params1.height = btnsizw;

              LayoutParams params2 = btn2.getLayoutParams();
              params2.height = btnsizw;
              
              LayoutParams params3 = btn3.getLayoutParams();
              params3.height = btnsizw;
              
         // устанавливаем шрифт                        
            tw11 = (TextView)findViewById(R.id.tw11);
            tw22 = (TextView)findViewById(R.id.tw22);
            tw33 = (TextView)findViewById(R.id.tw33);
            tw55 = (TextView)findViewById(R.id.tw55);
            
              boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
              

              tw11.setTypeface(boldTypeface);
              tw22.setTypeface(boldTypeface);
              tw33.setTypeface(boldTypeface);
              tw44.setTypeface(boldTypeface);
              tw55.setTypeface(boldTypeface);
              btn1.setTypeface(boldTypeface);
              btn2.setTypeface(boldTypeface);
              btn3.setTypeface(boldTypeface);
              
              // Hidden until setLevelValue colours them and starts their delayed fade-in.
              tw44.setVisibility(View.INVISIBLE);
              tw55.setVisibility(View.INVISIBLE);

              iwst = (ImageView) this.findViewById(R.id.iwst);
  			  iwsb = (ImageView) this.findViewById(R.id.iwsb);

              
              // For a width of 1080, sw = 864 and sh = 86, giving a thin banner as wide as 80% of
              // the screen.
              int sw = 80*screenWidth/100;
              int sh = 10*sw/100;
              // setImageSize takes height before width, so sh is the height here.
              setImageSize(iwst, sh, sw);
              setImageSize(iwsb, sh, sw);
              
              tw11.setText(getResources().getString(R.string.l1)+" "+ String.valueOf(CurLevel));
              tw22.setText(getResources().getString(R.string.l1) + " "+ String.valueOf(CurLevel));
              
              
             

             
              // Must run after tw33, tw44, tw55, btn3 and the typeface are set, because
              // setLevelValue writes to all of them.
              setResultForQuiz(Total_result);
              
              // включаем кнопки после задержки
              delayHandler = new Handler(){
              	
                  @Override
                  public void handleMessage(Message msg){
                  	// A screen left or recreated within the delay shows no dialog; the check runs again later.
                  	if (isFinishing() || isDestroyed()) return;
                          // проверка ачивки
                  	checkAchievement();

                  	// Set only after checkAchievement returns, so a tap cannot leave the screen
                  	// before any achievement dialogs have been opened.
                  	can_btn = 1;
                      
                  }
              };
              
              // A plain worker thread provides the 2.5-second pause so the UI thread is not
              // blocked while the stars animate.
              new Thread(new Runnable(){
                  @Override
                  public void run() {
                      try {
                          // задержка на 2,5 секунды
                     	 
                          Thread.sleep(2500);
                      } catch (InterruptedException e) {
                          // An interrupt only cuts the wait short; the message is still sent
                          // below.
                          e.printStackTrace();
                      }
                      
                      // The message number is not read by handleMessage; only its arrival matters.
                      delayHandler.sendEmptyMessage(1);
                  }
                  
              }).start();
              
	}
	/**
	 * Each achievement whose flag is still 0 and whose rule holds is granted. Its flag is
	 * committed as 1 before its dialog opens, so it never shows again. Several achievements can be
	 * granted in one pass, and each one opens its own dialog on top of the last.
	 */
	private void checkAchievement(){
		  int res = 0;
		  
		  // A missing level key reads as 0 for level1 and -1 for the others; both fail the > 0
		  // tests below, so only levels with at least one stored star count.
		  int level1 = sp.getInt("level1", res);
		  int level2 = sp.getInt("level2", -1);
		  int level3 = sp.getInt("level3", -1);
		  int level4 = sp.getInt("level4", -1);
		  int level5 = sp.getInt("level5", -1);
		  int level6 = sp.getInt("level6", -1);
		  int level7 = sp.getInt("level7", -1);
		  int level8 = sp.getInt("level8", -1);
		  int level9 = sp.getInt("level9", -1);
		  int level10 = sp.getInt("level10", -1);
		  int level11 = sp.getInt("level11", -1);
		  int level12 = sp.getInt("level12", -1);
		  int level13 = sp.getInt("level13", -1);
		  int level14 = sp.getInt("level14", -1);
		  int level15 = sp.getInt("level15", -1);
		  int level16 = sp.getInt("level16", -1);
		  
		  
		  int achievement1 = sp.getInt("achievement1", res);
		  int achievement2 = sp.getInt("achievement2", res);
		  int achievement3 = sp.getInt("achievement3", res);
		  int achievement4 = sp.getInt("achievement4", res);
		  int achievement5 = sp.getInt("achievement5", res);
		  
		  if (achievement1 == 0 && level1 > 0){  // 1-й этап - первая категория
			  sp.edit().putInt("achievement1", 1).commit();
			  GetachievementDialog(1);
		  }
		  
		  if (achievement2 ==0  && level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0 ){ // 2-й этап - первые 4 категории
			  sp.edit().putInt("achievement2", 1).commit();
			  GetachievementDialog(2);
		  }
		  
		  if (achievement3 == 0 && level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0 &&
				  level5 > 0 && level6 > 0 && level7 > 0 && level8 > 0 ){ // 3-й этап - первые 8 категорий
			  sp.edit().putInt("achievement3", 1).commit();
			  GetachievementDialog(3);
		  }
		  
		  if (achievement4 == 0 && level1 > 0 && level2 > 0 && level3 > 0 && level4 > 0 &&
				  level5 > 0 && level6 > 0 && level7 > 0 && level8 > 0 &&
				  level9 > 0 && level10 > 0 && level11 > 0 && level12 > 0 &&
				  level13 > 0 && level14 > 0 && level15 > 0 && level16 > 0){ // 4-й этап - все 16 категорий
			  sp.edit().putInt("achievement4", 1).commit();
			  GetachievementDialog(4);
		  }
		  
		  // 3 is the highest value setLevelValue stores, which needs a score of exactly 100, so
		  // this achievement requires every level to have been finished perfectly.
		  if (achievement5 == 0 && level1 == 3 && level2 == 3 && level3 == 3 && level4 == 3 &&
				  level5 == 3 && level6 == 3 && level7 == 3 && level8 == 3 &&
				  level9 == 3 && level10 == 3 && level11 == 3 && level12 == 3 &&
				  level13 == 3 && level14 == 3 && level15 == 3 && level16 == 3){ // идеальное выполнение
			  sp.edit().putInt("achievement5", 1).commit();
			  GetachievementDialog(5);
		  }

		  

	  }
	
	/**
	 * Builds a non-cancellable dialog for achievement number level. Values 1 to 5 set the caption
	 * and image; any other value leaves both as the layout defines them.
	 */
	private void GetachievementDialog(int level){
		  
		  Dialog dialog = new Dialog(context);
		  dialog.setCancelable(false);
		  dialog.getWindow();
		  // The no-title feature has to be requested before setContentView, because requesting it
		  // after content is added throws.
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.achievement_dialog);

		  
		  // получаем кнопки
		  Button b = (Button) dialog.findViewById(R.id.button1);
		  b.setTextColor(getResources().getColor(R.color.colorTextDark));
		  b.setTypeface(boldTypeface);
		  
		  Button b2 = (Button) dialog.findViewById(R.id.buttonShare);
		  b2.setTextColor(getResources().getColor(R.color.colorTextDark));
		  b2.setTypeface(boldTypeface);
		  
		  
		  
		  // Dialog buttons get the same btnsizw height as the result screen buttons.
		  LayoutParams params1 = b.getLayoutParams();
	      params1.height = btnsizw;

	      LayoutParams params2 = b2.getLayoutParams();
	      params2.height = btnsizw;
	      
		  
          TextView tw11 = (TextView)dialog.findViewById(R.id.tw11);
		  TextView tw22 = (TextView)dialog.findViewById(R.id.tw22);
		  TextView tw2 = (TextView)dialog.findViewById(R.id.tw2);
		  TextView twName = (TextView)dialog.findViewById(R.id.twName);
		  ImageView mImage = (ImageView) dialog.findViewById(R.id.imageView1);

		  
		  
		  tw11.setTypeface(boldTypeface);
          tw22.setTypeface(boldTypeface);
          tw2.setTypeface(boldTypeface);
          twName.setTypeface(boldTypeface);
          
          switch(level){
     	  case 1:
     		  twName.setText(getResources().getText(R.string.achievement_1_caption));
    		  loadImageFromAsset("addition/achievement1.png", mImage);
    		  break;
     	  case 2:
     		  twName.setText(getResources().getText(R.string.achievement_2_caption));
    		  loadImageFromAsset("addition/achievement2.png", mImage);
    		  break;
              case 3:
           		  twName.setText(getResources().getText(R.string.achievement_3_caption));
          		  loadImageFromAsset("addition/achievement3.png", mImage);
          		  break;
              case 4:
           		  twName.setText(getResources().getText(R.string.achievement_4_caption));
          		  loadImageFromAsset("addition/achievement4.png", mImage);
          		  break;
              case 5:
           		  twName.setText(getResources().getText(R.string.achievement_5_caption));
          		  loadImageFromAsset("addition/achievement5.png", mImage);
          		  break;

            default:
         		  
    		  break;

          }
		  
		  
		  
          // For a width of 1080, sh = 1080 - 356 = 724 and sw = 241, so the achievement image is a
          // 241-pixel square.
          int sh = screenWidth-(33*screenWidth/100);
          int sw = sh/3;
          
          
          setImageSize(mImage,sw, sw);

		  
		  
          // обработчик кнопки первой
          b.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                  //выходим из диалога
            	  
                  dialog.dismiss();
              }
          });
          
		  // обработчик кнопки второй
          b2.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
            	  // Sharing leaves the dialog open; only the first button dismisses it.
            	  onShare();
              }
          });
		  
		  
		  dialog.show();
		  
		
		  
	  }
		 
	// кнопка поделиться
	  public void onShare(){
		  // Sharing is attempted only with an active connection; otherwise a long toast shows
		  // R.string.internet.
		  boolean isOnline = isOnline();
		  if(isOnline){
			  String ru = "\u00c2\u00e8\u00ea\u00f2\u00ee\u00f0\u00e8\u00ed\u00e0 - \u00d1\u00f2\u00ee\u00eb\u00e8\u00f6\u00fb \u00ec\u00e8\u00f0\u00e0";
			  String ru2 = "\u00cf\u00f0\u00ee\u00e2\u00e5\u00f0\u00fc\u00f2\u00e5 \u00f1\u00e2\u00ee\u00e8 \u00e7\u00ed\u00e0\u00ed\u00e8\u00ff. \u00d1\u00ea\u00e0\u00f7\u00e0\u00f2\u00fc \u00e1\u00e5\u00f1\u00ef\u00eb\u00e0\u00f2\u00ed\u00ee: https://play.google.com/store/apps/details?id=com.JALTERO.letsguessthecapitalcity";
			  String ru3 = "\u00cf\u00ee\u00e4\u00e5\u00eb\u00e8\u00f2\u00fc\u00f1\u00ff...";
			  
			  String eng = "Quiz-Capitals of the world";
			  String eng2 = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.JALTERO.letsguessthecapitalcity";
			  String eng3 = "Share via...";
			  
			  // is_ru picks the subject, body and chooser title together, so all three always come
			  // from the same language set.
			  String s1 = is_ru ? ru : eng;
			  String s2 = is_ru ? ru2 : eng2;
			  String s3 = is_ru ? ru3 : eng3;
			  
			  
			  // A plain-text ACTION_SEND with subject and body, shown through a chooser titled s3
			  // so the user picks the target app.
			  Intent sendIntent = new Intent();
			  sendIntent.setAction(Intent.ACTION_SEND);
			  sendIntent.putExtra(Intent.EXTRA_SUBJECT, s1);
			  sendIntent.putExtra(Intent.EXTRA_TEXT, s2);
			  sendIntent.setType("text/plain");
			  sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			  
			  startActivity(Intent.createChooser(sendIntent, s3));
			  
			  
		  }
		  else{
			  String text = getResources().getString(R.string.internet);
	          Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
	          toast.show();
		  }
	  }
	
	/**
	 * Decodes an image asset straight into the view. An IOException is swallowed, so a missing
	 * file leaves the view's current image unchanged. This overload takes the file name first, and
	 * the one below takes the view first.
	 */
	public void loadImageFromAsset(String fileName,ImageView iv) {
	     try { 
	            InputStream ims = getAssets().open(fileName);
	            iv.setImageDrawable(Drawable.createFromStream(ims, null));
	            ims.close();
	     } catch(IOException ex) {  
	     } 
	  }
	
	// вывод медалей
	private void setResultForQuiz(int total_result){
	
    // Thresholds add up: 85 turns the first star green, 95 the first two, and exactly 100 all
    // three.
    if (total_result>=80){
       loadImageFromAsset(mImage1, "addition/star_green.png");
       
    }
    if (total_result>=90){
         loadImageFromAsset(mImage2, "addition/star_green.png");
    }
    if (total_result==100){
         loadImageFromAsset(mImage3, "addition/star_green.png");
    }
    
    
    // Stores the level result and styles the texts before the stars start animating.
    setLevelValue(total_result, CurLevel);

    // All three stars are revealed whatever the score, at 500, 1000 and 1500 ms, so the grey ones
    // appear too, one after another.
    animation1 = AnimationUtils.loadAnimation(this,
            R.anim.combination);
    animation1.setStartOffset(500);
    mImage1.startAnimation(animation1);
    mImage1.setVisibility(View.VISIBLE);

    animation2 = AnimationUtils.loadAnimation(this,
            R.anim.combination);
    animation2.setStartOffset(1000);
    mImage2.startAnimation(animation2);
    mImage2.setVisibility(View.VISIBLE);

    animation3 = AnimationUtils.loadAnimation(this,
            R.anim.combination);
    animation3.setStartOffset(1500);
    mImage3.startAnimation(animation3);
    mImage3.setVisibility(View.VISIBLE);


     
		
	}
	
	private void setLevelValue(int total_result, int CurLevel){
		 // позиция активного перехода
        int cur_pos = 0;
        // вывод значка перехода
        int pos = 0;
        // Star count: under 80 gives 0, 80 to 89 gives 1, 90 to 99 gives 2, and exactly 100 gives
        // 3; a score above 100 matches no branch and stays 0.
        if(total_result>=80 && total_result < 90){
       	 pos = 1;
        }
        if(total_result>=90 && total_result < 100){
       	 pos = 2;
        }
        
        if(total_result == 100){
       	 pos = 3;
        }
        // Only ever raises the stored value. For example, with 2 stored and pos = 1 nothing is
        // written, while cur_pos keeps the old value 2 for the btn3 check below.
        switch(CurLevel){
        case 1:
        	cur_pos = sp.getInt("level1", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level1", pos).commit();
        	}
        	break;
        case 2:
        	cur_pos = sp.getInt("level2", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level2", pos).commit();
        	}
        	break;
        case 3:
        	cur_pos = sp.getInt("level3", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level3", pos).commit();
        	}
        	break;
            case 4:
        	cur_pos = sp.getInt("level4", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level4", pos).commit();
        	}
        	break;
            case 5:
        	cur_pos = sp.getInt("level5", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level5", pos).commit();
        	}
        	break;
            case 6:
        	cur_pos = sp.getInt("level6", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level6", pos).commit();
        	}
        	break;
            case 7:
        	cur_pos = sp.getInt("level7", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level7", pos).commit();
        	}
        	break;
            case 8:
        	cur_pos = sp.getInt("level8", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level8", pos).commit();
        	}
        	break;
            case 9:
        	cur_pos = sp.getInt("level9", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level9", pos).commit();
        	}
        	break;
            case 10:
        	cur_pos = sp.getInt("level10", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level10", pos).commit();
        	}
        	break;
            case 11:
        	cur_pos = sp.getInt("level11", 0);
        	if(cur_pos < pos){
        		sp.edit().putInt("level11", pos).commit();
        	}
        	break;
            case 12:
            	cur_pos = sp.getInt("level12", 0);
            	if(cur_pos < pos){
            		sp.edit().putInt("level12", pos).commit();
            	}
            	break;
            case 13:
            	cur_pos = sp.getInt("level13", 0);
            	if(cur_pos < pos){
            		sp.edit().putInt("level13", pos).commit();
            	}
            	break;
            case 14:
            	cur_pos = sp.getInt("level14", 0);
            	if(cur_pos < pos){
            		sp.edit().putInt("level14", pos).commit();
            	}
            	break;
            case 15:
            	cur_pos = sp.getInt("level15", 0);
            	if(cur_pos < pos){
            		sp.edit().putInt("level15", pos).commit();
            	}
            	break;
            case 16:
            	cur_pos = sp.getInt("level16", 0);
            	if(cur_pos < pos){
            		sp.edit().putInt("level16", pos).commit();
            	}
            	break;

        }
        // Any star turns the texts green and shows R.string.l3 after the l1 text; no star turns
        // them colorPinc and shows R.string.l2 instead.
        if (pos > 0){
              tw33.setTextColor(getResources().getColor(R.color.colorGreen));
              
               // Both texts share animationText with a 2000 ms offset, so they fade in after the
               // stars have started.
               animationText.setStartOffset(2000);
               tw44.setTextColor(getResources().getColor(R.color.colorGreen));
               tw44.startAnimation(animationText);
               tw44.setVisibility(View.VISIBLE);
               
               tw55.setTextColor(getResources().getColor(R.color.colorGreen));
               String curlevel = getResources().getString(R.string.l1);
               String text = getResources().getString(R.string.l3);
               String newstr = curlevel + " " + text;
               tw55.setText(newstr);
               animationText.setStartOffset(2000);
               tw55.startAnimation(animationText);
               tw55.setVisibility(View.VISIBLE);
               

        }
        else{
              tw33.setTextColor(getResources().getColor(R.color.colorPinc));
              
              animationText.setStartOffset(2000);
              tw44.setTextColor(getResources().getColor(R.color.colorPinc));
              tw44.startAnimation(animationText);
              tw44.setVisibility(View.VISIBLE);
              
              tw55.setTextColor(getResources().getColor(R.color.colorPinc));
              String curlevel = getResources().getString(R.string.l1);
              String text = getResources().getString(R.string.l2);
              String newstr = curlevel + " " + text;
              tw55.setText(newstr);
              animationText.setStartOffset(2000);
              tw55.startAnimation(animationText);
              tw55.setVisibility(View.VISIBLE);

        }
        
        // The next-level button is enabled when this run or an earlier one earned at least one
        // star for this level.
        if(cur_pos>0 || pos >0){
       	 btn3.setEnabled(true);
       	 btn3.setTextColor(getResources().getColor(R.color.colorBlack));
        }
        else{
       	  btn3.setEnabled(false);
       	  btn3.setTextColor(getResources().getColor(R.color.colorGray));
        }
        
        
        // Level 16 has no next level, so btn3 is always disabled here. With a score of at least
        // 80, the game_over text replaces the tw55 text set above.
        if (CurLevel == 16){
       	 btn3.setEnabled(false);
       	 btn3.setTextColor(getResources().getColor(R.color.colorGray));
           if(total_result>=80){
        	   tw55.setText(getResources().getString(R.string.game_over));
           }

        }
	}
	
	// проверка подключения к Интернету
	public boolean isOnline() {
		  // With no active network, getActiveNetworkInfo returns null, which counts as offline.
		  ConnectivityManager cm =
		      (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo netInfo = cm.getActiveNetworkInfo();
		  if (netInfo != null && netInfo.isConnected()) {
		    return true;
		  }
		  return false;
		}
	 /**
	  * Routes the three buttons to a new screen and finishes this one, except when the rating
	  * prompt is shown instead.
	  */
	 @Override
		public void onClick(View v) {

		    // Taps before the delayed handler runs are dropped silently.
		    if (can_btn == 1){
		    	
		    	Intent play = new Intent(this, MainActivity.class);
		    	
				switch (v.getId()) { 
				case R.id.button1: 
					// Replay starts MainActivity with the same level.
					play.putExtra("curLevel", CurLevel); 
					startActivity(play);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			        finish();

				break; 
				case R.id.button2: 
					
					Intent play2 = new Intent(this, SelectLevel.class);
					startActivity(play2);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			        finish();
				break;
				case R.id.button3: 

					// "cur_rating" counts presses of the next-level button. The prompt needs a
					// score of at least 80, no earlier rating, and a count above 1, for example on
					// the second such press since the last reset.
					hasrate = sp.getInt("hasrate", 0);
					int res = sp.getInt("cur_rating", 0);
					res = res + 1;
					sp.edit().putInt("cur_rating", res).commit();
					 
							if((Total_result >= 80) && (hasrate == 0) && (res> 1) ){
								
								 
									boolean isOnline = isOnline();
									
									if(isOnline){
										
										ShowRatingDialog();
										// After the prompt, the counter restarts from 0; this
										// screen stays open and the dialog's buttons decide what
										// happens next.
										sp.edit().putInt("cur_rating", 0).commit();
										
									}else{
										// Offline, the prompt is skipped and the next level starts
										// directly.
										play.putExtra("curLevel", CurLevel+1); 
										startActivity(play);
										overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
								        finish();
									}
								
							}
							else{
								 
								 play.putExtra("curLevel", CurLevel+1); 
									startActivity(play);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
							        finish();
							}
					
				break; 
				} 
		    }
			
			
		}
	 
	 // диалоговое окно Рейтинг
		  private void ShowRatingDialog(){
			  // The rating dialog's first button stores hasrate and opens the store page through
			  // ACTION_VIEW without starting the next level. Its second button starts the next
			  // level and finishes this screen.
			  Dialog dialog = new Dialog(context);
			  dialog.setCancelable(false);
			  dialog.getWindow();
			  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  dialog.setContentView(R.layout.rating_dialog);
			 
			  // получаем кнопки
			  Button b = (Button) dialog.findViewById(R.id.button1);
			  Button b2 = (Button) dialog.findViewById(R.id.button2);
			  
			  b.setTextColor(getResources().getColor(R.color.colorTextDark));
			  b.setTypeface(boldTypeface);
			  
			  b2.setTextColor(getResources().getColor(R.color.colorTextDark));
			  b2.setTypeface(boldTypeface);
			  
			  LayoutParams params1 = b.getLayoutParams();
		      params1.height = btnsizw;

		      LayoutParams params2 = b2.getLayoutParams();
		      params2.height = btnsizw;
		      
		      
			  TextView tw2 = (TextView)dialog.findViewById(R.id.tw2);
			  TextView tw3 = (TextView)dialog.findViewById(R.id.tw3);
	          
			  tw2.setTypeface(boldTypeface);
	          tw3.setTypeface(boldTypeface);
			  
			  
		      
			  ImageView mImage = (ImageView) dialog.findViewById(R.id.imageView1);
			  // Uses the same square sizing as the achievement dialog: one third of 67% of the
			  // screen width.
			  loadImageFromAsset("addition/google_stamp.png", mImage);
	          int sh = screenWidth-(33*screenWidth/100);
	          int sw = sh/3;
	          
	          
	          setImageSize(mImage,sw, sw);

			  
			  
	          // обработчик кнопки первой
	          b.setOnClickListener(new OnClickListener() {
	              @Override
	              public void onClick(View v) {
	            	  // Committed before the store page opens, so the prompt condition in onClick
	            	  // fails from then on.
	            	  sp.edit().putInt("hasrate", 1).commit();
	            	  Intent i = new Intent(Intent.ACTION_VIEW);
	                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.JALTERO.letsguessthecapitalcity"));
	                    startActivity(i);
	            	  dialog.dismiss();
	              }
	          });
	          
			  // обработчик кнопки второй
	          b2.setOnClickListener(new OnClickListener() {
	              @Override
	              public void onClick(View v) {
	                  //выходим из диалога
	                  dialog.dismiss();
	                  
	                  // Uses context because this is inside an anonymous listener, and CurLevel+1
	                  // moves on to the next level.
	                  Intent play = new Intent(context, MainActivity.class);
	                  play.putExtra("curLevel", CurLevel+1); 
	  	              startActivity(play);
						overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
				        finish();
				        
	              }
	          });
			  
	          
			  dialog.show();
		  }

			public void loadImageFromAsset(ImageView iv, String fileName) {
			     try { 
			            InputStream ims = getAssets().open(fileName);
			            iv.setImageDrawable(Drawable.createFromStream(ims, null));
			            ims.close();
			     } catch(IOException ex) {  
			     } 
			  }
			/**
			 * Changes the view's existing LayoutParams in place; the height comes before the width
			 * in the parameter list.
			 */
			public void setImageSize(ImageView iv, int height, int width){
				  LayoutParams params3 = iv.getLayoutParams();
			      params3.height = height;
			      params3.width = width;
				}

			
			
			  /**
			   * Back does not close the screen directly; it opens a confirmation dialog instead.
			   */
			  @Override
				public void onBackPressed() {
					GetAnswerDialog_EndOfGame();
				}
			  
			// диалоговое окно Завершение игры
				  private void GetAnswerDialog_EndOfGame(){

					  // A non-cancellable dialog, so back or an outside tap cannot dismiss it; one
					  // of its two buttons must be chosen.
					  Dialog dialog = new Dialog(context);
					  dialog.setCancelable(false);
					  dialog.getWindow();
					  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					  dialog.setContentView(R.layout.activity_dialog_endgame);

					  
					  // получаем кнопки
					  Button b = (Button) dialog.findViewById(R.id.button1);
					  b.setTextColor(getResources().getColor(R.color.colorTextDark));
					  b.setTypeface(boldTypeface);
					  
					  Button b2 = (Button) dialog.findViewById(R.id.button2);
					  b2.setTextColor(getResources().getColor(R.color.colorTextDark));
					  b2.setTypeface(boldTypeface);
					  
					  
					  
					  LayoutParams params1 = b.getLayoutParams();
				      params1.height = btnsizw;

				      LayoutParams params2 = b2.getLayoutParams();
				      params2.height = btnsizw;
				      
					  
			          TextView tw11 = (TextView)dialog.findViewById(R.id.tw11);
					  TextView tw22 = (TextView)dialog.findViewById(R.id.tw22);
					  TextView tw2 = (TextView)dialog.findViewById(R.id.tw2);

					  
					  
					  tw11.setTypeface(boldTypeface);
			          tw22.setTypeface(boldTypeface);
			          tw2.setTypeface(boldTypeface);
			          
			          
					  
					  
					  
			          // обработчик кнопки First
			          b.setOnClickListener(new OnClickListener() {
			              @Override
			              public void onClick(View v) {
			                  //выходим из диалога
			            	  
			                  dialog.dismiss();

			                  // Only this screen is finished; no new activity is started.
			                  finish();
			                  
			              }
			          });
			          
					  // обработчик кнопки second
			          b2.setOnClickListener(new OnClickListener() {
			              @Override
			              public void onClick(View v) {
			                  //выходим из диалога
			            	  dialog.dismiss();
			              }
			          });
					  
					  
					  dialog.show();
				  }		
			
			
}
