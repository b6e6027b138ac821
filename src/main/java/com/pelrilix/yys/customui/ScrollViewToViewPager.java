/*
 * A ScrollView subclass that only forwards the three standard view constructors to ScrollView;
 * with no overridden methods, scrolling and touch handling are those of ScrollView.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewToViewPager extends ScrollView {
    private float yLast;
    private float xLast;
    private float xDistance;
    private float yDistance;

    public ScrollViewToViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewToViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewToViewPager(Context context) {
        super(context);
    }


}
