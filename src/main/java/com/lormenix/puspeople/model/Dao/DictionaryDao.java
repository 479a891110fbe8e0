/*
 * Keeps one shared instance over the dictionary table, which Dao's constructor creates through
 * createTable. updateDict writes with REPLACE, so a row with an existing _id is swapped for the
 * new one. Lookups go through selectColumn, which reads one column, optionally filtered by
 * equality on another; the single-value lookups return the first match or null.
 */
package com.lormenix.puspeople.model.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton access to the local dictionary table, where each entry points to its parent through
 * _parent_code.
 */
public class DictionaryDao extends Dao {
    /**
     * These names are final fields with constant initializers, so the compiler inlines them; that
     * is why createTable, run from Dao's constructor before this class's field initializers, still
     * sees their values.
     */
    public final String TABLE_NAME = "dictionary";
    public final String COLUMN_ID = "_id";
    public final String COLUMN_CODE = "_code";
    public final String COLUMN_NAME = "_name";
    public final String COLUMN_PARENT_CODE = "_parent_code";
    private static DictionaryDao dictionaryDao;

    private DictionaryDao(Context context) {
        super(context);
    }

    public static DictionaryDao getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // context they pass.
        if (dictionaryDao == null) {
            dictionaryDao = new DictionaryDao(context);
        }
        return dictionaryDao;
    }

    @Override
    public void createTable() {
        String sql = "create table if not exists " + TABLE_NAME +
                "(" + COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_CODE + " TEXT NOT NULL," +
                COLUMN_NAME + " TEXT NOT NULL," +
                COLUMN_PARENT_CODE + " TEXT )";
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    @Override
    public boolean insertData() {
        return false;
    }

    public int updateDict(List<DictionaryTmp> dictionaryTmps) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "REPLACE INTO " + TABLE_NAME + " (_id,_code,_name,_parent_code) VALUES (?,?,?,?)";
        for (DictionaryTmp tmp : dictionaryTmps) {
            // The int id becomes text, 7 becoming "7", so all four values bind as strings.
            db.execSQL(sql, new String[]{tmp.getDictId() + "", tmp.getDictCode(), tmp.getDictName(), tmp.getDictParentCode()});
        }
        return 1;
    }

    @Override
    public List selectData() {
        return selectColumn(COLUMN_NAME, null, null);
    }

    public String selectNameByCode(String codeStr) {
        List<String> names = selectColumn(COLUMN_NAME, COLUMN_CODE, codeStr);
        return names.isEmpty() ? null : names.get(0);
    }

    public String selectCodeByName(String codeName) {
        List<String> codes = selectColumn(COLUMN_CODE, COLUMN_NAME, codeName);
        return codes.isEmpty() ? null : codes.get(0);
    }

    public List<String> selectNameByParent(String codeStr) {
        // A null parent returns an empty list at once; passing null as a bind argument would make
        // the query throw.
        return codeStr == null ? new ArrayList<String>() : selectColumn(COLUMN_NAME, COLUMN_PARENT_CODE, codeStr);
    }

    /**
     * 查询一列；whereColumn为null时查全部
     */
    private List<String> selectColumn(String column, String whereColumn, String value) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // With whereColumn "_code" and value "A1" the selection is "_code =? " with args {"A1"};
        // with whereColumn null both are null and every row is read.
        Cursor cursor = db.query(TABLE_NAME, new String[]{column},
                whereColumn == null ? null : whereColumn + " =? ",
                whereColumn == null ? null : new String[]{value}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    @Override
    public void deleteData() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    public int getDataBaseCount() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT count(*) FROM " + TABLE_NAME, null);
        // count(*) always yields exactly one row, so moveToFirst needs no check.
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }
}
