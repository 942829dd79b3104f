/*
 * Builds the quiz's SQLite database from bundled XML resources. On first open, onCreate creates
 * four tables: countrys, citys, facts and infos. It fills each by walking one XML resource with a
 * pull parser, so every matching start tag becomes one row. When DB_VERSION rises above the stored
 * version, onUpgrade drops all four tables and calls onCreate again inside one transaction, which
 * rebuilds the data from the XML. The constructor keeps the Context only so that onCreate can
 * reach those resources.
 */
package com.JALTERO.letsguessthecapitalcity;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the framework call onUpgrade on an existing database, which
     * rebuilds every table from the XML.
     */
    final static int DB_VERSION = 42; // если вносить изменения в БД
    final static String DB_NAME = "quiz";
    /**
     * Kept from the constructor because onCreate runs later and needs it for getResources().
     */
    private Context cnt;

    private static final String TAG = "myLogs";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        cnt = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "onCreate");
        db.execSQL("CREATE TABLE countrys (_id INTEGER PRIMARY KEY, name_ru TEXT, name_en TEXT);");
        ContentValues cv = new ContentValues();
        Resources res = cnt.getResources();
        // The countrys table is filled first. Its _id values come from the XML attribute, not from
        // a counter.
        XmlResourceParser xrp = res.getXml(R.xml.countrys_records);
        try {
            int eventType = xrp.getEventType();
            // Each pass looks at one parser event. Only start tags named country become rows, so
            // text, end tags and other elements are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp.getName().equals("country")){
                        String country_id = xrp.getAttributeValue(null, "_id");
                        String country_name_ru = xrp.getAttributeValue(null, "name_ru");
                        String country_name_en = xrp.getAttributeValue(null, "name_en");
                        // The same ContentValues is reused for every row. This works because all
                        // three keys are overwritten each time. A missing attribute puts null, so
                        // that column is stored as NULL.
                        cv.put("_id", country_id);
                        cv.put("name_ru", country_name_ru);
                        cv.put("name_en", country_name_en);
                        // SQLiteDatabase.insert returns -1 instead of throwing when an insert
                        // fails, such as on a repeated _id. That row is then dropped silently.
                        db.insert("countrys", null, cv);
                    }
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException | IOException e) {

        } finally {
            // Releases the resource parser whether or not parsing finished.
            xrp.close();
        }
        db.execSQL("CREATE TABLE citys (_id INTEGER PRIMARY KEY, country INTEGER, name_ru TEXT, name_en TEXT, iscapital INTEGER);");
        ContentValues cv1 = new ContentValues();
        XmlResourceParser xrp1 = res.getXml(R.xml.citys_records);
        try {
            int eventType = xrp1.getEventType();
            // Unlike countrys, cities are numbered by position: the first city element gets _id 1,
            // the second gets 2, and so on.
            int i = 1;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp1.getName().equals("city")){
                        String _id = String.valueOf(i);
                        i++;
                        String country = xrp1.getAttributeValue(null, "country");
                        String name_ru = xrp1.getAttributeValue(null, "name_ru");
                        String name_en = xrp1.getAttributeValue(null, "name_en");
                        // iscapital is read as text. SQLite's INTEGER affinity stores a numeric
                        // string such as "1" as the integer 1.
                        String iscap = xrp1.getAttributeValue(null, "iscapital");
                        cv1.put("_id", _id);
                        cv1.put("country", country);
                        cv1.put("name_ru", name_ru);
                        cv1.put("name_en", name_en);
                        cv1.put("iscapital", iscap);
                        db.insert("citys", null, cv1);
                    }
                }
                eventType = xrp1.next();
            }
        } catch (XmlPullParserException | IOException e) {

        } finally {
            xrp1.close();
        }
        db.execSQL("create table facts (_id INTEGER PRIMARY KEY,country INTEGER, name_ru TEXT, name_en TEXT);");
        ContentValues cv2 = new ContentValues();
        XmlResourceParser xrp2 = res.getXml(R.xml.facts_records);
        try {
            int eventType = xrp2.getEventType();
            // Facts are numbered from 1 by document order, the same way as cities. The country
            // attribute links each fact to a country row.
            int i = 1;
            while (eventType != XmlPullParser.END_DOCUMENT){
                if(eventType == XmlPullParser.START_TAG){
                    if(xrp2.getName().equals("fact")){
                        String _id = String.valueOf(i);
                        i++;
                        String _country = xrp2.getAttributeValue(null, "country");
                        String name_ru =xrp2.getAttributeValue(null, "name_ru");
                        String name_en = xrp2.getAttributeValue(null, "name_en");
                        cv2.put("_id", _id);
                        cv2.put("country", _country);
                        cv2.put("name_ru",name_ru);
                        cv2.put("name_en",name_en);
                        db.insert("facts", null, cv2);
                    }
                }
                eventType = xrp2.next();
            }
        }catch (XmlPullParserException | IOException e){

        }finally {
            xrp2.close();
        }

        // Each info row holds four value pairs, with a Russian and an English column for each.
        db.execSQL("create table infos (_id INTEGER PRIMARY KEY,country INTEGER, value1_ru TEXT, value1_en TEXT, value2_ru TEXT, value2_en TEXT, value3_ru TEXT, value3_en TEXT, value4_ru TEXT, value4_en TEXT);");
        ContentValues cv3 = new ContentValues();
        XmlResourceParser xrp3 = res.getXml(R.xml.info_records);
        try {
            int eventType = xrp3.getEventType();
            // This counter restarts at 1, so _id values in infos match document order only within
            // this table.
            int i = 1;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xrp3.getName().equals("info")) {
                        String _id = String.valueOf(i);
                        i++;
                        String country = xrp3.getAttributeValue(null, "country");
                        String value1_ru = xrp3.getAttributeValue(null, "value1_ru");
                        String value1_en = xrp3.getAttributeValue(null, "value1_en");
                        String value2_ru = xrp3.getAttributeValue(null, "value2_ru");
                        String value2_en = xrp3.getAttributeValue(null, "value2_en");
                        String value3_ru = xrp3.getAttributeValue(null, "value3_ru");
                        String value3_en = xrp3.getAttributeValue(null, "value3_en");
                        String value4_ru = xrp3.getAttributeValue(null, "value4_ru");
                        String value4_en = xrp3.getAttributeValue(null, "value4_en");
                        cv3.put("_id", _id);
                        cv3.put("country", country);
                        cv3.put("value1_ru", value1_ru);
                        cv3.put("value1_en", value1_en);
                        cv3.put("value2_ru", value2_ru);
                        cv3.put("value2_en", value2_en);
                        cv3.put("value3_ru", value3_ru);
                        cv3.put("value3_en", value3_en);
                        cv3.put("value4_ru", value4_ru);
                        cv3.put("value4_en", value4_en);
                        db.insert("infos", null, cv3);
                    }
                }
                eventType = xrp3.next();
            }
        } catch (XmlPullParserException | IOException e) {

        } finally {
            xrp3.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The framework calls onUpgrade only when the stored version is lower, so this check
        // passes on every call it gets.
        if (oldVersion < newVersion) {
            // The two versions are joined with no separator, so an upgrade from 41 to 42 logs
            // "4142".
            Log.i(TAG, "" + oldVersion + "" + newVersion);
            // The drops and the rebuild run as one unit. If anything throws before
            // setTransactionSuccessful, endTransaction rolls everything back and the old tables
            // stay.
            db.beginTransaction();
            try {
                db.execSQL("DROP TABLE IF EXISTS countrys");
                db.execSQL("DROP TABLE IF EXISTS citys");
                db.execSQL("DROP TABLE IF EXISTS facts");
                db.execSQL("DROP TABLE IF EXISTS infos");
                // Recreates and refills all four tables from the XML, so any data held only in the
                // old tables is lost.
                onCreate(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
