/*
 * Builds a horizontal sort toggle: a label followed by an arrow icon, both styled from the
 * SortView attributes. init creates the two children and then calls setChecked, which goes through
 * setOrderBy. Every later change of the checked flag or the order also goes through setOrderBy,
 * which repaints from the shared fields isChecked and mOrderBy. Checking turns the label red, and
 * for ASC and DESC it also switches between the selected and default up or down icon.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.util.DisplayUtil;

public class SortView extends LinearLayout {
    /**
     * Order codes, matched against the integer read from the sv_order attribute.
     */
    public static final int NONE = 0;
    public static final int ASC = 1;
    public static final int DESC = 2;

    private String mText;
    private float mTextSize;
    private int mTextColor;
    private Drawable mIcon;
    private int mOrderBy;
    private TextView mTextView;
    private ImageView mImageView;
    private Context mContext;
    private boolean isChecked;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * A missing order attribute means NONE.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        this.isChecked = false;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                .SortView);

        mText = array.getString(R.styleable.SortView_sv_text);
        // The fallback 15 is in pixels, matching the COMPLEX_UNIT_PX used below, so it is not
        // scaled by density.
        mTextSize = array.getDimension(R.styleable.SortView_sv_textSize, 15);
        mTextColor = array.getColor(R.styleable.SortView_sv_textColor,
                Color.BLACK);
        mOrderBy = array.getInt(R.styleable.SortView_sv_order, NONE);
        mIcon = array.getDrawable(R.styleable.SortView_sv_icon);

        array.recycle();
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTextView = new TextView(mContext);
        mTextView.setLayoutParams(tlp);
        mTextView.setText(mText);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Installed after the initial text, so only later setText calls are cut to five
        // characters, e.g. "ABCDEFG" becomes "ABCDE".
        mTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams ilp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ilp.leftMargin = DisplayUtil.dip2px(7);
        ilp.rightMargin = DisplayUtil.dip2px(7);

        mImageView = new ImageView(mContext);
        mImageView.setLayoutParams(ilp);

        // Needs both children created first, since setOrderBy writes to them; paints the unchecked
        // look for the attribute order.
        setChecked(isChecked);

        addView(mTextView);
        addView(mImageView);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getOrderBy() {
        return mOrderBy;
    }

    //正序 反序
    public void orderByReversal() {
        // Only ASC and DESC flip, and the repaint keeps the current checked state; NONE and
        // unknown codes stay as they are.
        if (mOrderBy != NONE) {
            if (mOrderBy == ASC) {
                setOrderBy(DESC);
            } else if (mOrderBy == DESC) {
                setOrderBy(ASC);
            }
        }
    }

    /**
     * Each known order sets the label colour from the checked flag; NONE leaves the icon as it
     * was, and any other code is stored without repainting.
     */
    public void setOrderBy(int orderBy) {
        mOrderBy = orderBy;
        if (mOrderBy == NONE) {
            if (isChecked) {
                mTextView.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                mTextView.setTextColor(mTextColor);
            }
        } else if (mOrderBy == ASC) {
            if (isChecked) {
                mImageView.setImageResource(R.mipmap.up_selected);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                mImageView.setImageResource(R.mipmap.up_default);
                mTextView.setTextColor(mTextColor);
            }
        } else if (mOrderBy == DESC) {
            if (isChecked) {
                mImageView.setImageResource(R.mipmap.down_selected);
                mTextView.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                mImageView.setImageResource(R.mipmap.down_default);
                mTextView.setTextColor(mTextColor);
            }
        }
    }

    /**
     * Reapplies the current order so the icon and the colour follow the new flag.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setOrderBy(mOrderBy);
    }

    /**
     * 设置字符串内容
     *
     * @param text 文本
     */
    public void setText(CharSequence text) {
        // Goes through the label's length filter, so text longer than five characters is
        // truncated.
        mTextView.setText(text);
    }
}
