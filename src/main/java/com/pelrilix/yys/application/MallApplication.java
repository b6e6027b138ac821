/*
 * Sets up process-wide state when the app starts. onCreate publishes the instance through a static
 * getter, gives the shared HTTP client its timeouts, and initializes image loading, location, the
 * vibrator and the map SDK once. attachBaseContext installs MultiDex before onCreate runs, so
 * classes in secondary dex files can be loaded.
 */
package com.pelrilix.yys.application;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.util.LocationService;

import java.util.concurrent.TimeUnit;

public class MallApplication extends Application {
    private static MallApplication mInstance = null;
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Returns null until onCreate has run in this process.
     */
    public static MallApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setConnectTimeout(5000, TimeUnit.MILLISECONDS);//超时时间为5秒
        okHttpUtils.setReadTimeout(10000, TimeUnit.MILLISECONDS);

        Fresco.initialize(this);

        //定位
        locationService = new LocationService(getApplicationContext());
        //获取手机振动
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        //初始化SDK
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
