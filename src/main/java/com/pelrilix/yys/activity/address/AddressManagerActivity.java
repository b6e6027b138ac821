/*
 * Lists the customer's shipping addresses in a pull-to-refresh RecyclerView and hands the tapped
 * one back through EventBus before closing. Every onResume starts a refresh, which calls
 * request(). The reply fills the adapter, and onLoad then stops the refresh animation and shows
 * the empty view when the adapter holds no rows. The add button opens AddressEditActivity, and
 * coming back from it triggers the reload through onResume.
 */
package com.pelrilix.yys.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.AddressEntity;
import com.pelrilix.yys.model.AddressResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址列表：点一条即选中（EventBus 发回下单页），可新增
 */
public class AddressManagerActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    public static final int operateChoose = 1;
    private BGARefreshLayout bga_efreshLayout;
    private View layoutNull;
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        bga_efreshLayout = (BGARefreshLayout) findViewById(R.id.bga_efreshLayout);
        layoutNull = findViewById(R.id.layout_null);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        bga_efreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bga_efreshLayout.setDelegate(this);
        adapter = new AddressAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManagerActivity.this, AddressEditActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume, not only in onCreate, makes an address saved on the edit
        // screen appear on return.
        bga_efreshLayout.beginRefreshing();
    }

    private void request() {
        JPHRequestBase request = new JPHRequestBase();
        // Only page 1 with a limit of 100 is requested and load-more is refused, so at most 100
        // addresses are shown.
        request.addParam("currentPage", 1)
                .addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("limit", 100)
                .create(CommonConstant.yAddressList);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The first parse uses Object data so the success flag and message can be read
                    // even when the data would not match AddressResponse.
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        // On a failed flag the finally block still runs onLoad, so the spinner
                        // stops and the old rows stay.
                        return;
                    }
                    JPHResponseBase<AddressResponse> base2 = new Gson().fromJson(result, new TypeToken<JPHResponseBase<AddressResponse>>() {
                    }.getType());
                    AddressResponse response = base2.getData();
                    // A missing data object or list becomes an empty list, which onLoad then turns
                    // into the empty view.
                    adapter.setDatas(response == null || response.list == null ? new ArrayList<AddressEntity>() : response.list);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onLoad();
                }
            }
        });
    }

    /**
     * Shared by the error and response paths, so the refresh state always ends. Visibility is
     * computed from the adapter, not from the reply, e.g. a failed refresh while two rows are
     * shown keeps the empty view hidden.
     */
    private void onLoad() {
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();
        layoutNull.setVisibility(adapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The tapped AddressEntity itself is the event, and it is posted before this screen
        // finishes.
        EventBus.getDefault().post(adapter.getItem(position));
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, since request() only ever fetches page 1.
        return false;
    }

    static class AddressAdapter extends BGARecyclerViewAdapter<AddressEntity> {
        AddressAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.config_order_address2);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, AddressEntity model) {
            // Name and phone go to their own views, and the detail line joins province, city,
            // district and street with no separators.
            helper.setText(R.id.tv_address_name, model.recipientName);
            helper.setText(R.id.tv_address_phone, model.recipientPhone);
            helper.setText(R.id.tv_address_detail, model.provinceName + model.cityName + model.districtName + model.recipientAddress);
        }
    }
}
