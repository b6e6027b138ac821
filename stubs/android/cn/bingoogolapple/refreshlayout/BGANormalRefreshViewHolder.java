// Stand-in for the BGA refresh layout library (not served by any registry): the refresh style given
// to BGARefreshLayout; here it only says whether loading more is enabled.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder {
    final boolean mLoadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }
}
