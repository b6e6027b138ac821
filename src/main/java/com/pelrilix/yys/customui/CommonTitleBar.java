/*
 * Title bar built entirely in code: left, right and center text views, a small number badge at the
 * top right and an optional bottom divider, all configured from ctb_ XML attributes. Clicks on the
 * three texts go to a TitleViewListener when one is set. Without a listener, only the left text
 * reacts, by calling onBackPressed on the hosting Activity. Setters and getters let a screen
 * change the texts, the right icon and the badge after inflation.
 */
package com.pelrilix.yys.customui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.util.DisplayUtil;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    private TextView tvRightNum;          //右上角数字

    private View lineView;

    private TitleViewListener titleViewListener;
    private Context mContext;
    RelativeLayout.LayoutParams params;


    /**
     * Fallback colour and size for all three texts when their attributes are missing. The size is
     * kept in pixels so it goes through the same px2sp step as a dimension read from XML.
     */
    private int textColor=getResources().getColor(R.color.x_back_color);
    private float textSize=DisplayUtil.dip2px(18);


    public CommonTitleBar(Context context) {
        this(context, null);

    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context,AttributeSet attrs,int defStyle){
        mContext = context;
        // Every value is copied out of the TypedArray before recycle, since the array must not be
        // used after it is recycled.
        TypedArray TArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

        Boolean IsNeedLine = TArray.getBoolean(R.styleable.CommonTitleBar_ctb_needLine, true);
        String LeftText = TArray.getString(R.styleable.CommonTitleBar_ctb_leftText);
        if (LeftText == null)
            LeftText = "";
        int LeftTextColor = TArray.getColor(R.styleable.CommonTitleBar_ctb_leftTextColor,textColor);
        float LeftTextSize=TArray.getDimension(R.styleable.CommonTitleBar_ctb_leftTextSize,textSize);
        // getDimension returns pixels, while TextView.setTextSize(float) expects sp, so each size
        // is converted with px2sp before use.
        LeftTextSize=DisplayUtil.px2sp(LeftTextSize);
        Drawable LeftImage = TArray.getDrawable(R.styleable.CommonTitleBar_ctb_leftImage);

        String RightText = TArray.getString(R.styleable.CommonTitleBar_ctb_rightText);
        if (RightText == null)
            RightText = "";
        int RightTextColor = TArray.getColor(R.styleable.CommonTitleBar_ctb_rightTextColor,textColor);
        float RightTextSize=TArray.getDimension(R.styleable.CommonTitleBar_ctb_rightTextSize,textSize);
        RightTextSize=DisplayUtil.px2sp(RightTextSize);
        Drawable RightImage = TArray.getDrawable(R.styleable.CommonTitleBar_ctb_rightImage);

        String CenterText = TArray.getString(R.styleable.CommonTitleBar_ctb_centerText);
        if (CenterText == null)
            CenterText = "";
        int CenterTextColor = TArray.getColor(R.styleable.CommonTitleBar_ctb_centerTextColor,textColor);
        float CenterTextSize=TArray.getDimension(R.styleable.CommonTitleBar_ctb_centerTextSize,textSize);
        CenterTextSize=DisplayUtil.px2sp(CenterTextSize);
        TArray.recycle();

        setGravity(Gravity.CENTER_VERTICAL);
        // Clears any existing children so the views below are the only ones, added in this fixed
        // order.
        removeAllViews();

        //左边View
        tvLeft = new TextView(mContext);
        // The left view gets this bar's hash code as its id so the divider can align to it with
        // ALIGN_BOTTOM. It is the only child given an id.
        tvLeft.setId(this.hashCode());
        tvLeft.setText(LeftText);
        tvLeft.setTextColor(LeftTextColor);
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft.setTextSize(LeftTextSize);
        if (LeftImage != null) {
            // setCompoundDrawables draws nothing without bounds, so each drawable is first sized
            // to its minimum width and height. The left image sits before the text.
            LeftImage.setBounds(0, 0, LeftImage.getMinimumWidth(),LeftImage.getMinimumHeight());
            tvLeft.setCompoundDrawables(LeftImage, null, null, null);
        }

        tvLeft.setOnClickListener(this);
        // A new LayoutParams object is built for every child because the params field is
        // reassigned each time and each child must keep its own instance.
        params =  new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvLeft.setPadding(DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(20), 0);
        tvLeft.setLayoutParams(params);
        addView(tvLeft, params);


        //右边View
        tvRight = new TextView(mContext);
        tvRight.setText(RightText);
        tvRight.setTextColor(RightTextColor);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setTextSize(RightTextSize);
        if (RightImage != null) {
            RightImage.setBounds(0, 0, RightImage.getMinimumWidth(),RightImage.getMinimumHeight());
            // The right image is placed after the right text.
            tvRight.setCompoundDrawables(null, null, RightImage, null);
        }

        tvRight.setOnClickListener(this);
        params =  new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvRight.setPadding(DisplayUtil.dip2px(20), 0, DisplayUtil.dip2px(20), 0);
        addView(tvRight, params);

        //标题View
        tvCenter = new TextView(mContext);
        tvCenter.setText(CenterText);
        tvCenter.setTextColor(CenterTextColor);
        tvCenter.setGravity(Gravity.CENTER_VERTICAL);
        tvCenter.setTextSize(CenterTextSize);
        tvCenter.setOnClickListener(this);
        params =  new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // The title is centered on the whole bar, independent of the widths of the left and right
        // views.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(tvCenter, params);

        //右上角数字
        tvRightNum = new TextView(mContext);
        tvRightNum.setText("");
        tvRightNum.setTextColor(Color.WHITE);
        tvRightNum.setGravity(Gravity.CENTER);
        tvRightNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvRightNum.setPadding(DisplayUtil.dip2px(1), DisplayUtil.dip2px(1), DisplayUtil.dip2px(1), DisplayUtil.dip2px(1));
        // The badge starts hidden, as an 18dp square pinned 4dp from the top and 10dp from the
        // right; setRightNum is what shows it.
        tvRightNum.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(18), DisplayUtil.dip2px(18));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DisplayUtil.dip2px(4);
        params.rightMargin = DisplayUtil.dip2px(10);
        addView(tvRightNum, params);

        if (IsNeedLine) {
            // The 0.6dp divider aligns its bottom with the left view, which fills the bar's
            // height, so it lies along the bar's lower edge. When ctb_needLine is false, no
            // divider is created and lineView stays null.
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(0.6f));
            params.addRule(RelativeLayout.ALIGN_BOTTOM, this.hashCode());
            lineView = new View(mContext);
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
            addView(lineView, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a left click calls onBackPressed, which requires the context to be
        // an Activity. Right and center clicks then do nothing.
        if (v == tvLeft) {
            if (titleViewListener != null)
                titleViewListener.leftViewClick(tvLeft);
            else {
                ((Activity)mContext).onBackPressed();
            }
        }
        // A click matches at most one view, so this separate check never fires after a left click.
        if (v == tvRight) {
            if (titleViewListener != null)
                titleViewListener.rightViewClick(tvRight);
        } else if (v == tvCenter) {
            if (titleViewListener != null)
                titleViewListener.centerViewClick(tvCenter);
        }
    }

    /**
     * 设置标题栏右边图标
     */

    public void setRightImage(int id){
        // The new drawable replaces any existing right compound drawable, is sized to its minimum
        // bounds and is drawn after the text.
        Drawable drawable=getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, drawable, null);
    }

    public TextView getLeftView() {
        return tvLeft;
    }

    public TextView getRightView() {
        return tvRight;
    }

    public TextView getCenterView() {
        return tvCenter;
    }

    /**
     * 设置标题
     **/
    public void setCenterText(String title) {
        // The null checks only matter if init has not run; once constructed, all three texts
        // always exist.
        if (tvCenter != null) {
            tvCenter.setText(title);
        }
    }

    /**
     * 设置左边文字
     **/
    public void setLeftText(String title) {
        if (tvLeft != null) {
            tvLeft.setText(title);
        }
    }

    /**
     * 设置右边文字
     **/
    public void setRightText(String title) {
        if (tvRight != null) {
            tvRight.setText(title);
        }
    }

    /**
     * 获取右上角数字控件
     **/
    public TextView getRightNum() {
        return tvRightNum;
    }

    /**
     * 设置右上角数字
     **/
    public void setRightNum(int num) {
        // Values above 99 show ..., and values of 0 or less hide the badge. For example, 5 shows
        // 5, 100 shows ..., and -3 sets the text -3 but leaves the badge hidden.
        if (tvRightNum != null) {
            if (num > 99) {
                tvRightNum.setText("...");
            } else {
                tvRightNum.setText(num + "");
            }
            if (num <= 0) {
                tvRightNum.setVisibility(View.GONE);
            } else {
                tvRightNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Once a listener is set, a left click no longer triggers back navigation.
     */
    public void setTitleViewListener(TitleViewListener titleViewListener) {
        this.titleViewListener = titleViewListener;
    }

    public interface TitleViewListener {
        void leftViewClick(TextView titleBar);

        void rightViewClick(TextView titleBar);

        void centerViewClick(TextView titleBar);
    }

}
