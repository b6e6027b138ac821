/*
 * Connects OrderRepayActivity's view fields and its post button to the inflated layout through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up each view by id,
 * casts it to the field's declared type and assigns it to the target. The btn_post view is not
 * stored; it only gets a click listener that forwards to the activity's OnClick. unbind nulls the
 * seven view fields but leaves the button's listener in place.
 */
package com.pelrilix.yys.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class OrderRepayActivity$$ViewBinder<T extends com.pelrilix.yys.activity.order.OrderRepayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id makes binding fail instead of leaving
    // the field null; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = finder.castView(view, R.id.order_state, "field 'order_state'");
    view = finder.findRequiredView(source, R.id.checkbox_yue, "field 'checkbox_yue'");
    target.checkbox_yue = finder.castView(view, R.id.checkbox_yue, "field 'checkbox_yue'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_price, "field 'tv_detail_product_price'");
    target.tv_detail_product_price = finder.castView(view, R.id.tv_detail_product_price, "field 'tv_detail_product_price'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.iv_coin_image, "field 'ivCoinImage'");
    target.ivCoinImage = finder.castView(view, R.id.iv_coin_image, "field 'ivCoinImage'");
    view = finder.findRequiredView(source, R.id.tv_coin_title, "field 'tvCoinTitle'");
    target.tvCoinTitle = finder.castView(view, R.id.tv_coin_title, "field 'tvCoinTitle'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start two
    // repay requests through OnClick.
    view = finder.findRequiredView(source, R.id.btn_post, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listener set in bind stays on the
    // button.
    target.order_state = null;
    target.checkbox_yue = null;
    target.title_bar = null;
    target.tv_detail_product_price = null;
    target.tv_pay_money = null;
    target.ivCoinImage = null;
    target.tvCoinTitle = null;
  }
}
