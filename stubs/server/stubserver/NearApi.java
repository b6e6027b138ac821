package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.stream.Collectors;

/** Nearby shops, quick pay at a shop, coupons. */
class NearApi extends Api {
    NearApi(BackendServer s) {
        super(s);
        // shops nearest first from the given point (Baidu coordinates), distance in metres; shopName filters
        s.on("repastList", r -> {
            double lon = r.d("longitude"), lat = r.d("latitude");
            String name = r.s("shopName");
            return page(r, all("shops").filter(x -> str(x, "shopName").contains(name))
                    .map(x -> o("id", num(x, "id"), "shopImage", img("shop" + num(x, "id")), "shopName", str(x, "shopName"),
                            "shopAddress", str(x, "address"), "serverPhone", str(x, "serverPhone"), "avgPrice", dbl(x, "avgPrice"),
                            "longitude", dbl(x, "longitude"), "latitude", dbl(x, "latitude"), "districtId", num(x, "districtId"),
                            "distance", metres(lat, lon, dbl(x, "latitude"), dbl(x, "longitude"))))
                    .sorted(Comparator.comparingInt(x -> num(x, "distance"))).collect(Collectors.toList()));
        });
        // step 1 opens a payment to the shop; step 2 pays it from the balance with the trade password
        s.on("scanCodePay1", r -> {
            JsonObject me = r.me(), shop = must("shops", "id", r.s("id"), "店铺不存在");
            JsonObject pay = add("payments", o("id", seq(), "customerId", num(me, "id"), "shopId", num(shop, "id")));
            return o("cashAmount", dbl(me, "rmb"), "payId", num(pay, "id"));
        });
        s.on("scanCodePay2", r -> {
            JsonObject me = r.me(), pay = mine("payments", "id", r.s("id"), me, "店铺信息已过期");
            double amount = r.amount("totalAmount");
            if (str(me, "tradePwd").isEmpty()) throw fail("请先设置交易密码");
            if (!str(me, "tradePwd").equals(r.s("pwdtrade"))) throw fail("交易密码错误");
            String remark = "向" + str(row("shops", "id", num(pay, "shopId")), "shopName") + "付款";
            spend(me, amount, remark);
            remove("payments", pay);
            return o("rechargeId", "", "totalAmount", amount, "paymentAmount", 0, "deductAmount", amount, "orderDescribe", remark);
        });
        s.on("sale_ticket", r -> {
            JsonObject c = must("coupons", "couponCode", r.need("couponCode", "优惠券号不能为空"), "优惠券不存在");
            if (state(c) == 2) throw fail("优惠券已使用");
            if (state(c) == 3) throw fail("优惠券已过期");
            c.addProperty("usedTime", System.currentTimeMillis());
            return true;
        });
        s.on("ticket", r -> page(r, where("coupons", "customerId", num(r.me(), "id")).stream()
                .map(c -> o("couponCode", str(c, "couponCode"), "couponName", str(c, "couponName"),
                        "couponMoney", dbl(c, "couponMoney"), "beginTime", c.get("time"), "endTime", c.get("endTime"),
                        "state", state(c), "stateValue", new String[]{"", "可使用", "已使用", "已过期"}[state(c)]))
                .collect(Collectors.toList())));
    }

    /** 1 usable, 2 used, 3 expired. */
    static int state(JsonObject c) {
        return c.has("usedTime") ? 2 : c.get("endTime").getAsLong() < System.currentTimeMillis() ? 3 : 1;
    }

    /** Great-circle distance in metres. */
    static int metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(a)));
    }
}
