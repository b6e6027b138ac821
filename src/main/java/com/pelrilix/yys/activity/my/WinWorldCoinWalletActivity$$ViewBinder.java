/*
 * Binds the coin wallet screen's recycler view, refresh layout and empty-state layout to the
 * activity by id, casting each into its field; unbind sets the same three fields back to null. No
 * click handlers are attached.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;

public class WinWorldCoinWalletActivity$$ViewBinder<T extends WinWorldCoinWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    target.bga_efreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
    target.layoutNull = finder.castView(view, R.id.layout_null, "field 'layoutNull'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.bga_efreshLayout = null;
    target.layoutNull = null;
  }
}
