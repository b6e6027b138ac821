package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/** Account: SMS codes, register, log in, user info, profile, regions, trade password, update check, team, friends, results, messages. */
class AccountApi extends Api {
    private final SecureRandom random = new SecureRandom();

    AccountApi(BackendServer s) {
        super(s);
        s.on("ySendCode", this::sendCode);
        s.on("yRegistered", this::register);
        s.on("yLogin", r -> {
            JsonObject u = row("users", "phone", r.need("loginName", "请输入手机号"));
            if (u == null || !str(u, "password").equals(r.s("password"))) throw fail("账号或密码错误");
            return session(srv, u);
        });
        s.on("yTokenLoginInfo", r -> {
            JsonObject u = r.user != null ? r.user : row("users", "token", r.s("token"));
            if (u == null) throw fail(r.s("token").matches("0?") ? "请先登录" : "登录已失效");
            return userInfo(srv, u);
        });
        s.on("settingTradPwd", r -> {
            JsonObject me = r.me();
            checkSms(str(me, "phone"), 3, r.need("code", "验证码不能为空"));
            me.addProperty("tradePwd", r.need("newPassword", "密码不能为空"));
            return null;
        });
        s.on("yRegion", r -> where("regions", "parentId", r.i("parentId", 0)).stream()
                .map(x -> o("id", num(x, "id"), "regionName", str(x, "regionName"))).collect(Collectors.toList()));
        s.on("yPerfectInformation", r -> {
            JsonObject me = r.me(), d = row("regions", "id", r.i("district", 0)), c = row("regions", "id", r.i("city", 0));
            if (d == null || c == null || num(d, "parentId") != num(c, "id") || num(c, "parentId") != r.i("province", 0)) {
                throw fail("请选择正确的地区");
            }
            for (String k : new String[]{"province", "city", "district"}) me.addProperty(k, r.i(k, 0));
            return null;
        });
        s.on("checkUpdate", r -> {
            String latest = str(srv.st, "version");
            if (latest.equals(r.form.get("version"))) return null;
            srv.files.put("yys.apk", ("stand-in apk, version " + latest).getBytes(StandardCharsets.UTF_8));
            return o("version", latest, "url", srv.root() + "/files/yys.apk", "flag", false);
        });
        // called by the me tab on every resume, also when logged out: then there are no results
        s.on("resultsInfo", r -> {
            double month = 0, total = 0;
            for (JsonObject m : r.user == null ? List.<JsonObject>of() : team(r.user)) {
                month += paidSince(m, monthStart());
                total += paidSince(m, 0);
            }
            return o("achievement", money(month), "totalAchievement", money(total));
        });
        s.on("ymyTeamNumber", r -> member(r.me()));
        s.on("yMyFriends", r -> page(r, where("users", "inviterId", num(r.me(), "id")).stream().map(this::member)
                .collect(Collectors.toList())));
        // the notices for everyone (customerId 0) and for this user, newest first
        s.on("yMessageList", r -> page(r, all("messages").filter(m -> num(m, "customerId") == 0 || num(m, "customerId") == num(r.me(), "id"))
                .sorted(NEWEST).map(m -> o("id", num(m, "id"), "title", str(m, "title"), "description", str(m, "description"),
                        "coverImg", m.has("cover") ? img("msg" + num(m, "id")) : "", "createTime", m.get("time"),
                        "customerId", num(m, "customerId"), "state", 1)).collect(Collectors.toList())));
        s.on("yMyTeam", r -> {
            List<JsonObject> t = team(r.me());
            return page(r, t.subList(1, t.size()).stream().map(this::member).collect(Collectors.toList()));
        });
    }

    /** A team member as WinworldMyTeamResponse.ListBean (also WinWorldMyTeamNumResponse). */
    private JsonObject member(JsonObject u) {
        return o("id", num(u, "id"), "customerId", num(u, "id"), "customerName", str(u, "nick"),
                "teamNumber", team(u).size() - 1, "recommendCustomerId", num(u, "inviterId"),
                "headSculpture", str(u, "head"), "achievement", paidSince(u, monthStart()),
                "lastUpdateTime", System.currentTimeMillis());
    }

    static JsonObject session(BackendServer s, JsonObject u) {
        if (u == null) throw fail("用户不存在");
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return userInfo(s, u);
    }

    static boolean isPhone(String p) { return p.matches("1\\d{10}"); }

    /** type 1 register (number must be new), other types (3 trade password) a registered number. */
    private Object sendCode(Req r) {
        String phone = r.need("cellphone", "请输入手机号");
        int type = r.i("type", 1);
        if (!isPhone(phone)) throw fail("手机号码格式错误");
        boolean known = row("users", "phone", phone) != null;
        if (type == 1 && known) throw fail("该手机号已注册");
        if (type != 1 && !known) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        srv.st.getAsJsonObject("sms").addProperty(phone + "#" + type, code);
        System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
        return null;
    }

    /** A code is good once. */
    void checkSms(String phone, int type, String code) {
        JsonObject sms = srv.st.getAsJsonObject("sms");
        if (!code.equals(str(sms, phone + "#" + type))) throw fail("验证码错误");
        sms.remove(phone + "#" + type);
    }

    private Object register(Req r) {
        String phone = r.need("loginName", "请输入手机号");
        if (!isPhone(phone)) throw fail("手机号码格式错误");
        if (row("users", "phone", phone) != null) throw fail("该手机号已注册");
        String code = r.need("smsCode", "验证码不能为空"), password = r.need("password", "密码不能为空");
        String invite = r.s("inviteCode");
        JsonObject inviter = all("users").filter(u -> invite.equals(String.valueOf(memberId(u))) || invite.equals(str(u, "phone")))
                .findFirst().orElse(null);
        if (!invite.isEmpty() && inviter == null) throw fail("邀请码无效");
        checkSms(phone, 1, code);
        int id = seq();
        add("users", userDefaults(srv, o("id", id, "phone", phone, "password", password, "sex", r.i("sex", 1) == 2 ? 2 : 1,
                "nick", "用户" + phone.substring(7), "inviterId", inviter == null ? 0 : num(inviter, "id"))));
        return null;
    }
}
