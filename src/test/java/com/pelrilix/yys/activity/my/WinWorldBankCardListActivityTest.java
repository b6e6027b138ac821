/*
 * Adds a bank card starting from the card list. The list shows one card at first, and the add
 * screen offers two cities. The form is refused until a city is chosen; choosing the second city
 * fills tv_city and lets the save go through. The backend then holds the new card with its city,
 * and the list, still open behind, shows two cards.
 */
package com.pelrilix.yys.activity.my;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldAddBankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinWorldBankCardListActivityTest extends BackendTest {

    @Test
    public void aCardAddedWithItsCityAppearsInTheList() {
        login();
        ActivityController<WinWorldBankCardListActivity> c = Robolectric.buildActivity(WinWorldBankCardListActivity.class).setup();
        settle();
        RecyclerView cards = c.get().findViewById(R.id.recyclerview);
        assertEquals(1, cards.getAdapter().getItemCount());
        click(c.get(), R.id.tv_add_bank);
        WinWorldAddBankCardActivity add = Robolectric.buildActivity(WinWorldAddBankCardActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // The list screen is paused, not destroyed, so it is still around to refresh once the card
        // is saved.
        c.pause();
        settle();
        RecyclerView cities = add.findViewById(R.id.recyclerview);
        assertEquals(2, cities.getAdapter().getItemCount());
        type(add, R.id.et_name, "王雅");
        type(add, R.id.et_bank, "招商银行");
        type(add, R.id.et_card, "6225880012345678");
        click(add, R.id.tv_ok);
        // Name, bank and card number are filled in but no city is chosen, so the form is refused.
        assertEquals("请填写完整并选择开户城市", toast());

        // The second city row. Its name is shown in tv_city.
        cities.getChildAt(1).performClick();
        assertEquals("宁波市", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        click(add, R.id.tv_ok);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        JsonArray stored = server.state().getAsJsonArray("bankCards");
        // Index 1 is the new card, right after the one present at the start.
        assertEquals("宁波市", stored.get(1).getAsJsonObject().get("city").getAsString());
        // the list, still behind, refreshed on NewsEvent 11
        assertEquals(2, cards.getAdapter().getItemCount());
    }
}
