/*
 * A frame holding a centre-cropped image that fills it, with a price label laid over the bottom
 * edge. Callers fill both through the getters.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品图片，底部叠加价格
 */
public class CustomImageAndText extends FrameLayout {

    private ImageView ivImage;
    private TextView tvPrice;

    public CustomImageAndText(Context context) {
        super(context);
        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvPrice = new TextView(context);
        tvPrice.setTextColor(Color.WHITE);
        // The alpha byte 0x80 makes the band half-transparent black, so the image shows through
        // under white text.
        tvPrice.setBackgroundColor(0x80000000);
        tvPrice.setGravity(Gravity.CENTER);
        // The label is added after the image, so it is drawn on top of it.
        addView(tvPrice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }
}
