/*
 * Exercises the mall side of the app against the test backend. It covers the home page's banner,
 * icons, shops, product sections and cart badge, and adding a product from two places through to
 * order confirmation. It also covers a category's sorting and paging, product details with their
 * login and profile gates, a shop's page, and search with hot and recent words. Each test builds
 * activities from the intents the previous screen started and settles before reading views.
 */
package com.pelrilix.yys.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.order.ConfigOrderActivity;
import com.pelrilix.yys.customui.CustomImageAndText;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MallTabTest extends BackendTest {

    /** Starts the screen the last tap opened, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Checks the target of the intent the last tap started, builds that activity with the
        // intent and settles its requests.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, i).setup().get();
        settle();
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mallHomeShowsBannerIconsShopsSectionsAndBadge() {
        // Logged in, so the badge and the cart screen load the seed user's data.
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The banner's first child is its ViewPager, whose three pages come from the server.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        ListView list = a.findViewById(R.id.list_height);
        // Header views are subtracted so only the product sections are counted.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        ViewGroup header = (ViewGroup) a.findViewById(R.id.banner).getParent();
        assertEquals(3 + 4, header.getChildCount());
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, a.findViewById(R.id.tv_cartcount).getVisibility());
        ((BGARefreshLayout) a.findViewById(R.id.bga_efreshLayout)).beginRefreshing();
        settle();
        // After a pull-to-refresh the header and the sections keep the same counts, so the reload
        // replaces rows instead of adding to them.
        assertEquals(3 + 4, header.getChildCount());
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        click(a, R.id.iv_cart);
        CartActivity cart = next(a, CartActivity.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_null).getVisibility());
        // Clears earlier starts so the null check below sees only what the settle tap started.
        shadowOf(cart).clearNextStartedActivities();
        click(cart, R.id.tv_settle);
        assertEquals("购物车是空的", toast());
        // An empty cart refuses to settle and opens nothing.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());

        banner.getChildAt(0).performClick();
        // The first banner page opens product 1.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("productId", 0));
        a.findViewById(R.id.yyscp).performClick();
        // The icon opens the category list with module 1 and its title.
        Intent icon = shadowOf(a).getNextStartedActivity();
        assertEquals(WinWorldClassificationActivity.class.getName(), icon.getComponent().getClassName());
        assertEquals(1, icon.getIntExtra("moduleId", 0));
        assertEquals("养生产品", icon.getStringExtra("title"));
        // Header child 3 is a shop entry, and tapping it opens that shop's page.
        header.getChildAt(3).performClick();
        WinWorldPersonalStoreActivity shop = next(a, WinWorldPersonalStoreActivity.class);
        assertEquals("雅舍理疗馆", text(shop.getWindow().getDecorView(), R.id.tv_shop_name));
    }

    /** Issue 6 "done when": mall tab → product → added twice from two places → badge 2 → search a shop → cart → confirm order. */
    @Test
    public void addTwiceFromTwoPlacesThenCartReachesConfirmOrder() {
        login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ListView list = a.findViewById(R.id.list_height);
        // Scrolls the first section to the top, so the list's child 0 is that section's row.
        list.setSelection(list.getHeaderViewsCount());
        settle();
        ListView products = list.getChildAt(0).findViewById(R.id.lvh_listView);
        View row = products.getChildAt(0);
        assertEquals("艾灸套装", text(row, R.id.tv_introduce2));
        // The cart icon on the row adds one item without leaving the mall.
        row.findViewById(R.id.iv_cart).performClick();
        settle();
        assertEquals("添加成功", toast());
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_cartcount));

        // A tap on the row itself opens the product's details.
        products.performItemClick(row, 0, 0);
        WinWorldGoodsDetailsActivity goods = next(a, WinWorldGoodsDetailsActivity.class);
        assertEquals("艾灸套装", text(goods.getWindow().getDecorView(), R.id.tv_name));
        click(goods, R.id.tv_add_cart);
        // The badge on the still-open MainActivity follows the second add.
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tv_cartcount));
        JsonArray cart = server.state().getAsJsonArray("cart");
        assertEquals(1, cart.size());
        // The server merges both adds into one cart line with quantity 2.
        assertEquals(2, cart.get(0).getAsJsonObject().get("productNumber").getAsInt());

        click(a, R.id.tv_search);
        WinWorldSearchActivity search = next(a, WinWorldSearchActivity.class);
        type(search, R.id.et_search, "雅舍");
        click(search, R.id.tv_search);
        WinWorldSearchDetailActivity found = next(search, WinWorldSearchDetailActivity.class);
        RecyclerView shops = found.findViewById(R.id.recyclerview);
        // The search for 雅舍 lists a single shop.
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("雅舍理疗馆", text(shops.getChildAt(0), R.id.tv_title));

        click(a, R.id.iv_cart);
        CartActivity cartScreen = next(a, CartActivity.class);
        RecyclerView lines = cartScreen.findViewById(R.id.recyclerview);
        assertEquals(1, lines.getAdapter().getItemCount());
        // Settling sends the cart line ids to the order screen.
        click(cartScreen, R.id.tv_settle);
        Intent i = shadowOf(cartScreen).getNextStartedActivity();
        // The extra carries exactly the one cart line id stored on the server.
        assertArrayEquals(new int[]{cart.get(0).getAsJsonObject().get("id").getAsInt()},
                i.getIntArrayExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1"));
        ConfigOrderActivity order = Robolectric.buildActivity(ConfigOrderActivity.class, i).setup().get();
        settle();
        ViewGroup orderLines = order.findViewById(R.id.linear_list);
        assertEquals(1, orderLines.getChildCount());
        assertEquals("艾灸套装", text(orderLines, R.id.tv_produc_des));
        // The order shows the merged line with its quantity of 2.
        assertEquals("x2", text(orderLines, R.id.tv_count));
    }

    static String first(RecyclerView list) {
        // Finds the row at adapter position 0 through the layout manager rather than by child
        // index.
        return text(list.getLayoutManager().findViewByPosition(0), R.id.tv_content);
    }

    @Test
    public void classificationSortsPagesAndOpensProduct() {
        // Module 7 with its title, the same extras the mall icons pass.
        Intent i = new Intent().putExtra("moduleId", 7).putExtra("title", "理疗产品");
        WinWorldClassificationActivity a = Robolectric.buildActivity(WinWorldClassificationActivity.class, i).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The first page holds 15 products.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("理疗产品", a.titleBar.getCenterView().getText().toString());
        assertEquals("艾灸套装", first(list));
        // The first tap on sales keeps 艾灸套装 first; a second tap changes the order and puts 经络梳
        // first.
        click(a, R.id.sv_sales);
        assertEquals("艾灸套装", first(list));
        click(a, R.id.sv_sales);
        assertEquals("经络梳", first(list));
        click(a, R.id.psv_price);
        // Sorting by price puts 热敷眼罩 first, priced ￥25.0.
        assertEquals("热敷眼罩", first(list));
        assertEquals("￥25.0", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_price));

        // Scrolling to the last of the 15 loads another page, which adds one product.
        list.scrollToPosition(14);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());
        // Reaching the end again adds nothing, so the list stays at 16.
        list.scrollToPosition(15);
        settle();
        assertEquals(16, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle();
        // A tap on the top row opens the product now shown first.
        list.getLayoutManager().findViewByPosition(0).performClick();
        WinWorldGoodsDetailsActivity goods = next(a, WinWorldGoodsDetailsActivity.class);
        assertEquals("热敷眼罩", text(goods.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void goodsDetailsShowsProductAndAsksLoginAndProfileBeforeAdding() {
        // Opened directly with product 2 and no saved user.
        Intent i = new Intent().putExtra("productId", 2);
        WinWorldGoodsDetailsActivity a = Robolectric.buildActivity(WinWorldGoodsDetailsActivity.class, i).setup().get();
        settle();
        View root = a.getWindow().getDecorView();
        assertEquals("颈椎按摩仪", text(root, R.id.tv_name));
        // The price line shows the sale price, then the original price after two spaces.
        assertEquals("￥359.0  原价：￥399.0", text(root, R.id.tv_price));
        assertEquals("雅舍理疗馆", text(root, R.id.tv_shop));
        // The description page is loaded from the h5 address for this product id.
        assertEquals(server.h5Url() + "/product/2.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

        // Without a user, adding to the cart goes to login.
        click(a, R.id.tv_add_cart);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // District 0 on the seed user makes the next add ask for the profile instead.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("district", 0);
        login();
        click(a, R.id.tv_add_cart);
        assertEquals(WinWorldPerfectInformationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Neither blocked add put anything in the server's cart.
        assertEquals(0, server.state().getAsJsonArray("cart").size());
    }

    @Test
    public void shopPageShowsTheShopAndOnlyItsProducts() {
        // Shop 2 is opened directly from an intent.
        Intent i = new Intent().putExtra("shopId", 2);
        WinWorldPersonalStoreActivity a = Robolectric.buildActivity(WinWorldPersonalStoreActivity.class, i).setup().get();
        settle();
        View root = a.getWindow().getDecorView();
        assertEquals("康乐养生堂", text(root, R.id.tv_shop_name));
        // Province and city, two spaces, then the rating percentage.
        assertEquals("浙江省 杭州市  100.0%好评", text(root, R.id.tv_shop_area));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Only the one product belonging to shop 2 is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("红枣枸杞茶", first(list));
    }

    @Test
    public void searchShowsHotWordsAndRecentAndFindsShops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Without a user, the cart icon on the mall page opens login.
        click(main, R.id.iv_cart);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.iv_search);
        Intent i = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the search screen can be paused and resumed later.
        ActivityController<WinWorldSearchActivity> c = Robolectric.buildActivity(WinWorldSearchActivity.class, i).setup();
        WinWorldSearchActivity a = c.get();
        RecyclerView hot = a.findViewById(R.id.rv_hot), recent = a.findViewById(R.id.rv_recent);
        // Ten hot words arrive, and nothing has been searched yet.
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals(0, recent.getAdapter().getItemCount());
        // An empty search box only shows a prompt.
        click(a, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());

        // Tapping the first hot word searches for it and opens the results.
        hot.getChildAt(0).performClick();
        WinWorldSearchDetailActivity found = next(a, WinWorldSearchDetailActivity.class);
        RecyclerView shops = found.findViewById(R.id.recyclerview);
        assertEquals(1, shops.getAdapter().getItemCount());
        View shop = shops.getChildAt(0);
        assertEquals("雅舍理疗馆", text(shop, R.id.tv_title));
        // The shop row's first thumbnail shows its product's price.
        assertEquals("￥179.0", ((CustomImageAndText) ((ViewGroup) shop.findViewById(R.id.layout_image)).getChildAt(0)).getTvPrice().getText().toString());
        shop.performClick();
        // Tapping the shop row opens shop 1.
        assertEquals(1, shadowOf(found).getNextStartedActivity().getIntExtra("shopId", 0));
        // a shop without products, bound to the same row, shows no thumbnails
        server.state().getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("id", 0);
        // The shop's name becomes the same hot word, so the refreshed search still finds it, now
        // under id 0.
        server.state().getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("shopName", text(hot.getChildAt(0), R.id.tv_name));
        ((BGARefreshLayout) found.findViewById(R.id.bga_efreshLayout)).beginRefreshing();
        settle();
        // The rebound row drops the thumbnails it showed before.
        assertEquals(0, ((ViewGroup) shops.getChildAt(0).findViewById(R.id.layout_image)).getChildCount());

        type(a, R.id.et_search, "不存在的店");
        click(a, R.id.tv_search);
        found = next(a, WinWorldSearchDetailActivity.class);
        assertEquals(0, ((RecyclerView) found.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // A search with no match shows the empty view.
        assertEquals(View.VISIBLE, found.findViewById(R.id.layout_null).getVisibility());
        // Pausing and resuming reloads the recent words on the search screen.
        c.pause().resume();
        settle();
        assertEquals(2, recent.getAdapter().getItemCount());
        // The latest search is listed first.
        assertEquals("不存在的店", text(recent.getChildAt(0), R.id.tv_name));
    }
}
