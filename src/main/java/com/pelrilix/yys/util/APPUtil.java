/*
 * Opens external map apps for navigation. checkApkExist asks PackageManager whether a package is
 * installed, and each start method builds a deep-link Intent bound to one app with setPackage.
 */
package com.pelrilix.yys.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 第三方地图导航
 */
public class APPUtil {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德导航，坐标为高德（国测局）坐标
     */
    public static void startGaode(Context context, double lat, double lon) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
        // setPackage limits the Intent to that app. If the app is not installed, startActivity
        // throws ActivityNotFoundException, so check with checkApkExist first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 百度地图驾车路线，坐标为百度坐标
     */
    public static void startBaidu(Context context, double lat, double lon, String address) {
        // Uri.encode escapes the address, so characters such as | or & in it cannot split the
        // query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + lat + "," + lon + "|name:" + Uri.encode(address) + "&coord_type=bd09ll&mode=driving"));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }
}
