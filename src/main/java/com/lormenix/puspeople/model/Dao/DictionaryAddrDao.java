/*
 * Stores an address dictionary in a local SQLite table and queries it. Each row has an id, a code,
 * a name and an optional parent code, so rows link to one another through parent codes.
 * getInstance hands out one shared instance, which writes and reads through the superclass's
 * mDbHelper. Rows go in one at a time through insertData or in bulk as REPLACE statements in
 * updateDict. Lookups turn names into codes and codes into names, and list the children of a
 * parent code.
 */
package com.lormenix.puspeople.model.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DictionaryAddrDao extends Dao {
    public final String TABLE_NAME = "dictionaryAddr";
    public final String COLUMN_ID = "_id";
    public final String COLUMN_CODE = "_code";
    public final String COLUMN_NAME = "_name";
    public final String COLUMN_PARENT_CODE = "_parent_code";
    /**
     * Shared instance, created on the first getInstance call; later calls ignore their context
     * argument.
     */
    private static DictionaryAddrDao dictionaryDao;

    private DictionaryAddrDao(Context context) {
        super(context);
    }

    public static DictionaryAddrDao getInstance(Context context) {
        if (dictionaryDao == null) {
            dictionaryDao = new DictionaryAddrDao(context);
        }
        return dictionaryDao;
    }

    @Override
    public void createTable() {
        // _id is an INTEGER PRIMARY KEY, so inserting an existing id fails, while REPLACE
        // overwrites that row. Code and name must be non-null; parent code may be null.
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
        // The argument-free override inserts nothing and always returns false; the overload taking
        // a bean does the work.
        return false;
    }

    /**
     * Returns true whenever the bean is non-null; the row id that insert returns, which is -1 on
     * failure, is not checked.
     */
    public boolean insertData(DictionaryAddrTmp dictionaryBean) {
        boolean flag = false;
        if (dictionaryBean != null) {
            ContentValues newValue = new ContentValues();
            newValue.put(COLUMN_ID, dictionaryBean.getAddressId());
            newValue.put(COLUMN_CODE, dictionaryBean.getAddressCode());
            newValue.put(COLUMN_NAME, dictionaryBean.getStreetLanesName());
            newValue.put(COLUMN_PARENT_CODE, dictionaryBean.getAddressParentCode());
            // Each call opens and closes the database, so a list of 100 entries means 100 opens
            // and closes.
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            db.insert(TABLE_NAME, null, newValue);
            db.close();
            flag = true;
        }
        return flag;
    }
    /**
     * Writes every entry with REPLACE, so an entry whose _id already exists replaces that row. Ids
     * are bound as text (id 12 becomes "12"), which SQLite converts back to an integer for the key
     * column. Always returns 1, and a null list throws.
     */
    public int updateDict(List<DictionaryAddrTmp> dictionaryTmps) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql="REPLACE INTO "+TABLE_NAME+" (_id,_code,_name,_parent_code) VALUES (?,?,?,?)";
        for (int i = 0; i <dictionaryTmps.size() ; i++) {
            db.execSQL(sql, new String[] {
                    dictionaryTmps.get(i).getAddressId()+"",
                    dictionaryTmps.get(i).getAddressCode(),
                    dictionaryTmps.get(i).getStreetLanesName(),
                    dictionaryTmps.get(i).getAddressParentCode()
            });
        }
        return 1;
    }
    /**
     * Returns false only for a null list and true for an empty one. Null elements are skipped by
     * insertData without affecting the result.
     */
    public boolean insertDataList(List<DictionaryAddrTmp> dictList) {
        int size;
        boolean flag = false;
        if (dictList != null) {
            size = dictList.size();
            for (int i = 0; i < size; i++) {
                insertData(dictList.get(i));
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public List selectData() {
        // Stays null only when the query yields no cursor; otherwise the list holds one
        // DictionaryAddrTmp per row and is empty for an empty table.
        List dictList = null;
        String TABLE = TABLE_NAME;
        String where = null;
        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String order = null;
        String limit = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] result_column = {COLUMN_ID, COLUMN_CODE, COLUMN_NAME, COLUMN_PARENT_CODE};
        Cursor cursor = db.query(TABLE, result_column, where,
                whereArgs, groupBy, having, order,limit);
        if (cursor != null) {
            dictList = new ArrayList();
            while (cursor.moveToNext()) {
                int indexID = cursor.getColumnIndex(COLUMN_ID);
                int indexCode = cursor.getColumnIndex(COLUMN_CODE);
                int indexName = cursor.getColumnIndex(COLUMN_NAME);
                int indexParentCode = cursor.getColumnIndex(COLUMN_PARENT_CODE);
                Log.d("tag", "count:" + cursor.getCount() + COLUMN_ID + ":" + indexID + COLUMN_CODE + ":" + indexCode + COLUMN_NAME + ":" + indexName + COLUMN_PARENT_CODE + ":" + indexParentCode);
                DictionaryAddrTmp dictionaryBean = new DictionaryAddrTmp();
                // The id is read with getInt, matching the INTEGER key column.
                dictionaryBean.setAddressId(cursor.getInt(indexID));
                dictionaryBean.setAddressCode(cursor.getString(indexCode));
                dictionaryBean.setStreetLanesName(cursor.getString(indexName));
                dictionaryBean.setAddressParentCode(cursor.getString(indexParentCode));
                dictList.add(dictionaryBean);
            }
            cursor.close();
            db.close();
        }
        return dictList;
    }
    /**
     * Returns null when no row has this code, and also for a null cursor.
     */
    public String selectNameByCode(String codeStr ) {
        String name = null;
        String TABLE = TABLE_NAME;
        String where = COLUMN_CODE + " =? ";
        String[] whereArgs = {codeStr };
        String groupBy = null;
        String having = null;
        String order = null;
        String limit = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] result_column = {COLUMN_NAME};
        Cursor cursor = db.query(TABLE, result_column, where,
                whereArgs, groupBy, having, order,limit);
        // only the first matching row is used
        if (cursor != null && cursor.moveToNext()) {
            int indexCode = cursor.getColumnIndex(COLUMN_NAME);
            name = cursor.getString(indexCode);

            Log.d("tag", "count:" + cursor.getCount() + COLUMN_NAME + ":" + indexCode+"+"+name);
        }
        // Closes the cursor but leaves the database open, unlike selectData.
        if (cursor != null) cursor.close();
        return name;
    }
    /**
     * Works in two steps: the parent's name is first turned into its code, then the child is
     * matched by name under that code. A parent name with no match returns null.
     */
    public String selectCodeByNameAndParent(Context context,String codeName, String parent ) {
        String code = null;
        // The context is used only to reach the shared instance, which is this object when it came
        // from getInstance.
        DictionaryAddrDao dictionaryAddrDao=DictionaryAddrDao.getInstance(context);
        // If several rows share the parent's name, only the first row's code is used, so children
        // under the other same-named parents are never found.
        String codeParent = dictionaryAddrDao.selectCodeByName(parent);
        if (codeParent == null) {
            return null;
        }
        String TABLE = TABLE_NAME;
        // Both name and parent code must match, so one child name used under two parents resolves
        // to two different codes.
        String where = COLUMN_NAME + " =? and " + COLUMN_PARENT_CODE + " =? ";
        String[] whereArgs = {codeName, codeParent };
        String groupBy = null;
        String having = null;
        String order = null;
        String limit = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] result_column = {COLUMN_CODE};
        Cursor cursor = db.query(TABLE, result_column, where,
                whereArgs, groupBy, having, order,limit);
        if (cursor != null && cursor.moveToNext()) {
            int indexCode = cursor.getColumnIndex(COLUMN_CODE);
            code = cursor.getString(indexCode);

            Log.d("tag", "count:" + cursor.getCount() + COLUMN_CODE + ":" + indexCode+"+"+code);
        }
        if (cursor != null) cursor.close();
        return code;
    }

    /**
     * Returns the code of the first row with this name, or null. Repeated names are not told
     * apart, which is why selectCodeByNameAndParent narrows by parent.
     */
    public String selectCodeByName(String codeName ) {
        String code = null;
        String TABLE = TABLE_NAME;
        String where = COLUMN_NAME + " =? ";
        String[] whereArgs = {codeName };
        String groupBy = null;
        String having = null;
        String order = null;
        String limit = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] result_column = {COLUMN_CODE};
        Cursor cursor = db.query(TABLE, result_column, where,
                whereArgs, groupBy, having, order,limit);
        if (cursor != null && cursor.moveToNext()) {
            int indexCode = cursor.getColumnIndex(COLUMN_CODE);
            code = cursor.getString(indexCode);

            Log.d("tag", "count:" + cursor.getCount() + COLUMN_CODE + ":" + indexCode+"+"+code);
        }
        if (cursor != null) cursor.close();
        return code;
    }
    /**
     * Returns the names of all direct children of the given parent code, or an empty list when
     * there are none or the code is null.
     */
    public List<String> selectNameByParent(String codeStr ) {
        List<String>strList = new ArrayList<>();
        if (codeStr == null) {
            return strList;
        }
        // Reused for each row's name; only strList carries the results out.
        String name = null;
        String TABLE = TABLE_NAME;
        String where = COLUMN_PARENT_CODE + " =? ";
        String[] whereArgs = {codeStr };
        String groupBy = null;
        String having = null;
        String order = null;
        String limit = null;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String[] result_column = {COLUMN_NAME};
        Cursor cursor = db.query(TABLE, result_column, where,
                whereArgs, groupBy, having, order,limit);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int indexCode = cursor.getColumnIndex(COLUMN_NAME);
                name = cursor.getString(indexCode);

                strList.add(name);

                Log.d("tag", "count:" + cursor.getCount() + COLUMN_NAME + ":" + indexCode+"+"+name);

            }
            cursor.close();
        }
        return strList;
    }

    @Override
    public void deleteData() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String[] whereArgs = {"1"};
        db.delete(TABLE_NAME, COLUMN_ID+"=?", whereArgs);
    }

    /**
     * Counts by stepping through a full SELECT, so a table of 250 rows takes 250 moveToNext calls
     * and returns 250. The database is not closed here.
     */
    public int getDataBaseCount() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME;
        Cursor c = db.rawQuery(sql, new String[] {  });
        int i = 0;
        while (c.moveToNext()) {
            i++;
        }
        c.close();
        return i;
    }
}
