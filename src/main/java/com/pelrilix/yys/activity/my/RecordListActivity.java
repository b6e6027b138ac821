/*
 * Shows a paged list of audio records with pull-to-refresh and load-more, and opens
 * RecordDetailActivity for a tapped item. getRecordList requests pages of 10; page 1 replaces the
 * adapter's data, later pages are appended, and each applied page advances current_page. The
 * refresh delegate restarts from page 1 and the load-more delegate asks for current_page. After
 * every reply, onLoad ends both indicators and swaps in the empty-state layout when the adapter
 * holds nothing.
 */
package com.pelrilix.yys.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.RecordListAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.AudioListResponse;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 亲子教育
 */
public class RecordListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.bga_efreshLayout)
    BGARefreshLayout bgaEfreshLayout;
    @Bind(R.id.layout_null)
    LinearLayout layoutNull;
    /**
     * Next page to request. For example, after the first load of page 1 it is 2, so loading more
     * asks for page 2 and then leaves it at 3.
     */
    private int current_page = 1;
    private RecordListAdapter recordListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);
        tvTitle.setText("亲子教育");
        initView();
        // initView runs first because the reply handlers and onLoad use recordListAdapter.
        getRecordList(1);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaEfreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaEfreshLayout.setDelegate(this);
    }

    private void getRecordList(final int currentPage) {
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("currentPage", currentPage)
                .addParam("limit", 10)
                .create(CommonConstant.media_list);
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(jphRequestBase).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        onLoad();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JPHResponseBase<Object> jphResponseBase = new Gson().fromJson(response, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                                return;
                            }
                            JPHResponseBase<AudioListResponse> jphResponseBase1 = new Gson().fromJson(response, new TypeToken<JPHResponseBase<AudioListResponse>>() {
                            }.getType());
                            AudioListResponse responseList = jphResponseBase1.getData();
                            if (responseList == null) {
                                ToastUtil.showToast(jphResponseBase1.getMessage() + "");
                                return;
                            }
                            // Page 1 replaces the list, as on a pull-to-refresh; any other page is
                            // appended.
                            if (currentPage == 1)
                                recordListAdapter.setDatas(responseList.getList());
                            else
                                recordListAdapter.addMoreDatas(responseList.getList());
                            // Advanced only when a page has been applied; a failure code or
                            // missing data returns early and leaves it unchanged.
                            current_page++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // finally also runs on the early returns above, so the refresh and
                            // load-more indicators are ended for every reply.
                            onLoad();
                        }
                    }
                });
    }

    private void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordListAdapter = new RecordListAdapter(recyclerview);
        recyclerview.setAdapter(recordListAdapter);
        recordListAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Intent intent = new Intent(RecordListActivity.this, RecordDetailActivity.class);
                // Passes the tapped item's id as the extra that RecordDetailActivity reads with
                // getIntExtra("id", 0).
                intent.putExtra("id", recordListAdapter.getDatas().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record_right:
                startActivity(new Intent(this, NativeRecordListActivity.class));
                break;
        }
    }

    private void onLoad() {
        bgaEfreshLayout.endRefreshing();
        bgaEfreshLayout.endLoadingMore();
        // An empty adapter after any load, including a failed first load, shows the empty-state
        // layout in place of the refresh layout.
        if (recordListAdapter.getDatas().size() == 0) {
            layoutNull.setVisibility(View.VISIBLE);
            bgaEfreshLayout.setVisibility(View.GONE);
        } else {
            layoutNull.setVisibility(View.GONE);
            bgaEfreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Requests tagged with this activity are cancelled before page 1 is fetched again, so a
        // pending load-more request is cancelled as well.
        current_page = 1;
        OkHttpUtils.getInstance().cancelTag(this);
        getRecordList(current_page);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests whatever page current_page holds, and returns true for every call.
        getRecordList(current_page);
        return true;
    }
}
