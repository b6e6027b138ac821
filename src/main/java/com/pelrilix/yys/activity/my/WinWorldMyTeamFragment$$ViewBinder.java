/*
 * Copies the fragment's four layout views into its fields by id and clears them again on unbind.
 * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
 * binding throw instead of leaving a field null.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;

public class WinWorldMyTeamFragment$$ViewBinder<T extends WinWorldMyTeamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
        target.bga_efreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
        view = finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
        target.layoutNull = finder.castView(view, R.id.layout_null, "field 'layoutNull'");
        view = finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'");
        target.tvTeam = finder.castView(view, R.id.tv_team, "field 'tvTeam'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here, so the fragment must not touch these views again until
        // bind runs once more.
        target.recyclerview = null;
        target.bga_efreshLayout = null;
        target.layoutNull = null;
        target.tvTeam = null;
    }
}
