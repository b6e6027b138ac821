/*
 * A radio group of three payment options built in code, each button tagged with its PayState.
 * Every check change, whether from a tap or from code, updates mSelectedPayState and notifies the
 * listener. A cleared group maps to PayState.NULL.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 支付方式单选：支付宝、微信、翼支付；都不选为 NULL（余额支付）
 */
public class PayStateView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    /**
     * NULL means no button is checked.
     */
    public enum PayState {ALI, WEIXIN, YINLINA, NULL}

    public interface OnPayStateChangeListener {
        void onPayStateThread(PayState payState);
    }

    private PayState mSelectedPayState = PayState.NULL;
    private OnPayStateChangeListener listener;

    public PayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton(PayState.ALI, "支付宝支付");
        addButton(PayState.WEIXIN, "微信支付");
        addButton(PayState.YINLINA, "翼支付");
        setOnCheckedChangeListener(this);
    }

    private void addButton(PayState state, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setTag(state);
        button.setText(text);
        // RadioGroup 自动为子按钮分配 id
        addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // After clearCheck the id is -1, findViewById returns null, and the state becomes NULL.
        RadioButton button = (RadioButton) findViewById(checkedId);
        if (button != null && !button.isChecked()) return; // clearCheck() first reports the button it unchecks
        mSelectedPayState = button == null ? PayState.NULL : (PayState) button.getTag();
        if (listener != null) listener.onPayStateThread(mSelectedPayState);
    }

    public void setOnPayStateChangeListener(OnPayStateChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckStateNull() {
        clearCheck();
    }

    public void setCheckState(PayState payState) {
        if (payState == PayState.NULL) {
            clearCheck();
        } else {
            // Buttons are found by their enum tag. Their ids are generated when they are added, so
            // they are looked up and not hard-coded.
            check(findViewWithTag(payState).getId());
        }
    }

    public PayState getmSelectedPayState() {
        return mSelectedPayState;
    }
}
