/*
 * Binds SaleActivity's title bar, number field and confirm button to its fields by id when bind is
 * called. findRequiredView is used, so a missing view fails at binding, and unbind sets the fields
 * back to null so the activity drops its view references.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class SaleActivity$$ViewBinder<T extends SaleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
        target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.etNumber = null;
        target.btnOk = null;
    }
}
