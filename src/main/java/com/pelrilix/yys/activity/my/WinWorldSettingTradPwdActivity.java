/*
 * Lets the user set a trade password that is confirmed by an SMS code. The send-code button
 * requests a code for the stored phone and, once the server accepts, locks itself for a 60-second
 * countdown. The title bar's right button checks both inputs and submits the code together with
 * the hashed password. On success the countdown stops and a dialog offers to go back home or leave
 * this screen, and every network call is tagged with the activity and reports its failures as
 * toasts.
 */
package com.pelrilix.yys.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.MainActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

public class WinWorldSettingTradPwdActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_sms_code)
    TextView tvCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;

    /**
     * Read once in initData; sendCode needs its phone and does nothing while it is null.
     */
    private WinWorldUserInfo userInfo;
    /**
     * Counts down 60 seconds in one-second ticks, showing the remaining seconds on the button, and
     * onFinish makes the button clickable again.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 59400 ms left gives 59, which is formatted into the resend string.
            tvCode.setText(getResources().getString(R.string.resend, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvCode.setClickable(true);
            tvCode.setText("发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_setting_trad_pwd);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));

        initData();
    }

    private void initData() {
        userInfo = CommonUtils.getWinUserData();
        if (userInfo != null) {
            tvPhone.setText(CommonUtils.transferString(userInfo.phone, 3, 4));
        }

        titleBar.setTitleViewListener(new CommonTitleBar.TitleViewListener() {
            @Override
            public void leftViewClick(TextView leftTextView) {
                onBackPressed();
            }

            @Override
            public void rightViewClick(TextView rightTextView) {
                // The right title action acts as the submit button.
                settingPwd();
            }

            @Override
            public void centerViewClick(TextView centerTextView) {
            }
        });
    }

    private void settingPwd() {
        String smsCode = etSmsCode.getText().toString();
        String pwd = etPwd.getText().toString();
        // An empty code or password stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // The password is sent as its StringUtil.md5 digest, not as typed.
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("code", smsCode)
                .addParam("newPassword", StringUtil.md5(pwd))
                .create(CommonConstant.settingTradPwd);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(request)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (base.getSuccess() != 0) {
                                // Stopping the countdown re-enables the send-code button before
                                // the dialog appears.
                                stopAutoFlowTimer();
                                // the dialog's buttons close this screen
                                showTradDialog();
                            } else {
                                ToastUtil.showToast(base.getMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    private void showTradDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        // The custom layout is set after show(), once the dialog window exists, and its text views
        // are then looked up in that window.
        mDialog.getWindow().setContentView(R.layout.layour_setting_trad_pwd_dialog);

        TextView tvText = (TextView) mDialog.getWindow().findViewById(R.id.tv_text);
        tvText.setText("交易密码设置成功，是否继续完成支付？");

        TextView tvCancel = (TextView) mDialog.getWindow().findViewById(R.id.tv_cancel);
        tvCancel.setText("返回首页");
        TextView tvOk = (TextView) mDialog.getWindow().findViewById(R.id.tv_ok);
        tvOk.setText("确定");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home closes every activity tracked by ActivityUtil, then starts
                // MainActivity with extra value 0.
                ActivityUtil.finishAll();
                startActivity(new Intent(WinWorldSettingTradPwdActivity.this, MainActivity.class)
                        .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0));
                mDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes only this screen, returning to the one below it.
                finish();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Bound through the view binder, which also debounces these clicks.
     */
    @OnClick({R.id.tv_sms_code})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sms_code:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        // Without user data no code is requested, and no message is shown.
        if (userInfo == null) return;
        String phone = userInfo.phone;
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("cellphone", phone).addParam("type", 3).create(CommonConstant.ySendCode);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() != 0) {
                        ToastUtil.showToast("验证码已发送");
                        // The button is locked only after the server confirms sending, so it stays
                        // clickable while the request is pending.
                        startAutoFlowTimer();
                    } else {
                        ToastUtil.showToast(base.getMessage() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(CommonConstant.get_data_fail);
                }
            }
        });
    }

    /**
     * The button stays unclickable for the whole countdown until onFinish or stopAutoFlowTimer
     * unlocks it.
     */
    private void startAutoFlowTimer() {
        tvCode.setClickable(false);
        downTimer.start();
    }

    private void stopAutoFlowTimer() {
        tvCode.setClickable(true);
        downTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no tick or finish callback writes to tvCode after the activity is gone.
        downTimer.cancel();
    }
}
