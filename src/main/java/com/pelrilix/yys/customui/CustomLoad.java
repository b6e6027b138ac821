/*
 * A ProgressBar created in code with its default style.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载动画
 */
public class CustomLoad extends ProgressBar {

    public CustomLoad(Context context) {
        super(context);
    }
}
