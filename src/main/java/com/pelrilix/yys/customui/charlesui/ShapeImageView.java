/*
 * An ImageView clipped to a rectangle with 5dp rounded corners that matches its current size.
 */
package com.pelrilix.yys.customui.charlesui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelrilix.yys.util.DisplayUtil;

/**
 * 圆角图片（5dp）
 */
public class ShapeImageView extends ImageView {

    private Path path = new Path();
    private RectF rect = new RectF();
    /**
     * dp is converted to pixels once, when the view is built.
     */
    private float radius = DisplayUtil.dip2px(5);

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is refreshed on each draw, so the clip follows any resize.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
