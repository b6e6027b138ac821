/*
 * Search entry screen with two lists drawn by the same adapter type: hot words read from cached
 * data when the screen is created, and recent words kept as a string list through CommonUtils.
 * Tapping search trims the input, records it at the front of the recent list and opens
 * WinWorldSearchDetailActivity with the keyword as "shopName". onResume then rebuilds the recent
 * list from storage, so a word just searched shows on return.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldSearchAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.model.TourismSearchResponse;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：热门搜索（首页保存的热搜词）和最近搜索，点词或输入关键字打开搜索结果
 */
public class WinWorldSearchActivity extends BaseActivity {
    private EditText etSearch;
    private WinWorldSearchAdapter recentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        // Hot data may be absent; the adapter then gets no data and the hot list stays empty.
        WinWorldSearchAdapter hotAdapter = new WinWorldSearchAdapter(this);
        TourismSearchResponse hot = CommonUtils.getWinHotSearchData();
        if (hot != null) {
            hotAdapter.setData(hot.list);
        }
        recentAdapter = new WinWorldSearchAdapter(this);
        setList(R.id.rv_hot, hotAdapter);
        setList(R.id.rv_recent, recentAdapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.showToast("请输入搜索内容");
                    return;
                }
                // 记入最近搜索：同 WinWorldSearchAdapter，最新在前，最多 10 条
                List<String> words = CommonUtils.getRecentBrowse();
                if (words == null) words = new ArrayList<>();
                // A word already stored keeps its place instead of moving to the front. With ten
                // stored words, a new one is inserted at index 0, making eleven, and remove(10)
                // drops the oldest.
                if (!words.contains(keyword)) {
                    words.add(0, keyword);
                    if (words.size() > 10) words.remove(10);
                }
                CommonUtils.setRecentBrowse(words);
                startActivity(new Intent(WinWorldSearchActivity.this, WinWorldSearchDetailActivity.class).putExtra("shopName", keyword));
            }
        });
    }

    private void setList(int id, WinWorldSearchAdapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored words are plain strings, so each is wrapped in a ListEntity with only name set,
        // which lets the recent and hot lists share one adapter type.
        List<TourismSearchResponse.ListEntity> recent = new ArrayList<>();
        List<String> words = CommonUtils.getRecentBrowse();
        if (words != null) {
            for (String word : words) {
                TourismSearchResponse.ListEntity entity = new TourismSearchResponse.ListEntity();
                entity.name = word;
                recent.add(entity);
            }
        }
        recentAdapter.setData(recent);
    }
}
