// Stand-in for OkGo 3.x (not served by any registry): downloads through okhttp3.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

public class OkGo {
    public static <T> Request<T, Request> get(String url) {
        return new Request<>(url);
    }
}
