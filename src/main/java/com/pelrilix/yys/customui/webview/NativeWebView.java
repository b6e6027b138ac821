/*
 * WebView that ignores a touch-down arriving less than 300 ms after the previous one. It also
 * keeps an optional ProgressBar moving with the scroll offset.
 */
package com.pelrilix.yys.customui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class NativeWebView extends WebView {
    private Context mContext = null;

    public NativeWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {

    }

    /**
     * Time in ms of the last ACTION_DOWN. It is updated for ignored presses too, so presses at
     * 1000, 1200 and 1600 ms let through the first and third: 200 < 300, then 400 ≥ 300.
     */
    long last_time=0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean re = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long current_time = System.currentTimeMillis();
                // swallow a second touch-down within 300 ms
                if (current_time - last_time < 300) {
                    last_time = current_time;
                    // Returning true without calling super consumes the press, so the WebView
                    // never handles it. Later move and up events still reach super.
                    re = true;
                } else {
                    last_time = current_time;
                    re = super.onTouchEvent(event);
                }
                break;
            default:
                re = super.onTouchEvent(event);
                break;

        }
        return re;
    }
    private ProgressBar mProgressBar;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mProgressBar != null) {
            // The cast requires the bar to carry AbsoluteLayout.LayoutParams. Setting x and y to
            // the new scroll offsets keeps it at the top-left of the visible area.
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.x = l;
            lp.y = t;
            mProgressBar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }
}
