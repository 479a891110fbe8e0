/*
 * Reads and writes one private preferences file; each put commits synchronously, so the value is
 * on disk when the call returns.
 */
package com.lormenix.puspeople.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * SharedPreferences读写
 */
public class SharedPrefsUtil {
    private static final String SETTING = "puspeople";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        // A key saved as an int must be read with the int getter; getString on it throws
        // ClassCastException.
        return getPrefs(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 以int保存，读取时用int的getValue
     */
    public static void putValue(Context context, String key, BigDecimal value) {
        // intValue drops any fraction and keeps only the low 32 bits, so 12.9 is stored as 12; a
        // null value throws.
        putValue(context, key, value.intValue());
    }
}
