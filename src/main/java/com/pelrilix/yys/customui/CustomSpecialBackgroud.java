/*
 * A full-area overlay for empty or error states: an image, a text line and an optional button,
 * stacked and centred on white. It is placed below a given top margin.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据/网络异常页：图片、说明、按钮，盖住 marginTop 以下的区域
 */
public class CustomSpecialBackgroud extends LinearLayout {

    private ImageView ivImage;
    private TextView tvDetail;
    private Button btn;
    private SpecialClickListener listener;

    public interface SpecialClickListener {
        void click(Button btn);
    }

    public CustomSpecialBackgroud(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // 拦截点击，下面的页面不可点
        setClickable(true);
        ivImage = new ImageView(context);
        addView(ivImage);
        tvDetail = new TextView(context);
        tvDetail.setGravity(Gravity.CENTER);
        addView(tvDetail);
        btn = new Button(context);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press before any listener has been set is ignored.
                if (listener != null) listener.click(btn);
            }
        });
        addView(btn);
    }

    public void setSpecialClickListener(SpecialClickListener listener) {
        this.listener = listener;
    }

    /**
     * This overload and the SpannableString one differ only in the text type and share the private
     * show.
     */
    public void show(int backgroundPic, String detail, String btnTxt, boolean isShowButton, int marginTop) {
        tvDetail.setText(detail);
        show(backgroundPic, btnTxt, isShowButton, marginTop);
    }

    public void show(int backgroundPic, SpannableString detail, String btnTxt, boolean isShowButton, int marginTop) {
        tvDetail.setText(detail);
        show(backgroundPic, btnTxt, isShowButton, marginTop);
    }

    /**
     * Precondition: the view must already have a parent whose layout params are
     * MarginLayoutParams, or the cast and assignment fail. marginTop is in pixels; for example,
     * 120 leaves the top 120 px of the parent uncovered.
     */
    private void show(int backgroundPic, String btnTxt, boolean isShowButton, int marginTop) {
        ivImage.setImageResource(backgroundPic);
        btn.setText(btnTxt);
        btn.setVisibility(isShowButton ? VISIBLE : GONE);
        // 调用方先 addView 再 show，此时已有父布局的 LayoutParams
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.topMargin = marginTop;
        // Setting the params again makes the new size and margin take effect.
        setLayoutParams(lp);
    }
}
