/*
 * Keeps a static list of live activities so that all screens, or all but the home screen, can be
 * finished at once. The list holds strong references until removeActivity is called.
 */
package com.pelrilix.yys.util;

import android.app.Activity;

import com.pelrilix.yys.activity.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面（BaseActivity 创建时加入、销毁时移除）
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so removals from the list during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 关闭除首页外的所有界面
     */
    public static void finishAllExceptMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
