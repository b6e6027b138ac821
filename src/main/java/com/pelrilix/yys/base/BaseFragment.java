/*
 * Base fragment that shows an empty-data or network-error panel over its content and cancels its
 * tagged HTTP requests when destroyed. The panel is added to the fragment's root view once
 * onActivityCreated has recorded it. If a show method runs before that, the panel goes on the
 * activity's decor view instead, and that container is cached in mInflateView. The panel is
 * created once and reused for both states.
 */
package com.pelrilix.yys.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.pelrilix.yys.R;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CustomSpecialBackgroud;
import com.pelrilix.yys.customui.CustomSpecialBackgroud.SpecialClickListener;
import com.pelrilix.yys.util.CommonConstant;

/**
 * Desc: 框架基类
 */

public class BaseFragment extends Fragment {
    private View mInflateView;

    private CustomSpecialBackgroud specialBackgroud;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is null if onCreateView returned no view, and the show methods then fall back to
        // the decor view.
        mInflateView = getView();
    }

    /**
     * 展示空数据页面
     */
    public void showEmptyData(int backgroundPic, String detail, String btnTxt, boolean isShowButton, int marginTop, SpecialClickListener onClickListener) {
        if (mInflateView == null) {
            // Without an attached activity there is no window to draw on, so the call returns
            // without showing anything.
            if (getActivity() == null) return;
            mInflateView = getActivity().getWindow().getDecorView();
        }
        if (specialBackgroud == null) {
            specialBackgroud = new CustomSpecialBackgroud(getActivity());
        }
        // The panel is detached from whatever parent holds it, because the container can change
        // once onActivityCreated replaces the decor view with the fragment's root.
        if (specialBackgroud.getParent() != null) ((ViewGroup) specialBackgroud.getParent()).removeView(specialBackgroud);
        ((ViewGroup) mInflateView).addView(specialBackgroud);
        specialBackgroud.setSpecialClickListener(onClickListener);
        specialBackgroud.show(backgroundPic, detail, btnTxt, isShowButton, marginTop);
    }

    /**
     * 展示网络异常
     */
    public void netError(int marginTop, SpecialClickListener onClickListener) {
        if (mInflateView == null) {
            if (getActivity() == null) return;
            mInflateView = getActivity().getWindow().getDecorView();
        }
        if (specialBackgroud == null) specialBackgroud = new CustomSpecialBackgroud(getActivity());
        if (specialBackgroud.getParent() != null) ((ViewGroup) specialBackgroud.getParent()).removeView(specialBackgroud);
        ((ViewGroup) mInflateView).addView(specialBackgroud);
        specialBackgroud.setSpecialClickListener(onClickListener);
        specialBackgroud.show(R.mipmap.no_data, CommonConstant.get_data_fail, CommonConstant.reload_data, true, marginTop);
    }

    /**
     * 取消展示空数据页面/网络异常
     */
    public void cancelSpecialBackground() {
        if (mInflateView != null && specialBackgroud != null) ((ViewGroup) mInflateView).removeView(specialBackgroud);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消请求
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
