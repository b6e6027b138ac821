/*
 * Fetches the current user's info, which includes the available balance, using the stored login
 * token. It reports exactly one result to the listener for each delivered response. Success needs
 * success == 1 and non-null data. HTTP errors, parse exceptions and every other reply go to
 * onGetDataFail. The call is tagged with the activity, so cancelling that tag suppresses both
 * callbacks.
 */
package com.pelrilix.yys.activity.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;

import okhttp3.Call;

/**
 * 获取当前用户信息（可用余额 rmb）
 */
public class OrderMoneyHttpHelperConfigOrder {
    private OnGetDataListener listener;
    private Activity activity;

    public OrderMoneyHttpHelperConfigOrder(OnGetDataListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * With no stored user the token is sent as an empty string, and the server's reply decides the
     * outcome.
     */
    public void httpPost() {
        WinWorldUserInfo user = CommonUtils.getWinUserData();
        OkHttpUtils.post().tag(activity).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("token", user == null ? "" : user.token).create(CommonConstant.yTokenLoginInfo))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onGetDataFail();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase<WinWorldUserInfo> base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldUserInfo>>() {
                    }.getType());
                    // A reply with success 1 but no data counts as a failure, so listeners never
                    // receive null.
                    if (base.getSuccess() == 1 && base.getData() != null) {
                        listener.onGetDataSuccess(base.getData());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached after an exception or after any reply that is not a success.
                listener.onGetDataFail();
            }
        });
    }

    public interface OnGetDataListener {
        void onGetDataSuccess(WinWorldUserInfo reponse);

        void onGetDataFail();
    }
}
