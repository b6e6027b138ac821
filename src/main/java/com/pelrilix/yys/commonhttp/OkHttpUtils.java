/*
 * Sends form-encoded POST requests through one shared OkHttpClient and delivers string results or
 * errors on the main thread. post() starts a builder, build() turns the params map into a tagged
 * Request, and execute() enqueues it. Each outcome is then passed to deliver(), which hops to the
 * main looper. Between the worker and main threads, a call waits in mDelivering, so cancelTag can
 * still reach it. Callbacks for cancelled calls are dropped.
 */
package com.pelrilix.yys.commonhttp;

import android.os.Handler;
import android.os.Looper;

import com.pelrilix.yys.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：OkHttpUtils.post().tag(..).url(..).params(..).build().execute(callback)
 * 参数以表单提交，结果在主线程回调；已取消的请求不回调。
 */
public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    /**
     * The timeout setters replace this client. Only calls created afterwards use the new one, and
     * cancelTag only inspects the current client's dispatcher.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /** 已有结果、还在等主线程回调的请求 */
    private final Set<Call> mDelivering = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * A lazily created singleton, synchronized so concurrent first calls share one instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(timeout, unit).build();
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        mOkHttpClient = mOkHttpClient.newBuilder().readTimeout(timeout, unit).build();
    }

    /**
     * 取消 tag 下所有排队中、进行中和待回调的请求
     */
    public void cancelTag(Object tag) {
        // Queued, running and delivering calls are checked separately because a call sits in at
        // most one stage at a time.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Iterating a copy avoids holding the set's lock while the main thread removes finished
        // calls.
        for (Call call : new ArrayList<>(mDelivering)) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private Object tag;
        private String url;
        private Map params;

        public PostFormBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null".
                for (Object key : params.keySet()) {
                    body.add(String.valueOf(key), String.valueOf(params.get(key)));
                }
            }
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Each StringCallback receives at most one call: onError or onResponse.
         */
        public void execute(final StringCallback callback) {
            getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(call, null, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The body is read on the OkHttp worker thread, so the callback never does
                        // network I/O on the main thread.
                        String result = response.body().string();
                        if (response.isSuccessful()) {
                            deliver(call, result, null, callback);
                        } else {
                            // Non-2xx replies become an IOException such as "HTTP 500", and their
                            // body is discarded.
                            deliver(call, null, new IOException("HTTP " + response.code()), callback);
                        }
                    } catch (IOException e) {
                        deliver(call, null, e, callback);
                    }
                }
            });
        }
    }

    /**
     * The call is added before posting, so a cancelTag that runs before the runnable still finds
     * it and cancels it.
     */
    private static void deliver(final Call call, final String result, final Exception e, final StringCallback callback) {
        getInstance().mDelivering.add(call);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The call is removed before the check, so the set never keeps calls whose
                // callback has already been decided.
                getInstance().mDelivering.remove(call);
                if (call.isCanceled()) {
                    return;
                }
                if (e != null) {
                    callback.onError(call, e);
                } else {
                    callback.onResponse(result);
                }
            }
        });
    }
}
