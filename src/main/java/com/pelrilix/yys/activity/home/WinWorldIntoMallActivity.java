/*
 * Lets the user move an amount into the mall, capped by the rmb extra passed in the Intent.
 * onCreate reads the cap and shows it. A tap on the confirm button runs sureInto, which checks the
 * typed text and then posts the customer id and the amount to the shared endpoint. On a success
 * flag the screen closes. The progress dialog opened before the request is closed in both
 * callbacks.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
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
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 赢到世界转入商城
 */

public class WinWorldIntoMallActivity extends BaseActivity {
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.tv_most_money)
    TextView tvMostMoney;
    /**
     * Upper limit for one transfer, read once from the Intent. It stays 0 when the extra is
     * missing, and then any positive amount is rejected.
     */
    private double rmb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_into_mall);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        if (getIntent() != null) {
            rmb = getIntent().getDoubleExtra("rmb", 0);
        }
        initData();
    }

    private void initData() {
        tvMostMoney.setText("最大可转入"+rmb);
    }

    @OnClick({R.id.tv_ok})
    void OnClick(View view) {
        // Only tv_ok is bound to this handler, and the default branch ignores any other view.
        switch (view.getId()) {
            case R.id.tv_ok:
                sureInto();
                break;
            default:
                break;
        }
    }

    private void sureInto() {
        String strAmount = etAmount.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(strAmount)) {
            ToastUtil.showToast("金额不能为空");
        } else {
            double douAmount;
            // Non-numeric text such as "12a" is caught here and ends the method before any request
            // is sent.
            try {
                douAmount = Double.parseDouble(strAmount);
            } catch (NumberFormatException e) {
                ToastUtil.showToast("请输入正确的金额");
                return;
            }
            // The check is strictly greater, so with rmb 100 an input of 100 passes and 100.01 is
            // refused.
            if (douAmount > rmb) {
                ToastUtil.showToast("超过最高金额");
            } else {
                showProgressDialog();
                JPHRequestBase jphRequestBase = new JPHRequestBase();
                // The trimmed text, not the parsed double, is sent as the amount.
                jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                        .addParam("amount", strAmount)
                        .create(CommonConstant.intoWarehouse);
                OkHttpUtils.post()
                        .tag(this)
                        .url(CommonConstant.baseUrl)
                        .params(jphRequestBase)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        cancleProgressDialog();
                        ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                    }

                    @Override
                    public void onResponse(String result) {
                        cancleProgressDialog();
                        try {
                            JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // A success value of 0 shows the server's message and keeps the screen
                            // open. Any other value counts as done and finishes the activity.
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast("" + jphResponseBase.getMessage());
                            } else {
                                ToastUtil.showToast("转入成功");
                                finish();
                            }
                        } catch (Exception e) {
                            // A malformed reply only logs the trace. The dialog was already closed
                            // above, so the screen stays usable.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
