/*
 * Shows the user's bank cards in a pull-to-refresh list. A refresh can come from a pull, from
 * onResume, or from an EventBus NewsEvent with value 11; each one calls request, which posts the
 * customer id and fills the adapter from the reply. onLoad then ends the refresh and shows the
 * empty layout when the adapter holds no cards. EventBus registration in onCreate is undone in
 * onDestroy.
 */
package com.pelrilix.yys.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.Event.NewsEvent;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.home.WinWorldAddBankCardActivity;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldBankCardListAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.WinWorldBankCardListResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WinWorldBankCardListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bga_efreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;

    /**
     * Created in initView; onLoad reads its data size, so it depends on initView having run.
     */
    WinWorldBankCardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_bank_card_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));

        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // This activity becomes the refresh layout's delegate; its begin-refreshing callback is
        // the only path to request.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_efreshLayout.setRefreshViewHolder(refreshViewHolder);
        bga_efreshLayout.setDelegate(this);

        adapter = new WinWorldBankCardListAdapter(recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.tv_add_bank})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_bank:
                startActivity(new Intent(this, WinWorldAddBankCardActivity.class));
                break;
        }
    }


    /**
     * The reply is parsed twice: first as a generic envelope to read the success flag, then as a
     * list of WinWorldBankCardListResponse. A null list becomes an empty one, so the adapter is
     * never handed null.
     */
    private void request() {
        JPHRequestBase requestBase = new JPHRequestBase();
        requestBase.addParam("customerId", CommonUtils.getWinCustomerId()).create(CommonConstant.bankCardList);

        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(requestBase).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure still ends the refresh and leaves the previously shown cards
                // in place.
                onLoad();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase responseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // With a success flag of 0 the server message is shown and the list is left
                    // unchanged.
                    if (responseBase.getSuccess() == 0) {
                        ToastUtil.showToast("" + responseBase.getMessage());
                    } else {
                        JPHResponseBase<List<WinWorldBankCardListResponse>> bankCardListResponse = new Gson().fromJson(result,
                                new TypeToken<JPHResponseBase<List<WinWorldBankCardListResponse>>>() {
                                }.getType());
                        List<WinWorldBankCardListResponse> data = bankCardListResponse.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        adapter.setDatas(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs onLoad on every outcome, including parse exceptions,
                    // so the refresh always ends.
                    onLoad();
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(NewsEvent event) {
        // Only value 11 is handled: it restarts the refresh, which requests the list again. Other
        // values are ignored.
        switch (event.value) {
            case 11://刷新列表数据
                bga_efreshLayout.beginRefreshing();
                break;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        request();
    }

    private void onLoad() {
        bga_efreshLayout.endRefreshing();
        bga_efreshLayout.endLoadingMore();

        // An empty adapter, whether from an empty reply or from no successful load yet, shows
        // layoutNull; otherwise it is hidden.
        if (adapter.getDatas().size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
        } else {
            layoutNull.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Answering false to every load-more request leaves refresh as the only way the list is
        // filled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume reloads the cards, for example after coming back from the
        // add-card screen.
        bga_efreshLayout.beginRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
