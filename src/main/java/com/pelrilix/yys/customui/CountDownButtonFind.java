/*
 * Countdown text view. start disables it and shows a label with the seconds remaining on each
 * tick; when the countdown ends or stop is called, the label saved at inflation or at the latest
 * start returns and the view is enabled again. The text colour from XML is left unchanged.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时按钮
 */
public class CountDownButtonFind extends TextView {
    private long seconds = 0;

    private MyCounter timer;

    private String text;

    /**
     * Inner class so its callbacks can reach this view's text, enabled state and timer field.
     */
    class MyCounter extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated; for example, 4999 ms left shows (4).
            setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            setText(text);
            setEnabled(true);
            timer.cancel();
        }
    }

    public CountDownButtonFind(Context context) {
        this(context, null);
    }

    public CountDownButtonFind(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButtonFind(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        text = getText().toString();
    }

    /**
     * The argument goes to CountDownTimer as milliseconds with a 1000 ms tick. If a counter
     * already exists it is reused, and its onTick is called directly to refresh the label
     * immediately.
     */
    public void start(long timer) {
        seconds = timer;
        text = getText().toString();
        setEnabled(false);
        if (this.timer == null) {
            this.timer = new MyCounter(seconds, 1000);
        } else {
            this.timer.onTick(seconds);
        }
        this.timer.start();
    }

    public void stop() {
        setEnabled(true);
        setText(text);
        if (timer != null) {
            timer.cancel();
            // Setting the counter to null forces the next start to create a fresh one.
            timer = null;
        }
    }

}
