package com.pelrilix.yys.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class WinWorldSettingTradPwdActivity$$ViewBinder<T extends WinWorldSettingTradPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
        target.etSmsCode = (EditText) finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_sms_code, "field 'tvCode' and method 'OnClick'");
        target.tvCode = (TextView) finder.castView(view, R.id.tv_sms_code, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tvPhone = null;
        target.etSmsCode = null;
        target.tvCode = null;
        target.etPwd = null;
    }
}
