/*
 * Connects a SearchShopActivity to its layout: bind looks up six views by resource id and stores
 * them in the target's fields, and unbind clears those same fields. A bind must come before any
 * code that reads the fields, and after unbind they are null again.
 */
package com.pelrilix.yys.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pelrilix.yys.R;

public class SearchShopActivity$$ViewBinder<T extends SearchShopActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch'");
        target.ivDeleteSearch = finder.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bgaEfreshLayout'");
        target.bgaEfreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bgaEfreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.etSearch = null;
        target.ivDeleteSearch = null;
        target.tvSearch = null;
        target.recyclerView = null;
        target.bgaEfreshLayout = null;
    }
}
