/*
 * Three-tab order screen: a ViewPager builds one OrderListFragment for each index from 0 to 2, and
 * the TabLayout takes its labels from titles. The starting tab comes from the EXTRA_POST_DATA1 int
 * extra, which defaults to 0.
 */
package com.pelrilix.yys.activity.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.util.StatusBarUtil;

/**
 * 我的订单：待付款 / 待收货 / 已完成，打开时选中 EXTRA_POST_DATA1 指定的页
 */
public class OrderListActivity extends BaseActivity {
    private final String[] titles = {"待付款", "待收货", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever tab is
        // current, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return OrderListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_table)).setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, so the tab strip follows the selected page.
        viewPager.setCurrentItem(getIntent().getIntExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0));
    }
}
