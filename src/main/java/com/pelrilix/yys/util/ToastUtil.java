/*
 * Shows one short toast at a time through a static field. showToast cancels the previous toast
 * first, then builds the new one on the application context.
 */
package com.pelrilix.yys.util;

import android.widget.Toast;

import com.pelrilix.yys.application.MallApplication;

/**
 * 提示：新提示替换正在显示的提示
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(String text) {
        cancleToast();
        toast = Toast.makeText(MallApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancleToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
