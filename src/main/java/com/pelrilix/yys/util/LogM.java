/*
 * Sends debug messages to Logcat under the tag "yys".
 */
package com.pelrilix.yys.util;

import android.util.Log;

public class LogM {

    public static void LogShow(String msg) {
        Log.d("yys", msg);
    }
}
