/*
 * Wires the transfer screen's views to WinWorldIntoMallActivity. bind finds the amount input and
 * the maximum-amount label, casts them into the activity's fields, and sends confirm-button clicks
 * to the activity's OnClick. unbind nulls both fields.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class WinWorldIntoMallActivity$$ViewBinder<T extends com.pelrilix.yys.activity.home.WinWorldIntoMallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is absent, so a layout without et_amount fails here
        // instead of later on a null field.
        view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
        target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
        view = finder.findRequiredView(source, R.id.tv_most_money, "field 'tvMostMoney'");
        target.tvMostMoney = finder.castView(view, R.id.tv_most_money, "field 'tvMostMoney'");
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'OnClick'");
        // The debouncing listener drops a tap that arrives right after the first one, so a double
        // tap posts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.etAmount = null;
        target.tvMostMoney = null;
    }
}
