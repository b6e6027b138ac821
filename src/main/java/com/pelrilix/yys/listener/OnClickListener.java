/*
 * A project-level click callback, separate from View.OnClickListener.
 */
package com.pelrilix.yys.listener;

import android.view.View;

/**
 * 弹窗确认按钮回调
 */
public interface OnClickListener {

    void onClick(View v);
}
