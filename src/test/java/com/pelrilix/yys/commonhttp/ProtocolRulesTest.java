/*
 * Sends requests through the same JPHRequestBase and OkHttpUtils path the screens use and checks
 * four backend rules. A form changed after it was built fails the signature check. A changed token
 * is refused. A wrong SMS code adds no user while the right one registers. A paged list stops at
 * totalPage and returns empty pages after it. post() waits for either callback and parses the
 * reply into JPHResponseBase<JsonObject> for the assertions.
 */
package com.pelrilix.yys.commonhttp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StringUtil;

import org.junit.Test;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;

/** The backend's rules, as the app's own request code (JPHRequestBase + OkHttpUtils) meets them. */
public class ProtocolRulesTest extends BackendTest {

    /** Posts as the screens do and waits for the reply. */
    private static JPHResponseBase<JsonObject> post(JPHRequestBase request) {
        // A one-element array lets the anonymous callback store the reply, since a local captured
        // by it must be effectively final.
        final String[] reply = new String[1];
        OkHttpUtils.post().tag("test").url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failure is also turned into a reply holding only a message, so reply[0]
                // becomes non-null and the wait ends.
                reply[0] = "{\"message\":\"" + e + "\"}";
            }

            @Override
            public void onResponse(String result) {
                reply[0] = result;
            }
        });
        waitFor(() -> reply[0] != null);
        // The anonymous TypeToken keeps the JsonObject type argument, which a plain class literal
        // would lose.
        return new Gson().fromJson(reply[0], new TypeToken<JPHResponseBase<JsonObject>>() {
        }.getType());
    }

    private static JPHRequestBase products(int page) {
        // Module 7 with 15 per page. create() builds the request for the product-list call.
        return new JPHRequestBase().addParam("moduleId", 7).addParam("currentPage", page).addParam("limit", 15)
                .create(CommonConstant.yProductList);
    }

    @Test
    public void tamperedFormIsRefused() {
        assertEquals(1, post(products(1)).getSuccess());
        JPHRequestBase tampered = products(1);
        // "data" is replaced after create(), with moduleId changed from 7 to 1. The backend
        // answers 签名错误.
        tampered.put("data", "{\"moduleId\":1,\"currentPage\":1,\"limit\":15}");
        JPHResponseBase<JsonObject> reply = post(tampered);
        assertEquals(0, reply.getSuccess());
        assertEquals("签名错误", reply.getMessage());
    }

    @Test
    public void unknownTokenIsRefused() {
        WinWorldUserInfo user = new Gson().fromJson(server.login(PHONE), WinWorldUserInfo.class);
        CommonUtils.setWinUserData(user);
        // With the real token the wallet call works, and the fixture user's cash amount is 1000.
        assertEquals(1000, post(new JPHRequestBase().create(CommonConstant.yMyWallet)).getData().get("cashAmount").getAsInt());
        // The prefix makes the token one the backend has never issued.
        user.token = "stale" + user.token;
        CommonUtils.setWinUserData(user);
        JPHResponseBase<JsonObject> reply = post(new JPHRequestBase().create(CommonConstant.yMyWallet));
        assertEquals(0, reply.getSuccess());
        assertEquals("登录已失效", reply.getMessage());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "13900000009";
        assertEquals(1, post(new JPHRequestBase().addParam("cellphone", phone).addParam("type", 1)
                .create(CommonConstant.ySendCode)).getSuccess());
        // wrong is "000000", or "111111" when the real code is "000000", so it never matches.
        String code = server.smsCode(phone, 1), wrong = code.equals("000000") ? "111111" : "000000";
        int users = server.state().getAsJsonArray("users").size();
        JPHResponseBase<JsonObject> reply = post(register(phone, wrong));
        assertEquals(0, reply.getSuccess());
        assertEquals("验证码错误", reply.getMessage());
        // The refused registration leaves the user count as it was. The right code then adds
        // exactly one user.
        assertEquals(users, server.state().getAsJsonArray("users").size());
        assertEquals(1, post(register(phone, code)).getSuccess());
        assertEquals(users + 1, server.state().getAsJsonArray("users").size());
    }

    private static JPHRequestBase register(String phone, String code) {
        return new JPHRequestBase().addParam("loginName", phone).addParam("smsCode", code).addParam("inviteCode", "")
                .addParam("password", StringUtil.md5("123456")).addParam("sex", 1).create(CommonConstant.yRegistered);
    }

    @Test
    public void pagedListEndsAtTotalPage() {
        // Module 7 holds 16 products, so page 1 has 15 and page 2 has 1. Page 3 is past the end:
        // it still reports totalPage 2 and returns an empty list.
        JsonObject first = post(products(1)).getData(), last = post(products(2)).getData(), after = post(products(3)).getData();
        assertEquals(2, first.get("totalPage").getAsInt());
        assertEquals(15, first.getAsJsonArray("list").size());
        assertEquals(1, last.getAsJsonArray("list").size());
        assertEquals(2, after.get("totalPage").getAsInt());
        assertEquals(0, after.getAsJsonArray("list").size());
    }
}
