/*
 * Connects each view field of OrderDetailActivity to its widget in the activity's layout, and
 * later detaches them. bind runs when the activity calls ButterKnife.bind(this) after
 * setContentView. It looks up every id in source and casts the view to the field's declared type,
 * and unbind clears the same seventeen fields. Both methods must stay in step with the @Bind
 * annotations: each annotated field needs one lookup here and one matching null assignment.
 */
package com.pelrilix.yys.activity.order;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each assignment finds the view by id under source, which is the activity itself when bound
   * with this. If the id is absent, it fails with the quoted field description; otherwise the view
   * is cast to the field's type. A missing or wrongly typed view therefore stops binding at that
   * field rather than leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { target.tv_order_state = finder.castView(finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'"), R.id.tv_order_state, "field 'tv_order_state'");
    target.tv_order_number = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_number'"), R.id.tv_order_number, "field 'tv_order_number'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.tv_shop_name = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
    target.linear_list = finder.castView(finder.findRequiredView(source, R.id.linear_list, "field 'linear_list'"), R.id.linear_list, "field 'linear_list'");
    target.tv_more = finder.castView(finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'"), R.id.tv_more, "field 'tv_more'");
    target.linear_more = finder.castView(finder.findRequiredView(source, R.id.linear_more, "field 'linear_more'"), R.id.linear_more, "field 'linear_more'");
    target.tv_pay = finder.castView(finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'"), R.id.tv_pay, "field 'tv_pay'");
    target.tv_order_time = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'"), R.id.tv_order_time, "field 'tv_order_time'");
    target.linear_button = finder.castView(finder.findRequiredView(source, R.id.linear_button, "field 'linear_button'"), R.id.linear_button, "field 'linear_button'");
    target.tv_delete = finder.castView(finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'"), R.id.tv_delete, "field 'tv_delete'");
    target.iv_shop = finder.castView(finder.findRequiredView(source, R.id.iv_shop, "field 'iv_shop'"), R.id.iv_shop, "field 'iv_shop'");
    target.layoutCourierState = finder.castView(finder.findRequiredView(source, R.id.layout_courier_state, "field 'layoutCourierState'"), R.id.layout_courier_state, "field 'layoutCourierState'");
    target.tvCourierName = finder.castView(finder.findRequiredView(source, R.id.tv_courier_name, "field 'tvCourierName'"), R.id.tv_courier_name, "field 'tvCourierName'");
    target.tvCourierDate = finder.castView(finder.findRequiredView(source, R.id.tv_courier_date, "field 'tvCourierDate'"), R.id.tv_courier_date, "field 'tvCourierDate'");
    target.tvCopyText = finder.castView(finder.findRequiredView(source, R.id.tv_copy_text, "field 'tvCopyText'"), R.id.tv_copy_text, "field 'tvCopyText'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer references its
   * views. After this, any use of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tv_order_state = null;
    target.tv_order_number = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_shop_name = null;
    target.linear_list = null;
    target.tv_more = null;
    target.linear_more = null;
    target.tv_pay = null;
    target.tv_order_time = null;
    target.linear_button = null;
    target.tv_delete = null;
    target.iv_shop = null;
    target.layoutCourierState = null;
    target.tvCourierName = null;
    target.tvCourierDate = null;
    target.tvCopyText = null;
  }
}
