/*
 * Returns a random UUID kept in its own SharedPreferences file, creating and saving it on the
 * first call. Clearing app data or reinstalling produces a new one.
 */
package com.pelrilix.yys.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：第一次生成随机 UUID 并保存，之后不变
 */
public class DeviceUuidFactory {

    public static String createDeviceUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String uuid = preferences.getString("device_id", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", uuid).apply();
        }
        return uuid;
    }
}
