/*
 * Binds the views of TicketActivity's layout to its fields and releases them again. bind looks up
 * six required views by ID in source, casts each to its field's type and stores it on target;
 * unbind sets the same six fields back to null, so bind must run before any of those fields are
 * used.
 */
package com.pelrilix.yys.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class TicketActivity$$ViewBinder<T extends com.pelrilix.yys.activity.my.TicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from source; the quoted field name is used
    // only in that failure's message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_ticket_number, "field 'etTicketNumber'");
    target.etTicketNumber = finder.castView(view, R.id.et_ticket_number, "field 'etTicketNumber'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange'");
    target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    target.bga_efreshLayout = finder.castView(view, R.id.bga_efreshLayout, "field 'bga_efreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_null, "field 'layoutNull'");
    target.layoutNull = finder.castView(view, R.id.layout_null, "field 'layoutNull'");
  }

  /**
   * Clearing the fields drops the activity's references to the views once they are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etTicketNumber = null;
    target.tvExchange = null;
    target.recyclerview = null;
    target.bga_efreshLayout = null;
    target.layoutNull = null;
  }
}
