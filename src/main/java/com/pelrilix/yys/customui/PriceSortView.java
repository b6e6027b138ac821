/*
 * Builds a horizontal sort toggle: a bold label followed by an icon, both styled from the SortView
 * attributes. init creates the two child views and then calls setChecked, which goes through
 * setOrderBy. Every later change of the checked flag or the order also goes through setOrderBy,
 * which repaints from the two shared fields isChecked and mOrderBy. In NONE only the label colour
 * follows the checked flag, while ASC and DESC only swap the icon between jiage1 and jiage2.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class PriceSortView extends LinearLayout {
    /**
     * Order codes, matched against the integer read from the sv_order attribute and passed to
     * setOrderBy.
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

    public PriceSortView(Context context) {
        this(context, null);
    }

    public PriceSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Attributes are read from the SortView styleable. A missing order gives NONE.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        this.isChecked = false;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable
                .SortView);

        mText = array.getString(R.styleable.SortView_sv_text);
        // getDimension returns pixels, so the fallback 15 is 15 px, and the size is later applied
        // in COMPLEX_UNIT_PX so it is not scaled a second time.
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
        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // The attribute text was set before this filter exists, so it is not cut; later setText
        // calls pass through the filter, e.g. "ABCDEFG" becomes "ABCDE".
        mTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams ilp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ilp.leftMargin = DisplayUtil.dip2px(7);
        ilp.rightMargin = DisplayUtil.dip2px(7);

        mImageView = new ImageView(mContext);
        mImageView.setLayoutParams(ilp);

        // Must run after both children exist, since setOrderBy writes to them; it paints the
        // unchecked look for the attribute order.
        setChecked(isChecked);

        addView(mTextView);
        addView(mImageView);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setOrderBy(mOrderBy);
    }

    public int getOrderBy() {
        return mOrderBy;
    }

    /**
     * Stores any value, but only NONE, ASC and DESC change the display; the child a branch does
     * not touch keeps its last paint, e.g. switching from checked NONE to ASC keeps the red label.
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
                mImageView.setImageResource(R.mipmap.jiage1);
            } else {
                mImageView.setImageResource(R.mipmap.jiage2);
            }
        } else if (mOrderBy == DESC) {
            if (isChecked) {
                mImageView.setImageResource(R.mipmap.jiage2);
            } else {
                mImageView.setImageResource(R.mipmap.jiage1);
            }
        }
    }

    //正序 反序
    public void orderByReversal() {
        // NONE and unknown codes are left alone; ASC and DESC swap and repaint with the current
        // checked flag.
        if (mOrderBy != NONE) {
            if (mOrderBy == ASC) {
                setOrderBy(DESC);
            } else if (mOrderBy == DESC) {
                setOrderBy(ASC);
            }
        }
    }

    /**
     * 设置字符串内容
     *
     * @param text 文本
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public TextView getmTextView() {
        return mTextView;
    }
}
