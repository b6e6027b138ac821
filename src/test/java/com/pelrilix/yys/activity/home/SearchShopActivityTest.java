/*
 * Checks shop search when the screen is opened with the page and location extras the nearby tab
 * passes. A name fragment narrows the results, an empty query lists all shops nearest first in
 * pages, and a row's buttons open navigation and payment. frames() and scrollToEnd(), borrowed
 * from WinWorldNearFragmentTest, let the list lay out and trigger loading of the next page.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldNearAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pelrilix.yys.activity.home.WinWorldNearFragmentTest.frames;
import static com.pelrilix.yys.activity.home.WinWorldNearFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchShopActivityTest extends BackendTest {

    @Test
    public void findsShopsByPartOfNameNearestFirstAndPages() {
        login();
        // as the nearby tab opens it
        SearchShopActivity a = Robolectric.buildActivity(SearchShopActivity.class, new Intent()
                .putExtra("currentPage", 2).putExtra("longitude", 120.1535).putExtra("latitude", 30.2795)).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        WinWorldNearAdapter adapter = (WinWorldNearAdapter) rv.getAdapter();
        type(a, R.id.et_search, "养生");
        click(a, R.id.tv_search);
        // Two shops match the fragment, and they come back ordered by distance from the
        // coordinates passed in.
        assertEquals(2, adapter.getItemCount());
        assertEquals("康乐养生堂", adapter.getItem(0).shopName);
        assertEquals("东海海产养生", adapter.getItem(1).shopName);

        // all shops: two pages, then the end
        type(a, R.id.et_search, "");
        click(a, R.id.tv_search);
        frames();
        // The first page holds 15 rows. Scrolling to the end loads the one remaining shop, for 16
        // in all, and a further scroll adds nothing once the list has ended.
        assertEquals(15, adapter.getItemCount());
        assertEquals("百草足道", adapter.getItem(0).shopName);
        scrollToEnd(rv);
        assertEquals(16, adapter.getItemCount());
        scrollToEnd(rv);
        assertEquals(16, adapter.getItemCount());

        // Row 0 needs a bound view holder before its buttons can be clicked, so the list scrolls
        // back and lays out first.
        rv.scrollToPosition(0);
        frames();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_navigation).performClick();
        ((ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        assertEquals("未安装该应用", toast());

        // Tapping the row itself starts the fast-pay screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WinWorldNearFastPayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
