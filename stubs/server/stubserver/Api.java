package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Base of the handler classes: state tables, value helpers, paging, ledger and the shared views. */
abstract class Api {
    static final long DAY = 86_400_000L;
    static final Gson GSON = new Gson();
    static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
    final BackendServer srv;

    Api(BackendServer srv) { this.srv = srv; }

    // ---- tables (JSON arrays of objects in the state)
    static List<JsonObject> rows(BackendServer s, String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.st.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject row(BackendServer s, String table, String key, Object v) {
        if (v == null || "".equals(v)) return null;
        for (JsonObject o : rows(s, table)) if (str(o, key).equals(String.valueOf(v))) return o;
        return null;
    }

    Stream<JsonObject> all(String table) { return rows(srv, table).stream(); }

    /** Rows whose key equals v. */
    List<JsonObject> where(String table, String key, Object v) {
        return all(table).filter(o -> str(o, key).equals(String.valueOf(v))).collect(Collectors.toList());
    }

    JsonObject row(String table, String key, Object v) { return row(srv, table, key, v); }

    JsonObject must(String table, String key, Object v, String message) {
        JsonObject o = row(table, key, v);
        if (o == null) throw new BackendServer.Fail(message);
        return o;
    }

    /** A row of this user's: another user's row counts as missing. */
    JsonObject mine(String table, String key, Object v, JsonObject me, String message) {
        JsonObject o = row(table, key, v);
        if (o == null || num(o, "customerId") != num(me, "id")) throw new BackendServer.Fail(message);
        return o;
    }

    JsonObject add(String table, JsonObject o) {
        srv.st.getAsJsonArray(table).add(o);
        return o;
    }

    void remove(String table, JsonObject o) {
        JsonArray a = srv.st.getAsJsonArray(table);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == o) {
                a.remove(i);
                return;
            }
        }
    }

    /** The next id. */
    int seq() {
        int n = srv.st.get("seq").getAsInt() + 1;
        srv.st.addProperty("seq", n);
        return n;
    }

    // ---- values
    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) { return (int) dbl(o, k); }

    static double dbl(JsonObject o, String k) {
        String v = str(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    static void addTo(JsonObject o, String k, double delta) { o.addProperty(k, money(dbl(o, k) + delta)); }

    /** An object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static BackendServer.Fail fail(String message) { return new BackendServer.Fail(message); }

    String img(String name) { return srv.root() + "/files/" + name + ".png"; }

    static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- the one paging helper: currentPage/limit (no limit: all on one page)
    static JsonObject page(Req r, List<?> list) {
        int n = list.size(), limit = r.i("limit", 0), cur = Math.max(1, r.i("currentPage", 1));
        int pages = limit > 0 ? (n + limit - 1) / limit : 1;
        List<?> slice = limit > 0 ? list.subList(Math.min(n, (cur - 1) * limit), Math.min(n, cur * limit)) : list;
        return o("currentPage", cur, "limit", limit > 0 ? limit : n, "totalPage", Math.max(1, pages),
                "totalRecord", n, "list", slice);
    }

    /** Pages a table's rows of one kind for the user, newest first, each shown through view. */
    JsonObject ledgerPage(Req r, String kind, Function<JsonObject, JsonObject> view) {
        int me = num(r.me(), "id");
        return page(r, all("ledger").filter(l -> str(l, "kind").equals(kind) && num(l, "customerId") == me)
                .sorted(NEWEST).map(view).collect(Collectors.toList()));
    }

    /** Records a ledger line: kind wallet/points/warehouse/recharge, type 1 in, 2 out. */
    void ledger(String kind, JsonObject user, int type, double amount, String remark) {
        add("ledger", o("kind", kind, "customerId", num(user, "id"), "type", type, "amount", money(amount),
                "remark", remark, "time", System.currentTimeMillis()));
    }

    /** Takes amount from the user's balance (rmb) with a wallet line, or refuses when short. */
    void spend(JsonObject user, double amount, String remark) {
        if (dbl(user, "rmb") + 1e-9 < amount) throw fail("余额不足");
        addTo(user, "rmb", -amount);
        ledger("wallet", user, 2, amount, remark);
    }

    // ---- shared views
    /** A product with every field the product models read (WinWorldMallResponse, WinWorldSalesResponse, ...). */
    JsonObject product(JsonObject p) {
        int id = num(p, "id");
        double retail = dbl(p, "retailPrice"), vip = dbl(p, "vipPrice");
        JsonObject shop = row("shops", "id", num(p, "shopId"));
        return o("id", id, "productId", id, "productName", str(p, "productName"), "retailPrice", retail, "vipPrice", vip,
                "marketPrice", money(retail * 1.2), "profitFirst", money(retail - vip), "imageUrl", img("p" + id),
                "imageList", List.of(img("p" + id), img("p" + id + "_2")), "quantity", num(p, "quantity"),
                "sales", num(p, "sales"), "buyCount", num(p, "sales"), "praise", praise(id), "moduleId", num(p, "moduleId"),
                "shopId", num(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", img("shop" + num(shop, "id")),
                "detailUrl", srv.h5Url() + "/product/" + id + ".html");
    }

    /** Share of good reviews (score 4 or 5) in percent; 100 with no reviews. */
    int praise(int productId) {
        List<JsonObject> c = where("comments", "productId", productId);
        return c.isEmpty() ? 100 : (int) (100 * c.stream().filter(x -> num(x, "score") >= 4).count() / c.size());
    }

    /** A cart line as WinWorldSureOrderResponse.ShopCartsEntity. */
    JsonObject cartLine(JsonObject c) {
        JsonObject p = row("products", "id", num(c, "productId"));
        return o("id", num(c, "id"), "shopId", num(p, "shopId"), "productId", num(p, "id"), "productPriceId", num(p, "id"),
                "quantity", num(p, "quantity"), "activityType", 0, "activityId", 0, "addCartTime", c.get("time"),
                "productNumber", num(c, "productNumber"), "productName", str(p, "productName"), "sku", str(c, "sku"),
                "retailPrice", dbl(p, "retailPrice"), "imageUrl", img("p" + num(p, "id")), "productState", 1,
                "productStateValue", "正常");
    }

    // ---- users
    static int memberId(JsonObject u) { return 10000 + num(u, "id"); }

    /** The user as model WinWorldUserInfo. */
    static JsonObject userInfo(BackendServer s, JsonObject u) {
        return o("id", num(u, "id"), "url", s.h5Url() + "/pages/1/invite.html?" + memberId(u), "head", str(u, "head"),
                "nick", str(u, "nick"), "phone", str(u, "phone"), "serverPhone", str(s.st, "servicePhone"),
                "province", num(u, "province"), "city", num(u, "city"), "district", num(u, "district"),
                "vipName", str(u, "vipName"), "isvip", str(u, "isvip"), "isshare", num(u, "isshare"),
                "recommendMember", num(u, "inviterId"), "memberId", memberId(u), "score", dbl(u, "score"),
                "rmb", dbl(u, "rmb"), "status", num(u, "status"), "consum", dbl(u, "consum"),
                "consumAccount", dbl(u, "consum"), "sex", num(u, "sex"), "token", u.get("token"),
                "pwdtradeFlag", !str(u, "tradePwd").isEmpty());
    }

    /** Fills the fields a new or seeded user lacks. */
    static JsonObject userDefaults(BackendServer s, JsonObject u) {
        Object[] d = {"password", BackendServer.md5("123456"), "sex", 1, "rmb", 0, "score", 0, "warehouse", 0,
                "consum", 0, "inviterId", 0, "province", 0, "city", 0, "district", 0, "vipName", "", "isvip", "0",
                "isshare", 0, "status", 1, "coins", new JsonObject(), "bought", new JsonArray(),
                "head", s.root() + "/files/head" + num(u, "id") + ".png"};
        for (int i = 0; i < d.length; i += 2) if (!u.has((String) d[i])) u.add((String) d[i], j(d[i + 1]));
        return u;
    }

    /** The user and everyone below (invited by them, or by someone they invited, ...), user first. */
    List<JsonObject> team(JsonObject u) {
        List<JsonObject> out = new ArrayList<>(List.of(u));
        for (int i = 0; i < out.size(); i++) out.addAll(where("users", "inviterId", num(out.get(i), "id")));
        return out;
    }

    /** Sum of the user's paid orders created since the given time. */
    double paidSince(JsonObject u, long since) {
        return money(all("orders").filter(x -> num(x, "customerId") == num(u, "id") && num(x, "state") != 1
                && num(x, "state") != 4 && x.get("createTime").getAsLong() >= since)
                .mapToDouble(x -> dbl(x, "payAmount")).sum());
    }

    // ---- seeding (after data.json is read)
    static void seed(BackendServer s) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> t : s.st.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("days")) o.addProperty("time", now + o.remove("days").getAsLong() * DAY);
                if (o.has("validDays")) o.addProperty("endTime", o.get("time").getAsLong() + o.remove("validDays").getAsLong() * DAY);
            }
        }
        s.st.add("sms", new JsonObject());
        for (String t : new String[]{"cart", "payments", "comments"}) s.st.add(t, new JsonArray());
        s.st.addProperty("seq", 1000);
        for (JsonObject u : rows(s, "users")) userDefaults(s, u);
        s.orderApi.seedOrders();
    }
}
