/*
 * Refreshes the user's data. postUserInfo takes the token from CommonUtils.getWinUserData and
 * posts it to the base URL. It parses the JSON reply into a WinWorldUserInfo and reports the
 * outcome through the HttpConfig callback.
 */
package com.pelrilix.yys.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 用保存的 token 获取最新用户信息
 */
public class UserInfoUtil {

    private static UserInfoUtil instance;

    /**
     * Created on first call and reused after that.
     */
    public static UserInfoUtil getInstance() {
        if (instance == null) {
            instance = new UserInfoUtil();
        }
        return instance;
    }

    public void postUserInfo(Context context, final HttpConfig httpConfig) {
        WinWorldUserInfo userInfo = CommonUtils.getWinUserData();
        // 未登录时 token 传 0
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("token", userInfo == null ? 0 : userInfo.token).create(CommonConstant.yTokenLoginInfo);
        OkHttpUtils.post().tag(context).url(CommonConstant.baseUrl).params(jphRequestBase).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                httpConfig.Error(e);
            }

            @Override
            public void onResponse(String result) {
                JPHResponseBase<WinWorldUserInfo> base;
                try {
                    // The anonymous TypeToken keeps the generic argument, so Gson fills data as a
                    // WinWorldUserInfo rather than a map.
                    base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldUserInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // A reply that is not valid JSON goes to Error, and processing stops here.
                    httpConfig.Error(e);
                    return;
                }
                // Only success 1 with data counts; any other reply reaches Error carrying the
                // server's message.
                if (base.getSuccess() == 1 && base.getData() != null) {
                    httpConfig.success(base.getData());
                } else {
                    httpConfig.Error(new Exception(base.getMessage()));
                }
            }
        });
    }

    /**
     * Receives postUserInfo's outcome: success with the parsed user, or Error with the failure.
     */
    public interface HttpConfig {
        void success(WinWorldUserInfo userInfo);

        void Error(Exception e);
    }
}
