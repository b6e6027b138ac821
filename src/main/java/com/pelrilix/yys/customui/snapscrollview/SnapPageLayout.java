/*
 * Holds only a page interface: a page exposes its root view and reports whether it is scrolled to
 * the top or to the bottom.
 */
package com.pelrilix.yys.customui.snapscrollview;

import android.view.View;

/**
 * 只提供页面接口 McoySnapPage（ProductDetail2 实现），无翻页布局
 */
public class SnapPageLayout {

    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }
}
