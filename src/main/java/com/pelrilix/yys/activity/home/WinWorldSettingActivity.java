/*
 * Logs the user out. It clears the stored user data by passing null, calls ActivityUtil.finishAll,
 * then starts MainActivity with 0 under the same EXTRA_POST_DATA1 key that OrderListActivity reads
 * as its tab index.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.CommonUtils;

/**
 * 设置：退出登录
 */
public class WinWorldSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_setting);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.setWinUserData(null);
                ActivityUtil.finishAll();
                startActivity(new Intent(WinWorldSettingActivity.this, MainActivity.class)
                        .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0));
            }
        });
    }
}
