/*
 * Builds a GradientDrawable with a fill colour, per-corner radii and a stroke, either from
 * explicit values or from ADFCommonView attributes. The attribute constructor reads the width,
 * radii and colours and converts the radii from dp to pixels. Both constructors end in setAttr,
 * which applies all three to the drawable.
 */
package com.pelrilix.yys.customui.charlesui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pelrilix.yys.R;

public class ADFGradientDrawable extends GradientDrawable {

    Context context;
    int strokeWidth;
    float[] radii;
    int strokeColor;
    int fillColor = -1;

    public ADFGradientDrawable(Context context, int strokeWidth, float[] radii, int strokeColor, int fillColor) {
        this.context = context;
        this.strokeWidth = strokeWidth;
        this.radii = radii;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        setAttr(strokeWidth, radii, strokeColor, fillColor);
    }

    public ADFGradientDrawable(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ADFCommonView, defStyle, 0);

        // The fallback is computed from the field strokeWidth, which is still 0 here, so a missing
        // width gives a 0 px stroke.
        strokeWidth = (int) array.getDimension(R.styleable.ADFCommonView_adf_strokeWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, context.getResources().getDisplayMetrics()));
        CharSequence[] charSequences = array.getTextArray(R.styleable.ADFCommonView_adf_radii);
        if (charSequences != null && charSequences.length > 0) {
            radii = new float[charSequences.length];
            for (int i = 0; i < charSequences.length; i++) {
                // Each entry is parsed as a float in dp; setCornerRadii expects eight values, x/y
                // pairs for the top-left, top-right, bottom-right and bottom-left corners.
                radii[i] = Float.valueOf((String) charSequences[i]);
            }
        } else {
            radii = new float[]{0, 0, 0, 0,
                    0, 0, 0, 0};
        }
        radii = convertToPx(radii);

        // A missing color defaults to opaque white.
        strokeColor = array.getColor(R.styleable.ADFCommonView_adf_strokeColor, Color.WHITE);
        fillColor = array.getColor(R.styleable.ADFCommonView_adf_fillColor, Color.WHITE);
        array.recycle();

        setAttr(strokeWidth, radii, strokeColor, fillColor);
    }

    /**
     * Converts in place and returns the same array, e.g. 4 dp at density 2.0 becomes 8 px; context
     * must already be set before this runs.
     */
    private float[] convertToPx(float[] values) {
        for (int i = 0; i < values.length; i++) {
            values[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, values[i], context.getResources().getDisplayMetrics());
        }
        return values;
    }

    private void setAttr(int strokeWidth, float[] radii, int strokeColor, int fillColor) {
        setColor(fillColor);
        setCornerRadii(radii);
        setStroke(strokeWidth, strokeColor);
    }
}
