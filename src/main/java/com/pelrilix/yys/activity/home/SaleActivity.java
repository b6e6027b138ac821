/*
 * Lets a user redeem a coupon by entering its code and tapping the confirm button, which calls
 * sale(). sale() rejects an empty code, otherwise posts the customer id and the code under the
 * sale_ticket action, then reads the server's success flag and boolean result. Success shows a
 * toast and closes the screen; every failure path shows a toast and leaves the screen open for
 * another try.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

public class SaleActivity extends BaseActivity {
    /**
     * These fields are package-visible so that the generated SaleActivity$$ViewBinder can assign
     * them.
     */
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        // Binding must come after setContentView so the views exist; btnOk is used right after and
        // must already be bound.
        ButterKnife.bind(this);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sale();
            }
        });
    }

    /**
     * 核销优惠卷
     */
    private void sale() {
        String number = etNumber.getText().toString();
        // Only an empty field is rejected; a code of just spaces is still sent.
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast("优惠券号不能为空");
        } else {
            JPHRequestBase base = new JPHRequestBase();
            base.addParam("customerId", CommonUtils.getWinCustomerId())
                    .addParam("couponCode", number).create(
                    CommonConstant.sale_ticket);
            OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).
                    params(base).
                    build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are turned into a readable message by ParaseNetworkError.
                    ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
                }

                @Override
                public void onResponse(String result) {
                    try {
                        JPHResponseBase base;
                        // A first parse with an Object payload reads only the success flag; the
                        // payload is parsed again as a Boolean only when success is not 0.
                        base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                        }.getType());
                        if (base.getSuccess() == 0) {
                            ToastUtil.showToast(base.getMessage() + "");
                        } else {
                            JPHResponseBase<Boolean> responseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Boolean>>() {
                            }.getType());
                            Boolean response = responseBase.getData();
                            // A success response with no Boolean payload shows the server's
                            // message instead.
                            if (response == null) {
                                ToastUtil.showToast(responseBase.getMessage() + "");
                            } else {
                                // Only a true result closes the screen; false keeps the entered
                                // code so the user can correct it and try again.
                                if (response) {
                                    ToastUtil.showToast("核销成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast("核销失败");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse error shows the generic data-failure message.
                        e.printStackTrace();
                        ToastUtil.showToast(CommonConstant.get_data_fail);
                    }
                }
            });
        }
    }
}
