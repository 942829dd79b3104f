/*
 * Shows a searchable list of countries read from a local SQLite database, each row paired with a
 * flag drawable, and opens a detail dialog for a tapped country. onCreate opens one readable
 * database handle, kept in db until onDestroy closes the helper. It also picks the Russian or
 * English name columns from a numeric string resource and fills the list once with an empty
 * filter. The search button, the clear button and the Enter key all rerun GetCountryByFilter with
 * the text field's contents, which rebuilds the adapter from scratch. A row tap passes the shown
 * name to GetInfoDialog, which looks the id back up by that name and then loads the map, info
 * values, full name and capital by id.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReferenceActivity extends Activity {

    /**
     * Kept so the anonymous listeners, the adapter and the dialog can use the activity as a
     * Context.
     */
    final Context context = this;
    private EditText editText;
    private Button btn1;
    private Button btn2;
    private ListView listView;
    /**
     * dbh owns the database that db points into; every query here runs on db, so it must stay open
     * until onDestroy closes dbh.
     */
    private DBHelper dbh;
    private SQLiteDatabase db;
    private ImageView iwst;
    private ImageView iwsb;
    private ImageView iw3stars;
    private TextView tw4;
    private TextView tw5;
    private int screenWidth;
    private int screenHeight;
    private Typeface philosopherFont;
    /**
     * Height for the dialog's close button, set in onCreate to 7% of screen height before any
     * dialog can open.
     */
    private int btnsizw;
    /**
     * Holds the last list query built by GetCountryByFilter; onCreate declares its own local q for
     * the language resource.
     */
    private String q;
    /**
     * True selects the name_ru and value*_ru columns, false the _en ones; it must be set before
     * the first GetCountryByFilter call, which reads it.
     */
    private boolean is_ru;
    private String TAG = "myLogs";
    private AdView mAdView;

    @SuppressWarnings({ "deprecation", "unused" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);

        // add ADs
        mAdView = (AdView) findViewById(R.id.awdLayout);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Keeps the soft keyboard hidden when the screen opens, even though the filter field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        // размеры экрана
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // размеры Банера Ад
        LinearLayout layout = (LinearLayout)findViewById (R.id.Layoutforawd);
        LayoutParams params = layout.getLayoutParams();
        // The banner container gets 10% of screen height, e.g. 1920 px gives 192 px; the existing
        // LayoutParams object is changed in place before layout runs.
        params.height = 10*screenHeight/100;

        // Подключаем БД
        dbh = new DBHelper(this);
        // One readable handle is opened here and reused by every list and dialog query.
        db = dbh.getReadableDatabase();
        // подключаем события к кнопкам поиска
        btn1 = (Button) findViewById(R.id.buttonSerch);
        btn1.setOnClickListener(btnClick);
        // Create font from asset
        philosopherFont = Typeface.createFromAsset(getAssets(), "fonts/Philosopher-Bold.ttf");
        btn1.setTypeface(philosopherFont);
        btn1.setFocusable(true);

        btn2 = (Button) findViewById(R.id.buttonUndoSerch);
        btn2.setOnClickListener(btnClick);

        // Integer division rounds down: 7 * 1920 / 100 = 134 px for a 1920 px screen.
        btnsizw = 7*screenHeight/100;
        //  размеры кнопок поиска
        int sizw = 8*screenHeight/100;
        btn1.getLayoutParams().height = sizw;
        btn1.getLayoutParams().width = sizw;
        btn2.getLayoutParams().height = sizw;
        btn2.getLayoutParams().width = sizw;

        // Получим из ресурсов число (текущий язык)
        String q = getResources().getString(R.string.local);
        // parseInt throws NumberFormatException if the resource is not an integer; 0 means Russian
        // and any other number means English.
        int z = Integer.parseInt(q);
        // определяем язык
        if(z==0){
            is_ru = true;
        }else{
            is_ru = false;
        }
        Log.d(TAG, "çíà÷åíèå: " + q);

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> clickedItem = (HashMap<String, Object>) listView.getAdapter().getItem(position);
                String result = (String) clickedItem.get("CatName");
                // The dialog gets the shown name rather than an id, so it must find the id again
                // with an exact name match in the current language column.
                GetInfoDialog(result);
            }
        });
        // myFilter подключаем события к едит тексту наэкранной КЛАВИАТУРЕ
        editText = (EditText) findViewById(R.id.myFilter);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter runs the search; returning true consumes it so
                // the field does not also handle it.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    GetCountryByFilter(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // запуск основного метода
        GetCountryByFilter("");

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        iwst = (ImageView) findViewById(R.id.iwstop);
        iwsb = (ImageView) findViewById(R.id.iwsbottom);
        iw3stars = (ImageView) findViewById(R.id.iw3stars);
        // Decorative strips take 80% of screen width and 10% of that as height, e.g. 1080 px wide
        // gives 864 by 86 px.
        int stripWidth = 80*screenWidth/100;
        int stripHeight = 10*stripWidth/100;
        setImageSize(iwst,stripHeight,stripWidth);
        setImageSize(iwsb,stripHeight,stripWidth);
        int starsHeight = 4*screenHeight/100;
        // Stars keep a width 2.72 times their height: 1920 px tall gives 76 px high and 76 * 272 /
        // 100 = 206 px wide.
        int starsWidth = starsHeight*272/100;
        setImageSize(iw3stars,starsHeight,starsWidth);


        btn1.requestFocus();
        //Устанавливаем шрифт
        tw4 = (TextView) findViewById(R.id.tw4);
        tw5 = (TextView) findViewById(R.id.tw5);
        tw4.setTypeface(philosopherFont);
        tw5.setTypeface(philosopherFont);

    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have them from
     * layout inflation.
     */
    public void setImageSize(ImageView iw1,int height,int width)
    {
        iw1.getLayoutParams().height = height;
        iw1.getLayoutParams().width = width;
    }

    /**
     * On IOException the exception is swallowed and the ImageView keeps whatever image it had.
     */
    public void loadImageFromAsset(String path, ImageView iw)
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

    // основной метод
    private void  GetCountryByFilter(String myFilter){
        // Из БД получаем список стран
        ArrayList<String> nameList = new ArrayList<String>();
        // Queries countrys in the current language, sorted by name and optionally filtered, then
        // collects names and ids in two lists that stay index-aligned. Each id is turned into a
        // flag drawable, and a new adapter replaces the list's content.
        List<Integer> idList = new ArrayList<Integer>();
        // Stays null for the unfiltered query, so rawQuery gets no bind arguments.
        String[] args = null;
        // The filter is bound through the ? placeholder with % on both sides, so "an" matches any
        // name that contains "an".
        if(is_ru) {
            if(myFilter.trim()==""){
                q = "select _id, name_ru, name_en from countrys order by name_ru Asc";
            }else{
                q = "select _id, name_ru, name_en from countrys where name_ru like ? order by name_ru Asc";
                args = new String[] { "%" + myFilter.trim() + "%" };
            }
        }else{
            if(myFilter.trim()==""){
                q = "select _id, name_ru, name_en from countrys order by name_en Asc";
            }else{
                q = "select _id, name_ru, name_en from countrys where name_en like ? order by name_en Asc";
                args = new String[] { "%" + myFilter.trim() + "%" };
            }
        }

        Cursor cursor = db.rawQuery(q, args);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor != null && cursor.moveToFirst()){
            do {
                if(is_ru) {
                    nameList.add(cursor.getString(cursor.getColumnIndex("name_ru")));
                    // _id is read from the same row as the name, which keeps idList aligned with
                    // nameList.
                    idList.add(cursor.getInt(cursor.getColumnIndex("_id")));
                }else{
                    nameList.add(cursor.getString(cursor.getColumnIndex("name_en")));
                    idList.add(cursor.getInt(cursor.getColumnIndex("_id")));
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        //Create string Array out of arraylist
        String[] i = new String[nameList.size()];
        for (int o = 0; o < nameList.size(); o++) {
            i[o] = nameList.get(o);
        }

        ArrayList<HashMap<String, Object>> data = new ArrayList<>(
                i.length);
        HashMap<String, Object> m;
        for(int it=0; it < i.length; it++){
            String flagName="";
            int Icon;

            // Pads the id to three digits: 7 gives flag_007, 42 gives flag_042, 123 gives
            // flag_123; for ids below 10 the third check overwrites the second.
            if(idList.get(it) > 99){
                flagName="flag_"+idList.get(it);
            }
            if((idList.get(it) < 100)){
                flagName="flag_0"+idList.get(it);
            }
            if((idList.get(it) < 10)){
                flagName="flag_00"+idList.get(it);
            }

            // getIdentifier returns 0 when no drawable has that name, and that 0 is what the row
            // stores as Icon.
            Icon = getResources().getIdentifier(flagName, "drawable", getPackageName());  // получаем дескриптор ресурса
            m = new HashMap<String, Object>();
            // These keys must match from1 below, or SimpleAdapter binds nothing for them.
            m.put("CatName", i[it]);
            m.put("Icon", Icon);
            data.add(m);
        }
        // адаптер
        String[] from1 = {"CatName", "Icon"};
        // from1 and to1 pair by position: CatName goes to tvCatName and Icon to imageCat in
        // R.layout.row.
        int[] to1 = {R.id.tvCatName, R.id.imageCat};
        SimpleAdapter adapter1;
        adapter1 = new SimpleAdapter(context, data, R.layout.row,
                from1, to1) {
        };
        // ПРИВЯЗАТЬ АДАПТЕР
        listView.setAdapter(adapter1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the handle held in db.
        dbh.close();
    }

    @Override
    public void onBackPressed() {
        //Переходим на предыдущую страницу
        Intent intent = new Intent(this, PreStartActivity.class);
        startActivity(intent);
        // Must follow startActivity to apply the slide animation to that transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }

    // создаем обработчик нажатий для кнопок
    private OnClickListener btnClick = new OnClickListener() {
        public void onClick(View v) {
            GetCountryByFilter(editText.getText().toString());
            switch (v.getId()) {
                case R.id.buttonSerch:
                    GetCountryByFilter(editText.getText().toString());
                    break;
                case R.id.buttonUndoSerch:
                    editText.setText("");
                    GetCountryByFilter(editText.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    // функция фазвернутой информации
    private void GetInfoDialog(String countryName) {

        // Builds and shows a dialog for one country. It resolves the id from the shown name, then
        // fills the map image, four info values, the full name and the capital by that id.
        final Dialog dialog = new Dialog(context);

        // Back and outside taps do not close the dialog; only but1 does.
        dialog.setCancelable(false);
        // Loading activity_dialog_inform layout
        dialog.getWindow();
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_inform);

        Button but1 = (Button) dialog.findViewById(R.id.button1);
        but1.setTextColor(getResources().getColor(R.color.colorTextDark));
        // Устанавливаем шрифт кнопок
        but1.setTypeface(philosopherFont);
        but1.getLayoutParams().height = btnsizw;

        TextView twExpandname = (TextView) dialog.findViewById(R.id.tw1);
        // These tw4 and tw5 are views in the dialog layout, not the activity fields of the same
        // names.
        TextView twexlist1 = (TextView) dialog.findViewById(R.id.tw4);
        TextView twexlist2= (TextView) dialog.findViewById(R.id.tw5);
        TextView twexval1 = (TextView) dialog.findViewById(R.id.tw6);
        TextView twexval2= (TextView) dialog.findViewById(R.id.tw7);
        TextView twexval3= (TextView) dialog.findViewById(R.id.tw8);
        TextView twexval4 = (TextView) dialog.findViewById(R.id.tw44);
        TextView twexval5= (TextView) dialog.findViewById(R.id.tw55);
        TextView twexval6= (TextView) dialog.findViewById(R.id.tw66);
        TextView twexval7 = (TextView) dialog.findViewById(R.id.tw77);
        TextView twexval8= (TextView) dialog.findViewById(R.id.tw88);
        // Устанавливаем шрифт
        twExpandname.setTypeface(philosopherFont);
        twexlist1.setTypeface(philosopherFont);
        twexlist2.setTypeface(philosopherFont);
        twexval1.setTypeface(philosopherFont);
        twexval2.setTypeface(philosopherFont);
        twexval3.setTypeface(philosopherFont);
        twexval4.setTypeface(philosopherFont);
        twexval5.setTypeface(philosopherFont);
        twexval6.setTypeface(philosopherFont);
        twexval7.setTypeface(philosopherFont);
        twexval8.setTypeface(philosopherFont);

        ImageView iw1 = (ImageView) dialog.findViewById(R.id.iw1);
        // получим correntID
        int corID = 0;
        String query = "";
        if(is_ru){
            query = "select _id, name_ru, name_en from countrys where name_ru = ?";
            Log.d(TAG, "çíà÷åíèå ru: " + countryName);
        }else{
            query = "select _id, name_ru, name_en from countrys where name_en = ?";
            Log.d(TAG, "çíà÷åíèå en: " + countryName);

        }
        Cursor cursor = db.rawQuery(query, new String[] { countryName });

        if (cursor != null && cursor.moveToFirst()){
            // If several rows share the name, the loop leaves corID at the last one's id.
            do {
                corID = cursor.getInt(cursor.getColumnIndex("_id"));

            }
            while (cursor.moveToNext());
        }
        cursor.close();

        int mapWidth = 0;
        String allcorid = "";
        // Pads to three digits as the flag names do: 5 gives "005", 42 gives "042", 210 gives
        // "210".
        if((corID < 10)){
            allcorid = "00"+String.valueOf(corID);
        }
        if((corID > 9) & (corID < 100)){
            allcorid = "0"+String.valueOf(corID);
        }
        if(corID > 99){
            allcorid = String.valueOf(corID);
        }
        loadImageFromAsset("maps/map_" + allcorid + ".png", iw1);

        // The map takes 80% of screen width, and its height is 47% of that: 1080 px gives 864 by
        // 406 px.
        mapWidth = 80*screenWidth/100;
        int mapHeight = 47*mapWidth/100;
        setImageSize(iw1,mapHeight,mapWidth);

        // Получаем Info +++++++++++++++++++++++++++
        String qinf = "select value1_ru, value1_en, value2_ru, value2_en, value3_ru, value3_en, value4_ru, value4_en from infos where country = "  + corID;
        // Each infos row overwrites the four value views, so the last row wins; with no row the
        // views keep their layout text, and twexval1 to twexval3 only get the font.
        Cursor cursor4 = db.rawQuery(qinf, null);

        if (cursor4 != null && cursor4.moveToFirst()){
            do {
                if(is_ru){
                    twexval4.setText(cursor4.getString(cursor4.getColumnIndex("value1_ru")));
                    twexval5.setText(cursor4.getString(cursor4.getColumnIndex("value2_ru")));
                    twexval6.setText(cursor4.getString(cursor4.getColumnIndex("value3_ru")));
                    twexval7.setText(cursor4.getString(cursor4.getColumnIndex("value4_ru")));
                }else{
                    twexval4.setText(cursor4.getString(cursor4.getColumnIndex("value1_en")));
                    twexval5.setText(cursor4.getString(cursor4.getColumnIndex("value2_en")));
                    twexval6.setText(cursor4.getString(cursor4.getColumnIndex("value3_en")));
                    twexval7.setText(cursor4.getString(cursor4.getColumnIndex("value4_en")));
                }
            }
            while (cursor4.moveToNext());
        }
        cursor4.close();
        // Получаем название страны +++++++++++++++++++++++++++
        String querycount = "select name_ru, name_en from countrys where _id = "  + corID;
        // The header shows the name from countrys by id in the current language, not the string
        // passed in.
        Cursor cursor2 = db.rawQuery(querycount, null);

        if (cursor2 != null && cursor2.moveToFirst()){
            do {
                if(is_ru){
                    twExpandname.setText(cursor2.getString(cursor2.getColumnIndex("name_ru")));
                }else{
                    twExpandname.setText(cursor2.getString(cursor2.getColumnIndex("name_en")));
                }
            }
            while (cursor2.moveToNext());
        }
        cursor2.close();

        // Получаем capital +++++++++++++++++++++++++++
        String querycapital = "select name_ru, name_en from citys where iscapital = 1 and country = "  + corID;
        // The capital is the city with iscapital = 1 for this country; if several match, the last
        // one is shown.
        Cursor cursor3 = db.rawQuery(querycapital, null);

        if (cursor3 != null && cursor3.moveToFirst()){
            do {
                if(is_ru){
                    twexval8.setText(cursor3.getString(cursor3.getColumnIndex("name_ru")));
                }else{
                    twexval8.setText(cursor3.getString(cursor3.getColumnIndex("name_en")));
                }
            }
            while (cursor3.moveToNext());
        }
        cursor3.close();
        // задаем действие для кнопки закрытия диалога.
        but1.setOnClickListener(new OnClickListener() {
            // Since the dialog is not cancelable, this button is its only exit.
            public void onClick(View v) {
                //Закрываем диалог
                dialog.dismiss();
            }
        });

        //показываем диалог
        dialog.show();
    }
}
