/*
 * Connects the mall fragment's annotated view fields and click handler to the inflated layout.
 * bind looks up each required view by id from the source and casts it into the matching field of
 * the target. The search text, search frame, search icon and cart icon each get a
 * DebouncingOnClickListener, and all four forward to the same target.OnClick(View), which tells
 * them apart by id. unbind only clears the three view fields; the click listeners stay attached to
 * their views.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pelrilix.yys.R;

public class WinWorldMallFragment$$ViewBinder<T extends com.pelrilix.yys.activity.home.WinWorldMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_height, "field 'listHeight'");
    target.listHeight = finder.castView(view, R.id.list_height, "field 'listHeight'");
    view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    target.bga_efreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_cartcount, "field 'tvCartcount'");
    target.tvCartcount = finder.castView(view, R.id.tv_cartcount, "field 'tvCartcount'");
    // The four listeners below are identical, so every click arrives at target.OnClick with the
    // clicked view, and the switch on its id there picks the action.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cart, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the three field references are nulled. The target must not touch listHeight,
   * bga_efreshLayout or tvCartcount after this call.
   */
  @Override
  public void unbind(T target) {
    target.listHeight = null;
    target.bga_efreshLayout = null;
    target.tvCartcount = null;
  }
}
