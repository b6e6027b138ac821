/*
 * Wires the friends/team screen's views to WinWorldInvitationFriendsActivity. bind finds the title
 * bar, the tab strip and the pager and casts each into its field. Tabs and pages are linked later
 * by the activity, not here. unbind nulls all three fields.
 */
package com.pelrilix.yys.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class WinWorldInvitationFriendsActivity$$ViewBinder<T extends com.pelrilix.yys.activity.home.WinWorldInvitationFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each findRequiredView throws if its id is missing from the layout, so a mismatch shows
        // up at bind time.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tl_table, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tl_table, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.vp_viewpager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {

        target.titleBar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
