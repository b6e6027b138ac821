/*
 * A dialog with the BaseDialog theme whose whole content is one inflated layout. That layout is
 * exposed for finding views.
 */
package com.pelrilix.yys.customui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrilix.yys.R;

/**
 * 显示指定布局的弹窗，背景变暗
 */
public class BlurringDialog extends Dialog {

    private View contentView;

    public BlurringDialog(Context context, int resId) {
        super(context, R.style.BaseDialog);
        // Inflating with a null root means the layout's own root parameters are not applied.
        contentView = LayoutInflater.from(context).inflate(resId, null);
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
