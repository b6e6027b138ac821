package com.pelrilix.yys.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.util.DisplayUtil;

/**
 * 左右图文条目布局
 */
public class CustomMeLayout extends RelativeLayout {
    private ImageView leftImageView, rightImageView;
    private TextView leftTextView, rightTextView;
    private View bottomLine;

    /**
     * There is only an attribute constructor, so this layout is meant to be inflated from XML.
     */
    public CustomMeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view means the found children belong to custom_me_layout.
        LayoutInflater.from(context).inflate(R.layout.custom_me_layout, this, true);
        leftImageView = (ImageView) findViewById(R.id.left_image);
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        rightImageView = (ImageView) findViewById(R.id.right_image);
        bottomLine = findViewById(R.id.bottom_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMeLayout);
        if (typedArray != null) {
            // 数字为 R.styleable.CustomMeLayout 中的属性下标
            String leftText = typedArray.getString(1);
            leftTextView.setText(leftText);

            String righttext = typedArray.getString(2);
            rightTextView.setText(righttext);

            // The divider and the right arrow image are both shown unless disabled.
            boolean isShowline = typedArray.getBoolean(3, true);
            if (isShowline) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
            // Attribute 5 is drawn at the right edge of the left text, not in rightImageView.
            Drawable rightDrawable = typedArray.getDrawable(5);
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                leftTextView.setCompoundDrawables(null, null, rightDrawable, null);
                leftTextView.setCompoundDrawablePadding(DisplayUtil.dip2px(5f));
            }
            boolean isShowImage = typedArray.getBoolean(4, true);
            if (isShowImage) {
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
            }
            // The left icon is set only when attribute 0 is present; otherwise the layout's own
            // image stays.
            if (typedArray.hasValue(0)) {
                int lefttext = typedArray.getResourceId(0, -1);
                leftImageView.setImageResource(lefttext);
            }

        }
        typedArray.recycle();
    }
}
