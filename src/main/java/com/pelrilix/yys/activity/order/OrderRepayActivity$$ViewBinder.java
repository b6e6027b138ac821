package com.pelrilix.yys.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;
import com.pelrilix.yys.customui.PayStateView;

public class OrderRepayActivity$$ViewBinder<T extends com.pelrilix.yys.activity.order.OrderRepayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = (PayStateView) finder.castView(view, R.id.order_state, "field 'order_state'");
    view = (View) finder.findRequiredView(source, R.id.checkbox_yue, "field 'checkbox_yue'");
    target.checkbox_yue = (CheckBox) finder.castView(view, R.id.checkbox_yue, "field 'checkbox_yue'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = (CommonTitleBar) finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = (View) finder.findRequiredView(source, R.id.tv_detail_product_price, "field 'tv_detail_product_price'");
    target.tv_detail_product_price = (TextView) finder.castView(view, R.id.tv_detail_product_price, "field 'tv_detail_product_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = (TextView) finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = (View) finder.findRequiredView(source, R.id.iv_coin_image, "field 'ivCoinImage'");
    target.ivCoinImage = (ImageView) finder.castView(view, R.id.iv_coin_image, "field 'ivCoinImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_coin_title, "field 'tvCoinTitle'");
    target.tvCoinTitle = (TextView) finder.castView(view, R.id.tv_coin_title, "field 'tvCoinTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_post, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.order_state = null;
    target.checkbox_yue = null;
    target.title_bar = null;
    target.tv_detail_product_price = null;
    target.tv_pay_money = null;
    target.ivCoinImage = null;
    target.tvCoinTitle = null;
  }
}
