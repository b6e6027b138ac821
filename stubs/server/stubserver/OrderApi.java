package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Orders and addresses. An order is one shop's part (childOrderId) of a checkout (parentOrderId).
 * States: 1 unpaid, 2 paid and shipped (to receive), 3 received, 4 cancelled, 5 reviewed.
 */
class OrderApi extends Api {
    static final String[] STATES = {"", "待付款", "待收货", "已完成", "已取消", "已评价"};

    OrderApi(BackendServer s) {
        super(s);
        s.orderApi = this;
        s.on("ySureOrder", r -> {
            JsonObject me = r.me();
            List<JsonObject> lines = cartLines(r, me);
            double total = money(lines.stream().mapToDouble(this::lineAmount).sum());
            JsonObject address = all("addresses").filter(a -> num(a, "customerId") == num(me, "id"))
                    .max((a, b) -> num(a, "isDefault") - num(b, "isDefault")).orElse(null);
            return o("totalAmount", total, "discountAmount", 0, "payAmount", total, "totalPostage", 0,
                    "cashAmount", dbl(me, "rmb"), "address", address == null ? null : address(address), "isDelivery", true,
                    "currencyList", WalletApi.coins(this, me), "shopCarts", lines.stream().map(this::cartLine).collect(Collectors.toList()));
        });
        s.on("yCreateOrder", r -> {
            JsonObject me = r.me();
            List<JsonObject> lines = cartLines(r, me);
            JsonObject address = r.s("addressId").isEmpty() ? null : row("addresses", "id", r.s("addressId"));
            if (address == null || num(address, "customerId") != num(me, "id")) throw fail("请选择收货地址");
            for (JsonObject c : lines) {
                JsonObject p = row("products", "id", num(c, "productId"));
                if (num(c, "productNumber") > num(p, "quantity")) throw fail(str(p, "productName") + "库存不足");
            }
            balanceOnly(r, me, lines.stream().mapToDouble(this::lineAmount).sum());
            String parent = String.valueOf(seq());
            Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject c : lines) {
                byShop.computeIfAbsent(num(row("products", "id", num(c, "productId")), "shopId"), k -> new ArrayList<>()).add(c);
                addTo(row("products", "id", num(c, "productId")), "quantity", -num(c, "productNumber"));
                remove("cart", c);
            }
            List<JsonObject> orders = new ArrayList<>();
            for (List<JsonObject> part : byShop.values()) {
                orders.add(add("orders", order(me, parent, part, address, System.currentTimeMillis())));
            }
            return pay(me, orders, r.b("accountDeduct"));
        });
        s.on("yMallAgainPay", r -> {
            JsonObject me = r.me();
            List<JsonObject> orders = all("orders").filter(x -> str(x, "parentOrderId").equals(r.s("parentOrderId"))
                    && num(x, "customerId") == num(me, "id") && num(x, "state") == 1).collect(Collectors.toList());
            if (orders.isEmpty()) throw fail("订单不存在或已支付");
            balanceOnly(r, me, orders.stream().mapToDouble(x -> dbl(x, "payAmount") - dbl(x, "alreadyPaid")).sum());
            return pay(me, orders, r.b("accountDeduct"));
        });
        s.on("yMallOrderDetails", r -> {
            JsonObject x = mine("orders", "childOrderId", r.s("childOrderId"), r.me(), "订单不存在").deepCopy();
            x.addProperty("stateValue", STATES[num(x, "state")]);
            return x;
        });
        // state: 1 confirm receipt, 2 cancel, 3 delete
        s.on("yMallOrderDetele", r -> {
            JsonObject x = mine("orders", "childOrderId", r.s("childOrderId"), r.me(), "订单不存在");
            int op = r.i("state", 0), state = num(x, "state");
            if (op == 1 && state == 2) {
                x.addProperty("state", 3);
            } else if (op == 2 && state == 1) {
                x.addProperty("state", 4);
                for (JsonObject p : items(x)) addTo(row("products", "id", num(p, "productId")), "quantity", num(p, "productNumber"));
            } else if (op == 3 && state >= 3) {
                remove("orders", x);
            } else {
                throw fail("订单当前状态不能进行此操作");
            }
            return null;
        });
        // type 0 unpaid, 1 to receive, 2 done (received, cancelled, reviewed); newest first
        s.on("yMallOrderList", r -> {
            int type = r.i("type", 0);
            return page(r, all("orders").filter(x -> num(x, "customerId") == num(r.me(), "id")
                    && (type == 2 ? num(x, "state") >= 3 : num(x, "state") == type + 1)).sorted(NEWEST).map(x -> {
                List<JsonObject> ps = items(x);
                return o("parentOrderId", str(x, "parentOrderId"), "childOrderId", str(x, "childOrderId"),
                        "shopName", str(x, "shopName"), "shopLogo", str(x, "shopLogo"), "productName", str(ps.get(0), "productName"),
                        "state", num(x, "state"), "stateValue", STATES[num(x, "state")], "payAmount", dbl(x, "payAmount"),
                        "productImageList", ps.stream().map(p -> str(p, "imageUrl")).collect(Collectors.toList()));
            }).collect(Collectors.toList()));
        });
        // a review of one product of a paid order; a received order becomes reviewed
        s.on("yComment", r -> {
            JsonObject x = mine("orders", "childOrderId", r.s("childOrderId"), r.me(), "订单不存在");
            String content = r.need("content", "请输入评价内容");
            if (num(x, "state") == 1 || num(x, "state") == 4) throw fail("订单未支付，不能评价");
            if (items(x).stream().noneMatch(p -> num(p, "productId") == r.i("productId", 0))) throw fail("订单中没有该商品");
            add("comments", o("customerId", num(r.me(), "id"), "childOrderId", str(x, "childOrderId"), "productId", r.i("productId", 0),
                    "content", content, "score", Math.min(5, Math.max(1, r.i("score", 5))), "time", System.currentTimeMillis()));
            if (num(x, "state") == 3) x.addProperty("state", 5);
            return null;
        });
        s.on("yAddressAdd", r -> {
            JsonObject me = r.me(), a = o("id", seq(), "customerId", num(me, "id"),
                    "isDefault", where("addresses", "customerId", num(me, "id")).isEmpty() ? 1 : 0);
            for (String k : new String[]{"recipientName", "recipientPhone", "provinceName", "cityName", "districtName", "recipientAddress"}) {
                a.addProperty(k, r.need(k, "请填写完整的收货信息"));
            }
            return address(add("addresses", a));
        });
        s.on("yAddressList", r -> page(r, all("addresses").filter(a -> num(a, "customerId") == num(r.me(), "id"))
                .sorted((a, b) -> num(b, "isDefault") - num(a, "isDefault")).map(this::address).collect(Collectors.toList())));
    }

    /** onlinePayType 4 pays from the balance alone: refused when the balance is short. */
    private void balanceOnly(Req r, JsonObject me, double due) {
        if (r.i("onlinePayType", 0) == 4 && dbl(me, "rmb") + 1e-9 < money(due)) throw fail("余额不足");
    }

    /** The user's cart lines named by cartIds. */
    private List<JsonObject> cartLines(Req r, JsonObject me) {
        List<JsonObject> lines = new ArrayList<>();
        for (int id : r.ints("cartIds")) lines.add(mine("cart", "id", id, me, "购物车商品不存在"));
        if (lines.isEmpty()) throw fail("请选择商品");
        return lines;
    }

    private double lineAmount(JsonObject c) {
        return dbl(row("products", "id", num(c, "productId")), "retailPrice") * num(c, "productNumber");
    }

    private List<JsonObject> items(JsonObject order) {
        List<JsonObject> l = new ArrayList<>();
        order.getAsJsonArray("productList").forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /** An unpaid order of one shop's lines (productId, productNumber, sku). */
    JsonObject order(JsonObject me, String parent, List<JsonObject> lines, JsonObject address, long time) {
        JsonArray products = new JsonArray();
        double total = 0;
        for (JsonObject c : lines) {
            JsonObject p = row("products", "id", num(c, "productId"));
            total += dbl(p, "retailPrice") * num(c, "productNumber");
            products.add(o("productId", num(p, "id"), "productName", str(p, "productName"), "productNumber", num(c, "productNumber"),
                    "sku", c.has("sku") ? str(c, "sku") : "默认", "productPrice", dbl(p, "retailPrice"), "imageUrl", img("p" + num(p, "id"))));
        }
        JsonObject shop = row("shops", "id", num(row("products", "id", num(lines.get(0), "productId")), "shopId"));
        JsonObject a = address == null ? o("recipientName", str(me, "nick"), "recipientPhone", str(me, "phone")) : address(address);
        return o("parentOrderId", parent, "childOrderId", String.valueOf(seq()), "customerId", num(me, "id"),
                "shopId", num(shop, "id"), "shopName", str(shop, "shopName"), "shopLogo", img("shop" + num(shop, "id")),
                "state", 1, "createTime", time, "time", time, "deliveryTime", 0, "logisticsName", "", "logisticsNumber", "",
                "recipientName", str(a, "recipientName"), "recipientPhone", str(a, "recipientPhone"),
                "recipientProvinceName", str(a, "provinceName"), "recipientCityName", str(a, "cityName"),
                "recipientDistrictName", str(a, "districtName"), "recipientAddress", str(a, "recipientAddress"),
                "totalAmount", money(total), "payAmount", money(total), "postage", 0, "alreadyPaid", 0, "accountPayment", 0,
                "couponPayment", 0, "accountDeduct", false, "rechargeId", "", "productList", products);
    }

    /** Marks an order paid and shipped. */
    static void paid(JsonObject x, long time) {
        x.addProperty("state", 2);
        x.add("alreadyPaid", x.get("payAmount"));
        x.add("accountPayment", x.get("payAmount"));
        x.addProperty("accountDeduct", true);
        x.addProperty("deliveryTime", time);
        x.addProperty("logisticsName", "顺丰速运");
        x.addProperty("logisticsNumber", "SF" + str(x, "childOrderId"));
    }

    /**
     * Pays the orders from the balance when asked and it is enough (sales, points and spending grow);
     * otherwise they stay unpaid under a rechargeId for an online payment (url: its pay page). Reply: CreateOrderResponse.
     */
    private JsonObject pay(JsonObject me, List<JsonObject> orders, boolean fromBalance) {
        double due = money(orders.stream().mapToDouble(x -> dbl(x, "payAmount") - dbl(x, "alreadyPaid")).sum());
        String parent = str(orders.get(0), "parentOrderId");
        if (fromBalance && dbl(me, "rmb") + 1e-9 >= due) {
            spend(me, due, "商城订单" + parent);
            for (JsonObject x : orders) {
                paid(x, System.currentTimeMillis());
                for (JsonObject p : items(x)) addTo(row("products", "id", num(p, "productId")), "sales", num(p, "productNumber"));
            }
            addTo(me, "consum", due);
            addTo(me, "score", Math.floor(due));
            ledger("points", me, 1, Math.floor(due), "购物奖励");
            return o("rechargeId", "", "totalAmount", due, "paymentAmount", 0, "deductAmount", due, "surplusValidTime", 0,
                    "orderDescribe", "商城订单" + parent);
        }
        String recharge = String.valueOf(seq());
        for (JsonObject x : orders) x.addProperty("rechargeId", recharge);
        return o("rechargeId", recharge, "totalAmount", due, "paymentAmount", due, "deductAmount", 0, "surplusValidTime", 1800,
                "orderDescribe", "商城订单" + parent, "paramMap", o("rechargeId", recharge, "amount", String.valueOf(due)),
                "url", srv.h5Url() + "/pay/" + recharge + ".html");
    }

    /** An address as AddressEntity (provinceId from the province's name). */
    JsonObject address(JsonObject a) {
        JsonObject x = a.deepCopy(), province = row("regions", "regionName", str(a, "provinceName"));
        x.addProperty("provinceId", province == null ? 0 : num(province, "id"));
        return x;
    }

    /** Builds the seeded orders from their [productId, number] items. */
    void seedOrders() {
        for (JsonObject x : rows(srv, "orders")) {
            remove("orders", x);
            JsonObject me = row("users", "id", num(x, "customerId"));
            List<JsonObject> lines = new ArrayList<>();
            x.getAsJsonArray("items").forEach(e -> lines.add(o("productId", e.getAsJsonArray().get(0), "productNumber", e.getAsJsonArray().get(1))));
            JsonObject y = add("orders", order(me, String.valueOf(seq()), lines,
                    all("addresses").filter(a -> num(a, "customerId") == num(me, "id")).findFirst().orElse(null), x.get("time").getAsLong()));
            if (num(x, "state") != 1 && num(x, "state") != 4) paid(y, x.get("time").getAsLong() + DAY);
            y.add("state", x.get("state"));
        }
    }
}
