/*
 * ButterKnife binding for ADFDialog. bind looks up root_view in the source and assigns it to
 * rootView, throwing with the field name if it is absent; unbind clears the reference.
 */
package com.pelrilix.yys.customui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelrilix.yys.R;

public class ADFDialog$$ViewBinder<T extends ADFDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
    }
}
