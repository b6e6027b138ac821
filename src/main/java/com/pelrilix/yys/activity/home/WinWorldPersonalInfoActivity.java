/*
 * Shows the locally cached user's avatar, nickname, phone, member level and member number, with no
 * network call. Values are read once in onCreate, so changes saved elsewhere appear only when the
 * activity is created again.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;

/**
 * 个人信息：显示已保存的用户
 */
public class WinWorldPersonalInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_personal_info);
        // Each field is appended to its label by string concatenation, so a null field is shown as
        // the text "null".
        WinWorldUserInfo user = CommonUtils.getWinUserData();
        ImageLoader.load(this, user.head, (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nick)).setText("昵称：" + user.nick);
        ((TextView) findViewById(R.id.tv_phone)).setText("手机号：" + user.phone);
        ((TextView) findViewById(R.id.tv_vip)).setText("会员等级：" + user.vipName);
        ((TextView) findViewById(R.id.tv_member_id)).setText("会员编号：" + user.memberId);
    }
}
