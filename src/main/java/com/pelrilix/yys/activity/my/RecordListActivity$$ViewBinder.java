/*
 * Connects RecordListActivity's list, refresh layout, empty-state layout, back button and title
 * fields to the inflated layout. It routes back-button clicks to target.onViewClicked, and unbind
 * clears those five fields.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class RecordListActivity$$ViewBinder<T extends RecordListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must be present in source with a view of the field's type, or findRequiredView
        // or castView fails with the quoted description.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bgaEfreshLayout'");
        target.bgaEfreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bgaEfreshLayout'");
        view = finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
        target.layoutNull = finder.castView(view, R.id.layout_null, "field 'layoutNull'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener passes the clicked view to onViewClicked, which switches on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
        target.bgaEfreshLayout = null;
        target.layoutNull = null;
        target.ivBack = null;
        target.tvTitle = null;
    }
}
