/*
 * Wraps a local SQLite database holding recently viewed barcodes with their date and time, plus a
 * single-column table of past search terms. SQLiteOpenHelper creates both tables on first open
 * and, at schema version 2, drops and recreates them on upgrade. Insert methods open a writable
 * handle and close it afterward. Count and lookup methods read through cursors, and two methods
 * return open cursors that the caller must close.
 */
package com.DalteNo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Databasehandler extends SQLiteOpenHelper {


    public Databasehandler(Context context) {
        // 2 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on the next
        // open.
        super(context, DATABASE_NAME, null,2);
        this.context = context;
    }
    Context context;
    private static final String DATABASE_NAME="recentview.db";
    private static final String TABLE_RECENT="recent";
    private static final String TABLE_SEARCH="SearchData";

    final static String ID="Id";
    final static String BARCODE="Barcode";
    final static String DATE="date";
    final static String TIME="time";
    final static String SearchName="SearchName";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECENT + "("
                + ID + " INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + BARCODE + " TEXT,"
                + DATE + " TEXT,"
                + TIME + " TEXT"
                + ")");

        db.execSQL("CREATE TABLE " + TABLE_SEARCH + "("
                + SearchName + " TEXT"
                + ")");
        Log.d("createtable", "tablecreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade keeps no data: both tables are dropped, so every recent view and saved search is
        // lost before onCreate rebuilds them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);

        // Create tables again
        onCreate(db);
    }

    public void Add_recentview(String code,String date,String selectedTime) {

        SQLiteDatabase tb=this.getWritableDatabase();
        ContentValues reg=new ContentValues();
        reg.put(BARCODE,code);
        reg.put(DATE,date);
        reg.put(TIME,selectedTime);
        Log.d("insert.......","data");
        tb.insert(TABLE_RECENT, null, reg);
        tb.close();
    }
    public void Add_searchname(String SearchName) {

        SQLiteDatabase tb=this.getWritableDatabase();
        ContentValues reg=new ContentValues();
        reg.put(this.SearchName,SearchName);
        Log.d("insert.......","data");
        tb.insert(TABLE_SEARCH, null, reg);
        tb.close();
    }

    /**
     * Returns 1 when at least one recent row has this barcode and 0 otherwise; several matching
     * rows still give 1.
     */
    public int getitemexistsornot(String sku) {
        SQLiteDatabase tb=this.getReadableDatabase();
        Cursor cursor=tb.rawQuery("select * from "+TABLE_RECENT+" where "+BARCODE+"=?",new String[]{String.valueOf(sku)});
        int a;
        if(cursor.getCount()==0){
            a=0;
        }
        else{
            a=1;
        }
        cursor.close();
        return a;
    }
    /**
     * Counts rows by running a full SELECT and reading the cursor's count.
     */
    public int gettotalcount() {
        SQLiteDatabase tb = this.getReadableDatabase();
        String selectquery = "SELECT  * FROM " + TABLE_RECENT;
        Cursor cursor=tb.rawQuery(selectquery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public ArrayList<RecentModel> getAllRecentview() {

        ArrayList<RecentModel> recentModels=new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_RECENT;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The cursor is closed after this branch, so also on an empty table.
        if (cursor.moveToFirst()) {
            do {
                RecentModel rev=new RecentModel();
                // Columns are read by index, so this relies on the CREATE order: Id, Barcode,
                // date, time.
                rev.setId(cursor.getInt(0));
                rev.setBarcode(cursor.getString(1));
                rev.setDate(cursor.getString(2));
                rev.setTime(cursor.getString(3));
                recentModels.add(rev);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return  recentModels;

    }
    public Cursor gettotalcountmin() {
        SQLiteDatabase tb = this.getReadableDatabase();
         tb = this.getWritableDatabase();
        // The returned cursor holds one row with the smallest Id, which is the oldest insert
        // because AUTOINCREMENT ids only grow; on an empty table MIN yields NULL. The caller must
        // close the cursor.
        String selectquery = "SELECT  min(Id) FROM " + TABLE_RECENT;
        Cursor cursor=tb.rawQuery(selectquery, null);
        return cursor;
    }

    public void deleteunknowndata(int min) {

        SQLiteDatabase tb = this.getWritableDatabase();
        // Deletes the recent row whose Id equals min, e.g. min 5 removes the row with Id 5;
        // nothing changes if no row matches.
        tb.execSQL("delete from "+TABLE_RECENT+" where "+ID+"="+"'"+min+"'");


    }
    public Cursor getSearchsuggestions(String key)
    {
        SQLiteDatabase tb=this.getWritableDatabase();
        String selectquery="Select  "+SearchName+" from "+TABLE_SEARCH+" where "+SearchName+" like ?";
        // Prefix match: key "ri" becomes the pattern "ri%", which matches "ring" or "Ribbon"
        // because SQLite LIKE ignores ASCII case by default. The caller must close the returned
        // cursor.
        Cursor cursor=this.getReadableDatabase().rawQuery(selectquery,new String[]{key+"%"});
        return cursor;
    }


}
