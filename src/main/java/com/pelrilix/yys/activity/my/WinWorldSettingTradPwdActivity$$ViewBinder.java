/*
 * Binds the trade-password screen's title bar, phone label, code and password inputs, and
 * send-code button to the activity's fields, and routes that button's clicks to its OnClick
 * method. All lookups are required, so a layout missing any of these ids throws during binding.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class WinWorldSettingTradPwdActivity$$ViewBinder<T extends WinWorldSettingTradPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
        target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
        view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'tvCode' and method 'OnClick'");
        target.tvCode = finder.castView(view, R.id.tv_sms_code, "field 'tvCode'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled, but the click listener stays set on the view.
        target.titleBar = null;
        target.tvPhone = null;
        target.etSmsCode = null;
        target.tvCode = null;
        target.etPwd = null;
    }
}
