// Stand-in for the maker's "strom" base library (not served): the app's key-value store.
package com.lanvera.ext.strom.util.helper.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file. A key that was never written reads as "", 0 or false.
 */
public class SharedPref {

    private final SharedPreferences mPreferences;

    private SharedPref(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("strom_shared_pref", Context.MODE_PRIVATE);
    }

    public static SharedPref getSharedPref(Context context) {
        return new SharedPref(context);
    }

    public String read(String key) {
        return mPreferences.getString(key, "");
    }

    public int readInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public boolean readBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void write(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void write(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void write(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
