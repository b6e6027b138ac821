/*
 * Delivers either a failed call with its exception, or a response body as a String.
 */
package com.pelrilix.yys.okhttp.callback;

import okhttp3.Call;

/**
 * 字符串回调，两个方法都在主线程调用
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
