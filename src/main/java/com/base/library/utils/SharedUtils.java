/*
 * Both methods use one private preferences file. Read a value with a default of the same boxed
 * type it was saved with, because SharedPreferences throws ClassCastException when a key holds
 * another type.
 */
package com.base.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences; the type of the value (or of the default) decides
 * how it is stored and read.
 */
public class SharedUtils {
    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Any other value, null included, is stored as its String.valueOf text: a Double 1.5
            // comes back as the string "1.5", and null comes back as "null".
            editor.putString(key, String.valueOf(data));
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        // A null default or a default of any other type reads the key as a string; PackageUtils
        // passes "" for device_id.
        return preferences.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
