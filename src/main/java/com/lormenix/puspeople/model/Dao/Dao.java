/*
 * Base for tables in one local SQLite database: the helper's onCreate and onUpgrade do nothing, so
 * each subclass builds its table in createTable, which this constructor runs.
 */
package com.lormenix.puspeople.model.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 本地数据库表的基类：构造时建表
 */
public abstract class Dao {
    private static final String DB_NAME = "puspeople.db";
    protected SQLiteOpenHelper mDbHelper;

    public Dao(Context context) {
        mDbHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Called after mDbHelper is set, which createTable needs, but before any subclass
        // constructor body runs.
        createTable();
    }

    public abstract void createTable();

    public abstract boolean insertData();

    public abstract List selectData();

    public abstract void deleteData();
}
