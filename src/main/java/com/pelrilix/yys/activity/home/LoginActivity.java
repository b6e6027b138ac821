/*
 * Signs in with phone and password: both fields are trimmed and must be non-blank, and then a
 * yLogin request is posted. The reply is checked for its success flag, its data is parsed as
 * WinWorldUserInfo and stored through CommonUtils.setWinUserData, and the screen closes. The
 * register link shares the same click listener and opens the registration screen instead.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone, etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the register check must come first; any other view id
        // falls through to the login path.
        if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, WinWorldRregisteredActivity.class));
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Phone is checked before password, so with both blank only the phone message shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // Only the result of StringUtil.md5(pwd) goes out, never the typed text, and the phone is
        // sent as loginName.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("loginName", phone).addParam("password", StringUtil.md5(pwd)).create(CommonConstant.yLogin))
                .build().execute(new StringCallback() {
            // A network failure gives no feedback and leaves the form as it is.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    // The user data is parsed only after the flag has passed, so a failed login
                    // never overwrites the stored user.
                    JPHResponseBase<WinWorldUserInfo> user = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldUserInfo>>() {
                    }.getType());
                    CommonUtils.setWinUserData(user.getData());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
