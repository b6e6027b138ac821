/*
 * Shows a full-size popup from popup_window_rename_file where the user types a name and presses
 * confirm. The constructor inflates the layout, then setup binds the confirm label and the name
 * field. A confirm click with non-empty text passes that text to the listener registered through
 * setOnTipsClickListener.
 */
package com.pelrilix.yys.customui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BasePopupWindow;
import com.pelrilix.yys.listener.OnTipsClickListener;
import com.pelrilix.yys.util.ToastUtil;

public class RenameFilePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    private TextView tvConfirm;
    private EditText etName;

    private OnTipsClickListener onTipsClickListener;

    public RenameFilePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_window_rename_file, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;

        setup();
    }

    @Override
    public void setup() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etName = (EditText) findViewById(R.id.et_name);

        tvConfirm.setOnClickListener(this);
    }

    public void setOnTipsClickListener(OnTipsClickListener onTipsClickListener) {
        this.onTipsClickListener = onTipsClickListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Only a zero-length name is refused with a toast; a name made of spaces counts as
                // non-empty and is passed on unchanged. The popup is not dismissed here, so
                // closing it is up to the listener.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.showToast("为你的录音起个名字吧~");
                } else {
                    if (onTipsClickListener != null) {
                        onTipsClickListener.onTipsClick(etName.getText().toString());
                    }
                }
                break;
        }
    }
}
