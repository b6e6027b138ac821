/*
 * Registers a new user with another user's invite code, logs in as that inviter, and checks that
 * the invite screen lists the new user under both friends and team. The screen is opened on value
 * 0 and holds one fragment per tab. Both fragments' views are read straight from the fragment
 * manager, so the team view can be checked after switching tabs.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class WinWorldInvitationFriendsActivityTest extends BackendTest {

    /**
     * Reads the text of the TextView with this id under v; findViewById returns the first match,
     * so with several rows this is the first row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserInvitedByAnotherShowsInTheOthersFriendsAndTeam() {
        // a new user registers with user 18's invite code (its member id)
        WinWorldRregisteredActivity r = Robolectric.buildActivity(WinWorldRregisteredActivity.class).setup().get();
        type(r, R.id.et_phone, "13900000099");
        // Requesting a code makes the server record one for this phone, which server.smsCode reads
        // back for the code field.
        click(r, R.id.tv_code);
        type(r, R.id.et_code, server.smsCode("13900000099", 1));
        type(r, R.id.et_login_pwd, "123456");
        type(r, R.id.et_recommend, "10018");
        // The title bar's right view submits the registration.
        r.titleBar.getRightView().performClick();
        settle();
        assertEquals("注册成功", toast());

        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logs in as user 18, the inviter.
        type(l, R.id.et_phone, "13800000018");
        type(l, R.id.et_pwd, PASSWORD);
        click(l, R.id.btn_login);
        // Login completes asynchronously, so the test polls until the saved user data appears.
        waitFor(() -> CommonUtils.getWinUserData() != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WinWorldInvitationFriendsActivity.class)
                .putExtra("title", "我的好友").putExtra("value", 0);
        WinWorldInvitationFriendsActivity a = Robolectric.buildActivity(WinWorldInvitationFriendsActivity.class, i).setup().get();
        settle();
        View friends = a.getSupportFragmentManager().getFragments().get(0).getView();
        View team = a.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(1, ((RecyclerView) friends.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The invited user appears as 用户0099, matching the last four digits of the phone it
        // registered with.
        assertEquals("用户0099", text(friends, R.id.tv_name));

        // Selecting tab 1 switches the title to the team heading and shows a team count of 1.
        a.tabLayout.getTabAt(1).select();
        assertEquals("我的团队", a.titleBar.getCenterView().getText().toString());
        assertEquals("我拥有的团队总人数: 1人", text(team, R.id.tv_team));
        assertEquals(1, ((RecyclerView) team.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("用户0099", text(team, R.id.tv_name));
    }
}
