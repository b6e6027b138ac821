/*
 * Passes the text entered in a popup back to its caller.
 */
package com.pelrilix.yys.listener;

/**
 * 弹窗输入确认回调
 */
public interface OnTipsClickListener {

    void onTipsClick(String text);
}
