/*
 * A ProgressDialog with default settings, for showing download progress.
 */
package com.pelrilix.yys.customui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度弹窗
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
    }
}
