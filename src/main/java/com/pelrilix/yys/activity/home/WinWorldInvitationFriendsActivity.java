/*
 * Shows two tabbed pages under a title bar: a friends list and a team list. onCreate reads a start
 * page index and a title from the Intent. initView then builds parallel title and fragment lists,
 * hands them to the inner FragmentPagerAdapter, links the TabLayout to the ViewPager and selects
 * the requested page. A page-change listener keeps the title bar in step with the page shown after
 * that.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.WinWorldMyFriendsFragment;
import com.pelrilix.yys.activity.my.WinWorldMyTeamFragment;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赢到世界我的好友与我的团队页面
 */

public class WinWorldInvitationFriendsActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.tl_table)
    TabLayout tabLayout;
    @Bind(R.id.vp_viewpager)
    ViewPager viewPager;
    /**
     * titles and fragments are filled in the same order, so index 0 is the friends page and index
     * 1 the team page in both. The adapter reads both lists by that shared index.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private WinWorldMyFriendsFragment friendsFragment;
    private WinWorldMyTeamFragment teamFragment;
    private FindPagerAdapter pagerAdapter;
    private int value;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_invitation_friends);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        if (getIntent() != null) {
            // Start page index, 0 when absent. 0 opens friends and 1 opens team.
            value = getIntent().getIntExtra("value", 0);
            title = getIntent().getStringExtra("title");
        }
        initView();
    }

    private void initView() {
        // Until the first page change the bar shows this Intent title, not a page name. The
        // listener is added after setCurrentItem, so it does not fire for that first selection.
        titleBar.getCenterView().setText(title);
        titles.add("我的好友");
        titles.add("我的团队");
        friendsFragment = new WinWorldMyFriendsFragment();
        teamFragment = new WinWorldMyTeamFragment();
        fragments.add(friendsFragment);
        fragments.add(teamFragment);
        pagerAdapter = new FindPagerAdapter(getSupportFragmentManager());
        // A limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(value);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is labelled as the team page.
                if (position == 0) {
                    titleBar.getCenterView().setText("我的好友");
                } else {
                    titleBar.getCenterView().setText("我的团队");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public class FindPagerAdapter extends FragmentPagerAdapter {

        public FindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager takes the tab labels from this method.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
