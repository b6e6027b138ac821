/*
 * Requests location and storage permissions at run time. Below API 23 those permissions are
 * granted at install, so getPersimmions returns at once. Otherwise it requests only the ones not
 * yet granted, in a single call.
 */
package com.pelrilix.yys.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0 以上运行时权限
 */
public class BaiduUtil {

    // 100 已被 MainActivity 用于安装权限
    private static final int SDK_PERMISSION_REQUEST = 127;
    private static BaiduUtil instance;

    /**
     * A lazily created singleton; the class keeps no other state.
     */
    public static BaiduUtil getInstance() {
        if (instance == null) {
            instance = new BaiduUtil();
        }
        return instance;
    }

    public boolean isGreaterThan6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 申请定位、存储权限（已有的不再申请）
     */
    public void getPersimmions(Activity activity) {
        if (!isGreaterThan6()) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        // No dialog appears when everything is already granted. Otherwise the outcome reaches the
        // activity's onRequestPermissionsResult with SDK_PERMISSION_REQUEST as the request code.
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), SDK_PERMISSION_REQUEST);
        }
    }
}
