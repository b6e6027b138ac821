/*
 * Shows a payment success line with the "amount" extra appended after the currency sign. The extra
 * is read with get(), so whatever type it was stored as is printed through string concatenation,
 * e.g. 9.9 gives "支付成功 ￥9.9".
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.util.StatusBarUtil;

/**
 * 快捷支付成功：显示支付金额（extra amount）
 */
public class WinWorldFastPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_fast_pay_success);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        ((TextView) findViewById(R.id.tv_amount)).setText("支付成功 ￥" + getIntent().getExtras().get("amount"));
    }
}
