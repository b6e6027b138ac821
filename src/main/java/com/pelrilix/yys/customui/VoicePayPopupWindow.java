/*
 * Shows a full-size popup from popup_window_voice_pay. The constructor inflates the layout, and
 * setup wires the cancel label and the confirm button to onClick. There, cancel dismisses the
 * popup, and confirm hands the clicked view to the listener given to setOnClickListener.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BasePopupWindow;
import com.pelrilix.yys.listener.OnClickListener;

public class VoicePayPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private final Context context;
    private OnClickListener onClickListener;
    TextView tvCancel;
    Button btnConfirm;

    public VoicePayPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_voice_pay, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        setup();
    }

    @Override
    public void setup() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tvCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm does not dismiss the popup; with no listener set, the tap does nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Takes the app's own OnClickListener type from the listener package, which is separate from
     * View.OnClickListener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
