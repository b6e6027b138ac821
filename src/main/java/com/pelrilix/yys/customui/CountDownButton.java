/*
 * Countdown text view. start disables it and shows a label with the seconds remaining on each
 * tick; when the countdown ends or stop is called, the saved label returns and the view is enabled
 * again. The label is saved at inflation and again at each start, and the text colour is set to
 * red once inflation finishes.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelrilix.yys.R;

/**
 *  倒计时
 */
public class CountDownButton extends TextView {
    private long seconds = 0;

    private MyCounter timer;

    private String text;

    /**
     * Inner class so its callbacks can update this view's text, enabled state and timer field.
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
            // Remaining milliseconds are truncated to whole seconds; for example, 59500 ms left
            // shows (59).
            setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            setText(text);
            setEnabled(true);
            timer.cancel();
        }
    }

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(getResources().getColor(R.color.red));
        text = getText().toString();
    }

    /**
     * The argument is used as milliseconds, for example 60000 for one minute. If a counter already
     * exists it is reused, and onTick is called directly so the label changes at once.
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
            // Dropping the counter makes the next start build a new one.
            timer = null;
        }
    }

}
