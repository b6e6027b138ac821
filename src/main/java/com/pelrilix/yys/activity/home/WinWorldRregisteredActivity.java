/*
 * Registration screen. Tapping tv_code validates the phone number and requests an SMS code; when
 * the server reports success, a 60-second countdown starts and keeps tv_code disabled. The gender
 * buttons set sexValue and restyle both buttons through setBackColor and setLeftImage. The right
 * title-bar button validates all inputs and posts the registration with an MD5-hashed password and
 * the current sexValue. Either outcome stops the countdown, and a successful registration finishes
 * the activity.
 */
package com.pelrilix.yys.activity.home;

import android.graphics.drawable.Drawable;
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
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 注册
 */

public class WinWorldRregisteredActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.et_recommend)
    EditText etRecommend;
    @Bind(R.id.et_login_pwd)
    EditText etLoginPwd;
    @Bind(R.id.tv_man)
    TextView tvMan;
    @Bind(R.id.tv_woman)
    TextView tvWoman;
    /**
     * Only OnClick changes it, always to 1 or 2. It is sent as "sex" when the registration is
     * submitted.
     */
    private int sexValue = 1;//1代表男，2代表女
    /**
     * 是否需要跳转到主页面
     */
    boolean isNeedStartMain = false;
    /**
     * These four fields are refilled from the inputs on every tap of the right title button, just
     * before validation.
     */
    private String phone;
    private String smsCode;
    private String recommend;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_rregistered);
        // Binding must follow setContentView, because the views are looked up in the layout
        // inflated there. All the @Bind fields are null until this runs.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,
                getResources().getColor(R.color.main_default));
        // Defaults to false when the intent carries no such extra.
        isNeedStartMain = getIntent().getBooleanExtra(
                "com.example.taojinzi_seller.EXTRA_POST_DATA2", false);

        initView();
    }

    private void initView() {
        titleBar.setTitleViewListener(new CommonTitleBar.TitleViewListener() {
            @Override
            public void centerViewClick(TextView currentTextView) {

            }

            @Override
            public void leftViewClick(TextView currentTextView) {
                onBackPressed();
            }

            @Override
            public void rightViewClick(TextView currentTextView) {
                // Every input is trimmed, so a value made only of spaces counts as empty in the
                // checks below.
                phone = etPhone.getText().toString().trim();
                smsCode = etCode.getText().toString().trim();
                recommend = etRecommend.getText().toString().trim();
                password = etLoginPwd.getText().toString().trim();
                // The checks run in order and stop at the first failure. The invite code is never
                // checked, so an empty string can be sent as inviteCode.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("手机号不能为空");
                } else if (!StringUtil.isPhone(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("手机号码格式错误");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showToast("验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("登录密码不能为空");
                } else {
                    // The parameters and the endpoint name yRegistered are packed into one request
                    // object, which is posted to baseUrl. The password is sent only as its MD5
                    // hash.
                    JPHRequestBase jphRequestBase = new JPHRequestBase();
                    jphRequestBase.addParam("loginName", phone)
                            .addParam("smsCode", smsCode)
                            .addParam("inviteCode", recommend)
                            .addParam("password", StringUtil.md5(password))
                            .addParam("sex", sexValue)
                            .create(CommonConstant.yRegistered);
                    // 网络请求数据
                    OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Stopping the countdown here re-enables tv_code. After a failed
                            // attempt the user can request a new code without waiting out the 60
                            // seconds.
                            stopAutoFlowTimer();
                            ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                        }

                        @Override
                        public void onResponse(String response) {
                            stopAutoFlowTimer();
                            try {
                                Gson gson = new Gson();
                                // Only the success flag and the message are read, so data is
                                // parsed as Object. A success value of 0 means failure; any other
                                // value counts as success. Appending "" turns a null message into
                                // the text "null".
                                JPHResponseBase jphResponseBase = gson.fromJson(response, new TypeToken<JPHResponseBase<Object>>() {
                                }
                                        .getType());
                                if (jphResponseBase.getSuccess() == 0) {
                                    ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                } else {
                                    ToastUtil.showToast("注册成功");
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(CommonConstant.get_data_fail);
                            }
                        }
                    });

                }
            }
        });
        // sexValue starts at 1, so the first button shows as selected when the screen opens.
        setBackColor(sexValue);
    }

    @OnClick({R.id.tv_code, R.id.tv_man, R.id.tv_woman})
    void OnClick(View view) {
        // Ids other than the three listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_man:
                // sexValue is set before restyling, so the next registration sends whichever
                // button looks selected.
                sexValue = 1;
                setBackColor(1);
                break;
            case R.id.tv_woman:
                sexValue = 2;
                setBackColor(2);
                break;
        }

    }

    /**
     * 点击男女按钮 切换风格
     *
     * @param value 性别 1 男 2女
     */
    private void setBackColor(int value) {
        // Values other than 1 or 2 leave both buttons unchanged.
        if (value == 1) {
            tvMan.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
            tvMan.setTextColor(getResources().getColor(R.color.x_back_color));
            tvWoman.setBackgroundResource(R.drawable.drawable_gray_time_shape);
            tvWoman.setTextColor(getResources().getColor(R.color.x_introduce_color));
            setLeftImage(value);
        } else if (value == 2) {
            tvWoman.setBackgroundResource(R.drawable.drawable_yellow_time_shape);
            tvWoman.setTextColor(getResources().getColor(R.color.x_back_color));
            tvMan.setBackgroundResource(R.drawable.drawable_gray_time_shape);
            tvMan.setTextColor(getResources().getColor(R.color.x_introduce_color));
            setLeftImage(value);
        }
    }

    /**
     * 设置textview左边的Drawable
     *
     * @param value
     */
    public void setLeftImage(int value) {
        Drawable drawableLeft;
        Drawable drawableLeft1;
        // Value 1 pairs nanxing_2 with nvxing_1, and every other value pairs nanxing_1 with
        // nvxing_2. Callers pass only 1 or 2.
        if (value == 1) {
            drawableLeft = getResources().getDrawable(R.mipmap.nanxing_2);
            drawableLeft1 = getResources().getDrawable(R.mipmap.nvxing_1);
        } else {
            drawableLeft = getResources().getDrawable(R.mipmap.nanxing_1);
            drawableLeft1 = getResources().getDrawable(R.mipmap.nvxing_2);
        }
        // 下面是一个重要的方法，drawable没有经历这个方法，就不会显示Drawable
        // 这个方法规定Drawable的大小
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        // Both drawables take the minimum size of drawableLeft, so the woman icon is drawn at the
        // man icon's dimensions.
        drawableLeft1.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tvMan.setCompoundDrawables(drawableLeft, null, null, null);
        tvWoman.setCompoundDrawables(drawableLeft1, null, null, null);
    }


    /**
     * 获取验证码
     */
    private void sendCode() {
        // This local variable shadows the field, so sending a code does not change the phone value
        // used for registration.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号不能为空");
        } else if (!StringUtil.isPhone(phone)) {
            etPhone.requestFocus();
            etPhone.setError("手机号码格式错误");
        } else {
            JPHRequestBase jphRequestBase = new JPHRequestBase();
            // The cellphone is sent with type 1 to the ySendCode endpoint.
            jphRequestBase.addParam("cellphone", phone).addParam("type", 1).create(CommonConstant.ySendCode);
            // 网络请求数据
            OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                }

                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new Gson();
                        JPHResponseBase jphResponseBase = gson.fromJson(response, new TypeToken<JPHResponseBase<Object>>() {
                        }
                                .getType());
                        if (jphResponseBase.getSuccess() == 0) {
                            ToastUtil.showToast(jphResponseBase.getMessage() + "");
                        } else {
                            ToastUtil.showToast("验证码已发送");
                            // The countdown starts only after the server confirms. On an error or
                            // a failure response, tv_code stays clickable.
                            startAutoFlowTimer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(CommonConstant.get_data_fail);
                    }
                }

            });
        }
    }


    /**
     * Runs for 60,000 ms and ticks every 1,000 ms. Each tick shows the whole seconds left through
     * integer division; for example, 45,300 ms left shows 45 in the resend string.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText(getResources().getString(R.string.resend, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its label is restored.
            tvCode.setClickable(true);
            tvCode.setText("发送验证码");
        }
    };

    /**
     * 开启验证码定时
     */
    private void startAutoFlowTimer() {
        // tv_code is disabled before the timer starts, so no second code request can be made while
        // the countdown runs.
        tvCode.setClickable(false);
        downTimer.start();
    }

    /**
     * 关闭验证码定时器
     */
    private void stopAutoFlowTimer() {
        tvCode.setClickable(true);
        // Cancelling a timer that is not running does nothing, so this is also safe to call after
        // a registration attempt made without a code request.
        downTimer.cancel();
        tvCode.setText("发送验证码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating tvCode after the activity is destroyed.
        downTimer.cancel();
    }
}
