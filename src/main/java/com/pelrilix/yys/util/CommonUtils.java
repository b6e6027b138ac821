/*
 * Stores the logged-in user, hot searches and search history as JSON strings in PreferenceUtil
 * through the private get and put helpers. It also adds small helpers for masking text, dialing
 * and opening a web page. Login state is simply whether a stored user exists, so
 * setWinUserData(null) logs the user out for isLogin, getWinCustomerId and getUserData alike.
 */
package com.pelrilix.yys.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.activity.home.LoginActivity;
import com.pelrilix.yys.activity.home.WebViewActivity;
import com.pelrilix.yys.model.TourismSearchResponse;
import com.pelrilix.yys.model.WinWorldUserInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 通用方法：登录用户、热搜、搜索历史（都以 JSON 存在 PreferenceUtil），打电话、打开网页
 */
public class CommonUtils {

    /**
     * 是否已登录；未登录且 toLogin 为 true 时打开登录页
     */
    public static boolean isLogin(boolean toLogin, Context context) {
        if (getWinUserData() != null) {
            return true;
        }
        if (toLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return false;
    }

    public static int getWinCustomerId() {
        WinWorldUserInfo userInfo = getWinUserData();
        // Returns 0 when no user is stored, so callers read 0 as not logged in.
        return userInfo == null ? 0 : userInfo.id;
    }

    /**
     * 保存的用户，未登录时为 null
     */
    public static WinWorldUserInfo getWinUserData() {
        return get(PreferenceUtil.WIN_USER_DATA, WinWorldUserInfo.class);
    }

    public static WinWorldUserInfo getUserData() {
        return getWinUserData();
    }

    /**
     * 保存用户；null 清除（退出登录）
     */
    public static void setWinUserData(WinWorldUserInfo userInfo) {
        put(PreferenceUtil.WIN_USER_DATA, userInfo);
    }

    public static TourismSearchResponse getWinHotSearchData() {
        return get(PreferenceUtil.WIN_HOT_SEARCH, TourismSearchResponse.class);
    }

    public static void setWinHotSearchData(TourismSearchResponse response) {
        put(PreferenceUtil.WIN_HOT_SEARCH, response);
    }

    /**
     * 搜索历史，没有时为 null
     */
    public static List<String> getRecentBrowse() {
        // An anonymous TypeToken subclass keeps the List<String> element type that Gson needs to
        // rebuild the list.
        return get(PreferenceUtil.RECENT_BROWSE, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void setRecentBrowse(List<String> list) {
        put(PreferenceUtil.RECENT_BROWSE, list);
    }

    /**
     * 隐藏中间部分，如 transferString("13812345678", 3, 4) = "138****5678"
     */
    public static String transferString(String text, int front, int back) {
        // Text no longer than front plus back comes back unchanged; for example, "1234567" with 3
        // and 4 has nothing to mask. Null also comes back as null.
        if (text == null || text.length() <= front + back) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, front));
        // Adds one star per hidden character: for length 11 with 3 and 4, i runs from 3 to 6,
        // giving four stars.
        for (int i = front; i < text.length() - back; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - back)).toString();
    }

    /**
     * 打开拨号界面
     */
    public static void callUp(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开网页；网页界面只用 url 和 title，其余参数不用
     */
    public static void gotoWebViewActivity(Context context, String url, String title, boolean b1, boolean b2, Object object) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private static <T> T get(String key, Type type) {
        String json = PreferenceUtil.getString(key);
        // A missing key gives null rather than an exception. A new Gson instance is created on
        // each call.
        return json == null ? null : new Gson().<T>fromJson(json, type);
    }

    private static void put(String key, Object value) {
        // Removing the key, rather than saving "null", keeps get returning null, which isLogin
        // relies on.
        if (value == null) {
            PreferenceUtil.remove(key);
        } else {
            PreferenceUtil.putString(key, new Gson().toJson(value));
        }
    }
}
