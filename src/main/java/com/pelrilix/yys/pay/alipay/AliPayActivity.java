/*
 * A screen with no layout that runs one payment in onCreate. It turns the Serializable extra into
 * JSON with Gson, hands it to PaySdk.pay, broadcasts the returned code, and then finishes.
 */
package com.pelrilix.yys.pay.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelrilix.yys.base.BaseActivity;

import payment.PaySdk;

/**
 * 支付宝支付：把订单交给支付 SDK，结果（code 0 失败 1 成功）广播给下单/支付页面
 */
public class AliPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = PaySdk.pay(this, new Gson().toJson(getIntent().getSerializableExtra("com.example.taojinzi_seller.EXTRA_PAY")));
        sendBroadcast(new Intent("com.example.taojinzi_seller.alipay.receive.message.action").putExtra("code", code));
        finish();
    }
}
