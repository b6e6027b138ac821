/*
 * Dialog in the BaseDialog style that wraps a layout supplied by the caller. The layout is
 * inflated in the constructor and placed full width inside root_view of dialog_adf when the dialog
 * is created, and the cancelable flag is applied at the same time.
 */
package com.pelrilix.yys.customui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrilix.yys.R;

/**
 *  ADF弹出框
 */
public class ADFDialog extends Dialog {

    @Bind(R.id.root_view)
    RelativeLayout rootView;

    private View contentView = null;
    private boolean canCancle;

    public ADFDialog(Context context, int resId, boolean canCancel) {
        super(context, R.style.BaseDialog);
        canCancle = canCancel;
        // Inflated without a parent so that getContentView can return it before show. It is
        // attached only in onCreate.
        contentView = LayoutInflater.from(context).inflate(resId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adf);
        ButterKnife.bind(this);
        rootView.addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setCancelable(canCancle);
    }

    public View getContentView() {
        return contentView;
    }
}
