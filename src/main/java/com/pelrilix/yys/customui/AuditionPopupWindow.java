/*
 * Full-screen, focusable popup for audition playback, with a cancel text, a pause/continue button
 * and an animated wave image. Clicks are forwarded to an OnChildViewClickListener. The callback
 * chosen for the button depends on the label the caller last set through setText, so the caller
 * must keep that label in step with playback.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BasePopupWindow;
import com.pelrilix.yys.listener.OnChildViewClickListener;

/**
 *  试听弹出框
 */
public class AuditionPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView tvCancel;
    private Button btnPause;
    private ImageView ivWave;
    private AnimationDrawable animationDrawable;

    private Context context;

    public AuditionPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_audition, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        setup();
    }

    @Override
    public void setup() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        btnPause = (Button) findViewById(R.id.btn_pause_continue);
        ivWave = (ImageView) findViewById(R.id.iv_wave);

        btnPause.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    private OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onChildViewClickListener != null) {
                    onChildViewClickListener.onCancel();
                }
                break;
            // The label decides the callback: 暂停 calls onPause, 继续 calls onContinue, and any other
            // label, including an empty one, calls onReplay. With no listener set, both clicks are
            // ignored.
            case R.id.btn_pause_continue:
                if (onChildViewClickListener != null) {
                    if ("暂停".equals(btnPause.getText().toString())) {
                        onChildViewClickListener.onPause();
                    } else if ("继续".equals(btnPause.getText().toString())) {
                        onChildViewClickListener.onContinue();
                    } else {
                        onChildViewClickListener.onReplay();
                    }

                }
                break;
            default:
                break;
        }

    }

    public void startAnimation() {
        // The wave image's background is fetched and cached on first use, and both startAnimation
        // and stopAnimation share this cached drawable. The background must be an
        // AnimationDrawable or the cast throws.
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) ivWave.getBackground();
        }
        animationDrawable.start();
    }

    public void stopAnimation() {
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) ivWave.getBackground();
        }
        animationDrawable.stop();
    }

    /**
     * Besides changing what the user sees, this label decides which callback the next button click
     * fires.
     */
    public void setText(String string) {
        btnPause.setText(string);
    }
}
