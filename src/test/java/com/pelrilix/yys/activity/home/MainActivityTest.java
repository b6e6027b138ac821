/*
 * Checks MainActivity's bottom tabs and back handling. The activity opens on the mall page, and a
 * second tab switches the pager. The me tab without a saved user opens login and keeps the current
 * page, and back must be pressed twice to exit.
 */
package com.pelrilix.yys.activity.home;

import android.support.v4.view.ViewPager;

import com.pelrilix.yys.BackendTest;
import com.pelrilix.yys.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    @Test
    public void startsOnMallSwitchesTabsAndExitsOnSecondBack() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        click(a, R.id.tab_bottom2);
        assertEquals(1, pager.getCurrentItem());

        // the me tab asks for login while no user is saved
        click(a, R.id.tab_bottom4);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The first back only shows the exit hint; the second finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出APP", toast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
