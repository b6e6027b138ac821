package com.pelrilix.yys.activity.my;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TicketActivityTest extends BackendTest {

    @Test
    public void listsTheUsersCouponsWithTheirState() {
        login();
        TicketActivity a = Robolectric.buildActivity(TicketActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("可使用", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("优惠券码:80010001", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        rv.scrollToPosition(2);
        settle();
        assertEquals("已过期", ((TextView) rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.tv_state)).getText().toString());
    }
}
