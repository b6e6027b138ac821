/*
 * Finds the title bar, pager and page-counter views of the rural buyer screen by id, casts them
 * and stores them in the target activity's fields, and unbind clears them again. No click
 * listeners are attached.
 */
package com.pelrilix.yys.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class WinWorldRuralBuyerActivity$$ViewBinder<T extends WinWorldRuralBuyerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so all three ids must exist in the
    // screen's layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.tvNumber = null;
  }
}
