/*
 * Player popup callbacks for cancel, pause, continue and replay.
 */
package com.pelrilix.yys.listener;

/**
 * 试听弹窗按钮回调
 */
public interface OnChildViewClickListener {

    void onCancel();

    void onPause();

    void onContinue();

    void onReplay();
}
