package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Mall: home page, hot words and search, product lists and details, shops, cart. */
class MallApi extends Api {
    static final Comparator<JsonObject> BEST_SELLING = (a, b) -> num(b, "sales") - num(a, "sales");

    MallApi(BackendServer s) {
        super(s);
        s.on("yMallFirst", r -> o(
                "homeTopIco", all("modules").filter(m -> m.get("home").getAsBoolean())
                        .map(m -> o("id", num(m, "id"), "title", str(m, "title"), "iconUrl", img("m" + num(m, "id"))))
                        .collect(Collectors.toList()),
                "bannerList", all("banners").map(b -> o("id", num(b, "id"), "title", str(b, "title"),
                        "imageUrl", img("b" + num(b, "id")), "linkUrl", str(b, "linkUrl"), "showType", num(b, "showType"),
                        "objectId", str(b, "objectId"))).collect(Collectors.toList()),
                "shopList", all("shops").sorted(Comparator.comparingInt(this::shopSales).reversed()).limit(4)
                        .map(x -> o("id", num(x, "id"), "imageUrl", img("shop" + num(x, "id")),
                                "shopDescription", str(x, "description"), "address", str(x, "address")))
                        .collect(Collectors.toList()),
                "homeProduct", all("sections").map(x -> o("id", num(x, "id"), "title", str(x, "title"),
                        "iconUrl", img("s" + num(x, "id")), "bannerUrl", img("sb" + num(x, "id")),
                        "linkType", num(x, "linkType"), "linkUrl", str(x, "linkUrl"),
                        "productList", products(p -> num(p, "moduleId") == num(x, "moduleId")).stream().limit(4)
                                .collect(Collectors.toList())))
                        .collect(Collectors.toList())));
        // keywordType 1: the hot words (best-selling product names); otherwise the shops whose name has
        // the keyword or that sell a product whose name has it, with those products
        s.on("yTourismSearch", r -> {
            String k = r.s("keyword");
            if (r.i("keywordType", 1) == 1) {
                return page(r, all("products").sorted(BEST_SELLING)
                        .map(p -> o("id", num(p, "id"), "name", str(p, "productName"))).collect(Collectors.toList()));
            }
            return page(r, all("shops").map(x -> {
                List<JsonObject> ps = products(p -> num(p, "shopId") == num(x, "id")
                        && (str(x, "shopName").contains(k) || str(p, "productName").contains(k)));
                return str(x, "shopName").contains(k) || !ps.isEmpty() ? store(x, ps) : null;
            }).filter(Objects::nonNull).collect(Collectors.toList()));
        });
        // filtered by moduleId or shopId; sortType 1 sales, 2 price; orderBy 1 ascending, 2 descending
        s.on("yProductList", r -> {
            int module = r.i("moduleId", 0), shop = r.i("shopId", 0), sort = r.i("sortType", 0);
            Comparator<JsonObject> by = sort == 1 ? Comparator.comparingInt(p -> num(p, "sales"))
                    : sort == 2 ? Comparator.comparingDouble(p -> dbl(p, "vipPrice")) : Comparator.comparingInt(p -> num(p, "id"));
            return page(r, all("products").filter(p -> (module == 0 || num(p, "moduleId") == module)
                            && (shop == 0 || num(p, "shopId") == shop))
                    .sorted(sort != 0 && r.i("orderBy", 2) == 2 ? by.reversed() : by).map(this::product)
                    .collect(Collectors.toList()));
        });
        s.on("yShopDetail", r -> {
            JsonObject x = must("shops", "id", r.s("shopId"), "店铺不存在");
            return store(x, products(p -> num(p, "shopId") == num(x, "id")));
        });
        s.on("yProductDetail", r -> product(must("products", "id", r.s("productId"), "商品不存在")));
        s.on("yCartList", r -> all("cart").filter(c -> num(c, "customerId") == num(r.me(), "id"))
                .sorted(NEWEST).map(this::cartLine).collect(Collectors.toList()));
        s.on("yAddCart", r -> {
            JsonObject me = r.me(), p = must("products", "id", r.s("productId"), "商品不存在");
            int n = r.i("productNumber", 1);
            String sku = r.s("sku").isEmpty() ? "默认" : r.s("sku");
            if (n < 1) throw fail("数量错误");
            JsonObject line = all("cart").filter(c -> num(c, "customerId") == num(me, "id")
                    && num(c, "productId") == num(p, "id") && str(c, "sku").equals(sku)).findFirst().orElse(null);
            if ((line == null ? 0 : num(line, "productNumber")) + n > num(p, "quantity")) throw fail("库存不足");
            if (line == null) {
                add("cart", o("id", seq(), "customerId", num(me, "id"), "productId", num(p, "id"), "productNumber", n,
                        "sku", sku, "time", System.currentTimeMillis()));
            } else {
                addTo(line, "productNumber", n);
            }
            return cartCount(me);
        });
        // the mall tab asks on every resume, also when logged out: then the cart is empty
        s.on("yCartCount", r -> r.user == null ? 0 : cartCount(r.user));
    }

    /** A shop with its products as WinWorldStoreResponse.ListEntity. */
    JsonObject store(JsonObject x, List<JsonObject> ps) {
        JsonObject district = row("regions", "id", num(x, "districtId"));
        JsonObject city = district == null ? null : row("regions", "id", num(district, "parentId"));
        JsonObject province = city == null ? null : row("regions", "id", num(city, "parentId"));
        return o("shopId", num(x, "id"), "shopName", str(x, "shopName"), "shopLogo", img("shop" + num(x, "id")),
                "shopImage", img("shop" + num(x, "id")), "cityName", city == null ? "" : str(city, "regionName"),
                "provinceName", province == null ? "" : str(province, "regionName"),
                "praise", ps.stream().mapToInt(p -> num(p, "praise")).average().orElse(100), "productList", ps);
    }

    int cartCount(JsonObject me) {
        return where("cart", "customerId", num(me, "id")).stream().mapToInt(c -> num(c, "productNumber")).sum();
    }

    int shopSales(JsonObject shop) {
        return where("products", "shopId", num(shop, "id")).stream().mapToInt(p -> num(p, "sales")).sum();
    }

    /** Products passing the filter, best-selling first, as product views. */
    List<JsonObject> products(Predicate<JsonObject> filter) {
        return all("products").filter(filter).sorted(BEST_SELLING).map(this::product).collect(Collectors.toList());
    }
}
