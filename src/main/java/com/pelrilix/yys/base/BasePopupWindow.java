/*
 * Base for popups built around a content view. Subclasses implement setup() and call it from their
 * own constructor once the content view exists.
 */
package com.pelrilix.yys.base;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类在构造方法里自己调用 setup()
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public abstract void setup();

    /**
     * Looks only inside the content view.
     */
    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    /**
     * 在 anchor 所在窗口居中显示
     */
    public void showViewCenter(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
