/*
 * Opens search.db and, on first open, creates a search_history table with an autoincrement id and
 * a name column. SearchHistoryDao depends on these exact table and column names.
 */
package com.garnevel.houseloan.agent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 储存搜索历史的数据库
 */

public class SearchDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "search.db";
    /**
     * Raising this number makes SQLite call onUpgrade, which does nothing, so the existing table
     * would stay unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public SearchDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each insert a larger id, and the DAO sorts by id to list the newest
        // first.
        db.execSQL("create table search_history("+"id integer primary key autoincrement,"+"name varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
