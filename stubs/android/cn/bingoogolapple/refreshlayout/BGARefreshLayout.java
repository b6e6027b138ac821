// Stand-in for the BGA refresh layout library (not served by any registry): wraps one scrolling
// child (RecyclerView, ListView, ScrollView). beginRefreshing() or a pull down at the child's top
// asks the delegate to refresh; reaching the child's end (scrolled there, or a pull up there) asks
// it to load more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGARefreshLayout extends FrameLayout {
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when loading has started; it lasts until endLoadingMore(). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int mTouchSlop;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // RecyclerView and ListView report their scrolls and relayouts here too.
        child.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void beginRefreshing() {
        mRefreshing = true;
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        mRefreshing = false;
    }

    public void endLoadingMore() {
        mLoadingMore = false;
    }

    private void loadMore() {
        if (!mRefreshing && !mLoadingMore && mDelegate != null
                && mRefreshViewHolder != null && mRefreshViewHolder.mLoadingMoreEnabled) {
            mLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(event);
            if (pull > 0) {
                beginRefreshing();
            } else if (pull < 0) {
                loadMore();
            }
        }
        return true;
    }

    /** 1: pulled down while the child is at its top; -1: pulled up while it is at its end; else 0. */
    private int pull(MotionEvent event) {
        float dy = event.getY() - mDownY;
        View child = getChildAt(0);
        if (child == null || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        if (dy > 0) {
            return child.canScrollVertically(-1) ? 0 : 1;
        }
        return child.canScrollVertically(1) ? 0 : -1;
    }
}
