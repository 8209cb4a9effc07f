/*
 * Reads and writes int values in one private preferences file, reached through the xUtils
 * application, so x.Ext.init must have run before either method is called.
 */
package com.wellevo.lvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * The app's stored settings, such as the chosen language.
 */
public class SharedPreferencesSetting {

    private static final String NAME = "lvp_setting";

    private static SharedPreferences preferences() {
        return x.app().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int get(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void set(String key, int value) {
        // commit writes the value before returning, on the calling thread.
        preferences().edit().putInt(key, value).commit();
    }
}
