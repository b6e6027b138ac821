/*
 * Stores strings in one private preferences file named "yys", opened through
 * MallApplication.getInstance. Reads return null for a missing key. Puts and removes use apply, so
 * they return without waiting for the disk write.
 */
package com.pelrilix.yys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrilix.yys.application.MallApplication;

/**
 * SharedPreferences 存取
 */
public class PreferenceUtil {

    public static final String WIN_USER_DATA = "win_user_data";
    public static final String WIN_HOT_SEARCH = "win_hot_search";
    public static final String RECENT_BROWSE = "recent_browse";

    private static SharedPreferences getPreferences() {
        return MallApplication.getInstance().getSharedPreferences("yys", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
