/*
 * Wires the fast-pay screen's views and its pay button to the activity. The bind method looks up
 * six required views by id, casts each one and stores it in the matching field of the activity. It
 * then attaches a debounced click listener to the pay button, which forwards clicks to the
 * activity's OnClick method. Calling unbind clears those six fields again.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.charlesui.ShapeImageView;

public class WinWorldNearFastPayActivity$$ViewBinder<T extends com.pelrilix.yys.activity.home.WinWorldNearFastPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is made with findRequiredView, so a layout missing any of these ids fails here.
   * The description string only names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_contains, "field 'layoutContains'");
    target.layoutContains = finder.castView(view, R.id.layout_contains, "field 'layoutContains'");
    view = finder.findRequiredView(source, R.id.siv_image, "field 'shapeImageView'");
    target.shapeImageView = finder.castView(view, R.id.siv_image, "field 'shapeImageView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'OnClick'");
    // DebouncingOnClickListener drops rapid repeat taps. The activity therefore gets one OnClick
    // call per burst rather than several overlapping pay attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the six view fields, so the activity no longer holds views after teardown. The click
   * listener stays on the pay view, because it is not a field.
   */
  @Override public void unbind(T target) {
    target.layoutContains = null;
    target.shapeImageView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.etAmount = null;
    target.tvBalance = null;
  }
}
