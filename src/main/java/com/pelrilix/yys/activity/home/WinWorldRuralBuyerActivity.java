/*
 * Shows a customer's village purchase records, one page per record. onCreate sets the title from
 * the "title" extra and sends one request with the customer id. On success, initData builds one
 * fragment per list entry, installs the pager adapter and keeps a "current/total" counter in step
 * with the selected page. The fragments list is shared: initData fills it and the inner adapter
 * reads from it.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.commonhttp.ParaseNetworkError;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.model.WinWorldRuralBuyerResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 村购买记录
 */

public class WinWorldRuralBuyerActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CommonTitleBar titleBar;
    @Bind(R.id.vp_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    /**
     * The adapter reads this list directly by position, so it must be filled before setAdapter is
     * called.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String title;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_rural_buyer);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,
                getResources().getColor(R.color.main_default));
        if (getIntent() != null) {
            // When the extra is missing, title stays null and is passed unchanged to
            // setCenterText.
            title = getIntent().getStringExtra("title");
        }
        initView();
        // Called after initView, so the title already shows while the records load.
        request();
    }

    private void initView() {
        titleBar.setCenterText(title);
    }

    private void request() {
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId()).create(CommonConstant.ruralHomeBuyers);
        // 网络请求数据
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showToast(new ParaseNetworkError(e).getErrorDetail());
            }

            @Override
            public void onResponse(String response) {
                //  请求成功后的操作
                try {
                    Gson gson = new Gson();
                    // The response is parsed twice. The first pass, with untyped data, checks the
                    // success flag; only on success is it parsed again with the typed model so the
                    // list can be read.
                    JPHResponseBase jphResponseBase = gson.fromJson(response, new TypeToken<JPHResponseBase<Object>>() {
                    }
                            .getType());
                    if (jphResponseBase.getSuccess() == 0) {
                        ToastUtil.showToast(jphResponseBase.getMessage() + "");
                    } else {
                        JPHResponseBase<WinWorldRuralBuyerResponse> dataResponse = gson.fromJson(response, new TypeToken<JPHResponseBase<WinWorldRuralBuyerResponse>>() {
                        }.getType());
                        WinWorldRuralBuyerResponse dataResponse1 = dataResponse.getData();
                        // When data is null, only the message is shown and no pager is built. A
                        // null list becomes an empty one, so the adapter and counter are still
                        // installed.
                        if (dataResponse1 != null) {
                            List<WinWorldRuralBuyerResponse.ListEntity> list = dataResponse1.list;
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            initData(list);
                        } else {
                            ToastUtil.showToast(dataResponse.getMessage() + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(CommonConstant.get_data_fail);
                }
            }
        });
    }

    private void initData(List<WinWorldRuralBuyerResponse.ListEntity> list) {
        // Fragments are created in list order, and each one receives its own entry under
        // "listEntity". putSerializable accepts only Serializable values, so ListEntity must
        // implement Serializable.
        for (int i = 0; i < list.size(); i++) {
            WinWorldRuralBuyerFragment fragment = new WinWorldRuralBuyerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("listEntity", list.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The counter starts at 1 even with no records, so an empty list shows "1/0". With 3
        // records it shows "1/3".
        tvNumber.setText(String.format("%d/%d", 1, adapter.getCount()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1. Selecting index 2 of 3 shows "3/3".
                tvNumber.setText(String.format("%d/%d", position + 1, adapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager and calls getItem only
     * for positions it has not added yet.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment prebuilt by initData rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
