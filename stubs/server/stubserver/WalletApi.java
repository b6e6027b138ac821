package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

/** Wallet: balances and ledgers (wallet, warehouse, points, transfers in), bank cards, virtual coins, rural houses. */
class WalletApi extends Api {
    WalletApi(BackendServer s) {
        super(s);
        s.on("yMallWalletDetails", r -> ledgerPage(r, "wallet", l -> o("moneyType", num(l, "type"),
                "content", str(l, "remark"), "money", dbl(l, "amount"), "addTime", l.get("time"))));
        // "转入商城" (WinWorldIntoMallActivity): moves an amount of the warehouse into the mall balance (rmb)
        s.on("intoWarehouse", r -> {
            JsonObject me = r.me();
            double amount = r.amount("amount");
            if (dbl(me, "warehouse") + 1e-9 < amount) throw fail("仓库余额不足");
            addTo(me, "warehouse", -amount);
            ledger("warehouse", me, 2, amount, "转入商城");
            addTo(me, "rmb", amount);
            ledger("wallet", me, 1, amount, "仓库转入");
            return null;
        });
        s.on("bankCardList", r -> where("bankCards", "customerId", num(r.me(), "id")).stream()
                .map(c -> o("id", num(c, "id"), "bankName", str(c, "bankName"), "cardNumber", str(c, "cardNumber")))
                .collect(Collectors.toList()));
        s.on("yAddBankCard", r -> {
            JsonObject me = r.me(), c = o("id", seq(), "customerId", num(me, "id"));
            for (String k : new String[]{"realName", "bankName", "cardNumber", "city"}) c.addProperty(k, r.need(k, "请填写完整的银行卡信息"));
            if (!str(c, "cardNumber").matches("\\d{12,19}")) throw fail("银行卡号格式错误");
            return add("bankCards", c);
        });
        s.on("yMyWallet", r -> o("cashAmount", dbl(r.me(), "rmb"), "sybAmount", dbl(r.me(), "warehouse")));
        s.on("yWarehouse", r -> ledgerPage(r, "warehouse", l -> o("paymentType", num(l, "type"), "amount", dbl(l, "amount"),
                "createTime", l.get("time"), "remark", str(l, "remark"))));
        s.on("yIntegralList", r -> ledgerPage(r, "points", l -> o("paymentType", num(l, "type"), "score", dbl(l, "amount"),
                "createTime", l.get("time"), "remark", str(l, "remark"))));
        // money transferred in from a bank card
        s.on("yBalanceOfPay", r -> ledgerPage(r, "recharge", l -> o("account", str(l, "remark"), "money", dbl(l, "amount"),
                "add_time", str(l, "time"), "status", l.has("status") ? str(l, "status") : "1")));
        s.on("virtualBalance", r -> coins(this, r.me()));
        s.on("ruralHomeBuyers", r -> page(r, where("ruralHouses", "customerId", num(r.me(), "id")).stream()
                .map(h -> o("id", num(h, "id"), "image", img("house" + num(h, "id")), "name", str(h, "name"),
                        "address", str(h, "address"), "price", str(h, "price"), "area", str(h, "area")))
                .collect(Collectors.toList())));
    }

    /** The virtual coins with the user's balances, as WinWorldCoinTypeResponse2. */
    static List<JsonObject> coins(Api api, JsonObject me) {
        return api.all("coins").map(c -> o("currencyId", num(c, "currencyId"), "currencyName", str(c, "currencyName"),
                "currencyLogo", api.img("coin" + num(c, "currencyId")),
                "num", dbl(me.getAsJsonObject("coins"), str(c, "currencyId")))).collect(Collectors.toList());
    }
}
