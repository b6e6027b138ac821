/*
 * A ProgressDialog whose message is set once at construction.
 */
package com.pelrilix.yys.customui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带文字的等待弹窗
 */
public class NewCustomProgressDialog extends ProgressDialog {

    public NewCustomProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
