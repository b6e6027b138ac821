/*
 * Drives the account screens end to end against the test backend. It covers login errors and
 * success, a saved session surviving a new MainActivity, and logout. It also covers registration
 * with an SMS code and its countdown, the registration refusals, picking regions to complete a
 * profile, and the personal info page. Helpers start the next requested activity, find a user in
 * the server's state and open the me tab.
 */
package com.pelrilix.yys.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 22, 24: log in / log out, register with an SMS code, complete the profile, personal info. */
public class AccountTest extends BackendTest {

    /** Starts the activity the given one asked for, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent the previous screen started and checks its target class. It then builds
        // that activity with the same intent and waits for its requests.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, i).setup().get();
        settle();
        return a;
    }

    private static JsonObject user(String phone) {
        // Linear scan of the server's users by phone. Returns null when none matches, which the
        // registration test uses to show that no account was made.
        for (int i = 0; i < server.state().getAsJsonArray("users").size(); i++) {
            JsonObject u = server.state().getAsJsonArray("users").get(i).getAsJsonObject();
            if (u.get("phone").getAsString().equals(phone)) return u;
        }
        return null;
    }

    /** The me tab (pager page 3) after a tap on its button. */
    private static Fragment meTab(MainActivity main) {
        // The click settles, so the fragment's requests have answered before the test reads it.
        click(main, R.id.tab_bottom4);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Picked by type from the fragment manager; get throws if no such fragment was added.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WinWorldMeFragment).findFirst().get();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void logInThroughTheGateSurvivesRestartAndLogsOut() {
        // No user is saved yet, so the me tab opens the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.tab_bottom4);
        LoginActivity login = next(main, LoginActivity.class);

        click(login, R.id.btn_login);
        // With both fields empty, the toast names the phone.
        assertEquals("手机号不能为空", toast());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        // A refused login saves nothing locally.
        assertNull(CommonUtils.getWinUserData());

        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
        String token = user(PHONE).get("token").getAsString();
        // The token the server issued appears in the string saved under win_user_data in the "yys"
        // preferences file, the file PreferenceUtil uses.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("yys", Context.MODE_PRIVATE)
                .getString("win_user_data", "").contains(token));

        // restarted: the saved user opens the me tab, whose requests carry the saved token
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment me = meTab(main);
        // Here tv_phone shows the seed user's nickname, not a phone number.
        assertEquals("雅雅", text((TextView) me.getView().findViewById(R.id.tv_phone)));
        // getWinCustomerId gives 1 for the seed user.
        assertEquals(1, CommonUtils.getWinCustomerId());

        me.getView().findViewById(R.id.iv_setting).performClick();
        WinWorldSettingActivity setting = next(main, WinWorldSettingActivity.class);
        // Logging out clears the saved user and returns to MainActivity.
        click(setting, R.id.btn_logout);
        assertNull(CommonUtils.getWinUserData());
        main = next(setting, MainActivity.class);
        click(main, R.id.tab_bottom4);
        // With no user again, the me tab leaves the pager on page 0 and asks for login.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        WinWorldRregisteredActivity reg = next(login, WinWorldRregisteredActivity.class);
        TextView code = reg.findViewById(R.id.tv_code);
        TextView submit = ((CommonTitleBar) reg.findViewById(R.id.title_bar)).getRightView();

        type(reg, R.id.et_phone, "13900000009");
        // The code button sends the code and starts a 60 second countdown that disables it.
        click(reg, R.id.tv_code);
        assertEquals("验证码已发送", toast());
        assertEquals("60秒后重发", text(code));
        assertFalse(code.isClickable());
        // Advancing the main looper clock by 61 seconds runs the whole countdown, after which the
        // button resets and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(code));
        assertTrue(code.isClickable());

        // Reads the code the server recorded for this phone.
        type(reg, R.id.et_code, server.smsCode("13900000009", 1));
        type(reg, R.id.et_login_pwd, "abc123");
        // Choosing woman is stored as sex 2 on the server, as checked below.
        reg.findViewById(R.id.tv_woman).performClick();
        // The submit button is the title bar's right view, which click cannot reach by id, so the
        // test clicks it and settles itself.
        submit.performClick();
        settle();
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertEquals(2, user("13900000009").get("sex").getAsInt());

        // The first login screen is still alive, so the new account logs in there.
        type(login, R.id.et_phone, "13900000009");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        assertEquals("13900000009", CommonUtils.getWinUserData().phone);
    }

    @Test
    public void registerRefusesEmptyPhoneAndWrongCode() {
        WinWorldRregisteredActivity reg = Robolectric.buildActivity(WinWorldRregisteredActivity.class).setup().get();
        TextView submit = ((CommonTitleBar) reg.findViewById(R.id.title_bar)).getRightView();
        // Without a phone, the code button and submit both stop with the same toast.
        click(reg, R.id.tv_code);
        assertEquals("手机号不能为空", toast());
        submit.performClick();
        assertEquals("手机号不能为空", toast());

        type(reg, R.id.et_phone, "13900000009");
        click(reg, R.id.tv_code);
        String good = server.smsCode("13900000009", 1);
        // Picks a code certain to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_code, good.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_login_pwd, "abc123");
        submit.performClick();
        settle();
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        // A wrong code creates no account.
        assertNull(user("13900000009"));
        // an empty reply to the code request
        intercept(chain -> chain.proceed(chain.request()).newBuilder().body(ResponseBody.create(null, "")).build());
        click(reg, R.id.tv_code);
        // An empty reply body ends in the get_data_fail message.
        assertEquals(CommonConstant.get_data_fail, toast());
    }

    @Test
    public void completeProfilePicksRegionsAndSavesThem() {
        // With district 0, adding to the cart sends this user to the profile screen.
        user(PHONE).addProperty("district", 0);
        login();
        // a product's cart icon on the mall tab sends a user without a district here
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ListView sections = main.findViewById(R.id.list_height);
        // The position equal to the header count is the first section, and its row holds that
        // section's product list.
        ListView goods = sections.getAdapter().getView(sections.getHeaderViewsCount(), null, sections).findViewById(R.id.lvh_listView);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.iv_cart).performClick();
        WinWorldPerfectInformationActivity a = next(main, WinWorldPerfectInformationActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Province, city and district are picked in turn; each click brings up the next level's
        // rows.
        for (String name : new String[]{"浙江省", "杭州市", "拱墅区"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays out the rows
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = (TextView) list.getChildAt(i);
                if (text(row).equals(name)) row.performClick();
            }
            // Waits for the next level's list, or after the district, for the save request.
            settle();
        }
        assertEquals("浙江省 杭州市 拱墅区", text((TextView) a.findViewById(R.id.tv_area)));
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        // The server stores the district code, and the locally saved user gets all three codes.
        assertEquals(330105, user(PHONE).get("district").getAsInt());
        WinWorldUserInfo saved = CommonUtils.getWinUserData();
        assertEquals(330000, saved.province);
        assertEquals(330100, saved.city);
        assertEquals(330105, saved.district);
    }

    @Test
    public void personalInfoShowsTheSavedUser() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Tapping the avatar on the me tab opens personal info.
        meTab(main).getView().findViewById(R.id.civ_photo).performClick();
        WinWorldPersonalInfoActivity a = next(main, WinWorldPersonalInfoActivity.class);
        // The four labels show the seed user's nickname, phone, member level and member number.
        assertEquals("昵称：雅雅", text((TextView) a.findViewById(R.id.tv_nick)));
        assertEquals("手机号：13800000001", text((TextView) a.findViewById(R.id.tv_phone)));
        assertEquals("会员等级：金牌会员", text((TextView) a.findViewById(R.id.tv_vip)));
        assertEquals("会员编号：10001", text((TextView) a.findViewById(R.id.tv_member_id)));
    }
}
