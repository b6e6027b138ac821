package com.pelrilix.yys.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pelrilix.yys.R;

public class WinWorldMyTeamFragment$$ViewBinder<T extends WinWorldMyTeamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = (View) finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
        target.bga_efreshLayout = (BGARefreshLayout) finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
        target.layoutNull = (LinearLayout) finder.castView(view, R.id.layout_null, "field 'layoutNull'");
        view = (View) finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'");
        target.tvTeam = (TextView) finder.castView(view, R.id.tv_team, "field 'tvTeam'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerview = null;
        target.bga_efreshLayout = null;
        target.layoutNull = null;
        target.tvTeam = null;
    }
}
