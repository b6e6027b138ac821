/*
 * A bound service that hands clients a local Binder. A client in the same process casts the
 * IBinder from onBind to DownloadBinder, calls getService to reach this instance, and then
 * registers an OnProgressListener on it.
 */
package com.pelrilix.yys.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 下载服务：只提供绑定和进度监听的接口，本身不下载（更新包由 MainActivity 用 OkGo 下载，没有地方启动本服务）
 */
public class DownloadService extends Service {

    private final DownloadBinder binder = new DownloadBinder();
    private OnProgressListener onProgressListener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);
    }
}
