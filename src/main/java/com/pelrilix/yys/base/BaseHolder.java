/*
 * Inflates the item layout with the parent's layout params without attaching it, as RecyclerView
 * requires; subclasses override the empty refreshData to bind each item.
 */
package com.pelrilix.yys.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Desc: 自定义BaseHolder
 */

public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(int id, ViewGroup parent, int viewType) {
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, parent, false));
    }

    public void refreshData(T t, int position) {

    }
}
