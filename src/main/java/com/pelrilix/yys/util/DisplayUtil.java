/*
 * Reads screen metrics from the application's Resources for the width and for dp/sp conversions,
 * and reads the status bar height from a system dimension.
 */
package com.pelrilix.yys.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.pelrilix.yys.application.MallApplication;

/**
 * 屏幕尺寸与单位换算（用应用的 Resources，无需 Context）
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics() {
        return MallApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(float pxValue) {
        return pxValue / getDisplayMetrics().scaledDensity;
    }

    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource was not found, which gives a height of 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
