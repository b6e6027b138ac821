/*
 * An empty placeholder page: newInstance() returns a plain fragment, and its view is a bare
 * FrameLayout with no content.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrilix.yys.base.BaseFragment;

/**
 * 发现（首页第 3 页，不显示）：空页面
 */
public class WinWorldNewFindFragment extends BaseFragment {

    public static WinWorldNewFindFragment newInstance() {
        return new WinWorldNewFindFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh empty FrameLayout is built on each call; no layout is inflated, and the
        // container is not used.
        return new FrameLayout(getActivity());
    }
}
