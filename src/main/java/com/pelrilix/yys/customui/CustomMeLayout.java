/*
 * Row view that inflates custom_me_layout into itself and fills its left icon, left text, right
 * text, right image and bottom line from cml_ attributes. Only the constructor that takes an
 * AttributeSet exists, so the view is created from XML or with an attribute set. After
 * construction the attribute values are applied once and nothing else changes them.
 */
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

    public CustomMeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated views children of this RelativeLayout, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.custom_me_layout, this, true);
        leftImageView = (ImageView) findViewById(R.id.left_image);
        leftTextView = (TextView) findViewById(R.id.left_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        rightImageView = (ImageView) findViewById(R.id.right_image);
        bottomLine = findViewById(R.id.bottom_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMeLayout);
        if (typedArray != null) {
            String leftText = typedArray.getString(R.styleable.CustomMeLayout_cml_leftText);
            // A missing text attribute gives null, which TextView shows as empty text.
            leftTextView.setText(leftText);

            String righttext = typedArray.getString(R.styleable.CustomMeLayout_cml_rightText);
            rightTextView.setText(righttext);

            // The divider and the right image are both shown unless their attributes are set to
            // false.
            boolean isShowline = typedArray.getBoolean(R.styleable.CustomMeLayout_cml_showLine, true);
            if (isShowline) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
            // The text drawable is drawn at the right edge of the left text, not in rightImageView.
            Drawable rightDrawable = typedArray.getDrawable(R.styleable.CustomMeLayout_cml_textDrawable);
            if (rightDrawable != null) {
                // setCompoundDrawables needs bounds, so the drawable is sized to its minimum width
                // and height and placed 5dp after the text.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
                leftTextView.setCompoundDrawables(null, null, rightDrawable, null);
                leftTextView.setCompoundDrawablePadding(DisplayUtil.dip2px(5f));
            }
            boolean isShowImage = typedArray.getBoolean(R.styleable.CustomMeLayout_cml_showRightImage, true);
            if (isShowImage) {
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
            }
            // The left icon is set only when its attribute is present; otherwise the layout's own
            // image stays.
            if (typedArray.hasValue(R.styleable.CustomMeLayout_cml_leftImage)) {
                int leftImageRes = typedArray.getResourceId(R.styleable.CustomMeLayout_cml_leftImage, -1);
                leftImageView.setImageResource(leftImageRes);
            }

        }
        // Recycled after every value has been read; the views keep what was applied to them.
        typedArray.recycle();
    }
}
