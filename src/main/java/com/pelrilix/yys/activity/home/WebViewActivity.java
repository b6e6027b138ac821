/*
 * Opens an H5 page in a NativeWebView with JavaScript on, using the "title" extra for the title
 * bar and the "url" extra as the address. It keeps the payment receiver from H5JavascriptInterface
 * so the receiver can be released when the screen is destroyed.
 */
package com.pelrilix.yys.activity.home;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.webview.H5JavascriptInterface;
import com.pelrilix.yys.customui.webview.NativeWebView;

/**
 * H5 页面（extras "url"、"title"），页面可通过 window.android 调用 H5JavascriptInterface
 */
public class WebViewActivity extends BaseActivity {
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((CommonTitleBar) findViewById(R.id.title_bar)).setCenterText(getIntent().getStringExtra("title"));
        NativeWebView webView = (NativeWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new H5JavascriptInterface(this), "android");
        // 构造时注册的支付结果广播，关闭时注销
        receiver = H5JavascriptInterface.mMessageReceiver;
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
