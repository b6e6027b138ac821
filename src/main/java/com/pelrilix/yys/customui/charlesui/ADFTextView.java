/*
 * A TextView whose background is an ADFGradientDrawable built from the same attributes and style
 * as the view, so stroke, corner radii and fill come from XML. The one-argument constructor passes
 * null attributes, so the drawable uses its defaults.
 */
package com.pelrilix.yys.customui.charlesui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ADFTextView extends TextView {

    int roundRadius;
    int strokeWidth;
    int strokeColor;
    int fillColor = -1;

    public ADFTextView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public ADFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public ADFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs, defStyle);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyle) {

        ADFGradientDrawable drawable = new ADFGradientDrawable(context, attrs, defStyle);

        setBackgroundDrawable(drawable);
    }
}
