/*
 * Holds no state; the constructor ignores its context.
 */
package com.pelrilix.yys.adapter.recyclerviewadapter;

import android.content.Context;

/**
 * 首页卡片适配器（WinWorldMallFragment 创建后未使用）
 */
public class HomeCardAdapter {

    public HomeCardAdapter(Context context) {
    }
}
