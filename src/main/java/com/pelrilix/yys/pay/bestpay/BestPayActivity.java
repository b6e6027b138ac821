/*
 * Runs one payment in onCreate with no layout. The extra is passed to PaySdk.pay as a plain
 * string, without JSON conversion, and the resulting code is broadcast under this activity's own
 * action before it finishes.
 */
package com.pelrilix.yys.pay.bestpay;

import android.content.Intent;
import android.os.Bundle;

import com.pelrilix.yys.base.BaseActivity;

import payment.PaySdk;

/**
 * 翼支付：把支付地址交给支付 SDK，结果（code 0 失败 1 成功）广播给下单/支付页面
 */
public class BestPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = PaySdk.pay(this, getIntent().getStringExtra("com.example.taojinzi_seller.EXTRA_PAY"));
        sendBroadcast(new Intent("com.example.taojinzi_seller.unionpay.receive.message.action").putExtra("code", code));
        finish();
    }
}
