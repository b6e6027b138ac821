/*
 * Holds only the nested OnSuccess callback interface; the fragment adds nothing else to
 * BaseFragment.
 */
package com.pelrilix.yys.activity.home;

import com.pelrilix.yys.base.BaseFragment;

/**
 * 只为 WinWorldMallOrderListAdapter 存在（订单列表用 OrderListFragment）
 */
public class WinWorldMallOrderListFragment extends BaseFragment {
    public interface OnSuccess {
        void onSuccess();
    }
}
