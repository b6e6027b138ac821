/*
 * Connects the fragment to its inflated layout. bind looks up five required views by id, casts
 * each into the matching field, and gives the switch, location and search buttons each a click
 * listener that forwards to the fragment's single OnClick method. unbind clears the five view
 * fields once the views are no longer needed.
 */
package com.pelrilix.yys.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.pelrilix.yys.R;

/**
 * The bound type may be the fragment or any subclass of it, so the same binding serves both.
 */
public class WinWorldNearFragment$$ViewBinder<T extends WinWorldNearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a layout without one of these ids stops binding instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.mv_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mv_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.fl_list, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fl_list, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    target.bga_efreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
    target.layoutNull = finder.castView(view, R.id.layout_null, "field 'layoutNull'");
    view = finder.findRequiredView(source, R.id.iv_switch, "method 'OnClick'");
    // Rapid repeat taps are filtered by the debouncing listener before they reach OnClick, which
    // then tells the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.frameLayout = null;
    target.recyclerview = null;
    target.bga_efreshLayout = null;
    target.layoutNull = null;
  }
}
