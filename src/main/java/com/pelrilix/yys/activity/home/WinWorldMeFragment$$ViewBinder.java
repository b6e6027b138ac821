/*
 * Wires the profile fragment's layout to its fields and click handler. bind looks up six views and
 * stores them in the fragment, then attaches a debouncing click listener to fifteen views. Each
 * listener forwards the clicked view to target.OnClick, which dispatches on the view id. civ_photo
 * is both a stored field and a click source. unbind clears the six fields and leaves the listeners
 * on the views.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class WinWorldMeFragment$$ViewBinder<T extends WinWorldMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing civ_photo id fails with a
    // message covering both uses.
    view = finder.findRequiredView(source, R.id.civ_photo, "field 'circleImageView' and method 'OnClick'");
    target.circleImageView = finder.castView(view, R.id.civ_photo, "field 'circleImageView'");
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs its queued re-enable, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each remaining field is bound the same way: look it up by id, failing if absent, then cast
    // it to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.tv_message_number, "field 'tvMessageNumber'");
    target.tvMessageNumber = finder.castView(view, R.id.tv_message_number, "field 'tvMessageNumber'");
    view = finder.findRequiredView(source, R.id.tv_current_results, "field 'tvCurrentResults'");
    target.tvCurrentResults = finder.castView(view, R.id.tv_current_results, "field 'tvCurrentResults'");
    view = finder.findRequiredView(source, R.id.tv_total_results, "field 'tvTotalResults'");
    target.tvTotalResults = finder.castView(view, R.id.tv_total_results, "field 'tvTotalResults'");
    // From here on the views are click sources only. No field is kept, so their ids need only
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xnc, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jf, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_message, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dfk, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dsh, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ywc, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xj, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yq, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hy, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_td, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yhq, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jp, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the six stored fields are nulled here; listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.tvPhone = null;
    target.tvVip = null;
    target.tvMessageNumber = null;
    target.tvCurrentResults = null;
    target.tvTotalResults = null;
  }
}
