/*
 * A RecyclerView that only accepts a BindingAdapter, can wrap it in a bouncing slide-in animation
 * adapter, and runs a load-more hook when scrolling stops at the end of the list. Every scroll
 * listener added is wrapped in a LoadMoreListener. That wrapper records the last visible position
 * in onScrolled and checks it in onScrollStateChanged, then forwards both calls to the wrapped
 * listener. Before calling the registered OnLoadMoreListener, the view marks the adapter as
 * loading through loadingMore(). The adapter clears that mark when new data or an error is set.
 */
package com.ixvoro.android.recyclablebag.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class BestRecyclerView extends RecyclerView {


    public BestRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registering null through the override installs a LoadMoreListener with nothing to
        // forward to, so load-more works even if the caller never adds a listener.
        addOnScrollListener(null);
        setVerticalScrollBarEnabled(true);
    }

    OnLoadMoreListener mOnLoadMoreLister = null;
    private boolean showAnimate = false;
    public BestRecyclerView(Context context) {
        this(context, null);
    }

    public BestRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each listener passed in, null included, gets its own LoadMoreListener wrapper, so each one
     * also runs the load-more check.
     */
    public void addOnScrollListener(OnScrollListener l) {
        LoadMoreListener ll = new LoadMoreListener(l);
        super.addOnScrollListener(ll);
    }

    public void setOnLoadMoreLister(OnLoadMoreListener loadMoreLister) {
        mOnLoadMoreLister = loadMoreLister;
    }


    private BindingAdapter bindingAdapter;
    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof BindingAdapter)) {
            throw new IllegalArgumentException("adapter type error, should use BindingAdapter");
        }
        bindingAdapter = ((BindingAdapter) adapter);
        // The flag is read only here, so animate(true) has to be called before setAdapter to take
        // effect.
        if (showAnimate) {
            SlideInBottomAnimationAdapter scaleAdapter = new SlideInBottomAnimationAdapter(bindingAdapter);
            scaleAdapter.setDuration(1000);
            scaleAdapter.setInterpolator(new BounceInterpolator());
            scaleAdapter.setFirstOnly(false);
            super.setAdapter(scaleAdapter);
        }else{
            super.setAdapter(bindingAdapter);
        }
    }

    public BestRecyclerView animate(boolean showAnimate) {
        this.showAnimate = showAnimate;
        return this;
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {

        private int lastVisibleItem;
        private RecyclerView.OnScrollListener listener;

        public LoadMoreListener(RecyclerView.OnScrollListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Example: with 20 rows, position 19 last visible and scrolling now idle, 19 + 1
            // equals 20 and 20 is at least 10, so load-more is considered. Lists shorter than 10
            // rows never trigger it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == getAdapter().getItemCount() && getAdapter().getItemCount() >= 10) {
                // 加载更多
                if (mOnLoadMoreLister != null && bindingAdapter.needLoadMore() && !bindingAdapter.isLoadingMore()) {
                    bindingAdapter.loadingMore();
                    mOnLoadMoreLister.onLoadMore();
                }
            }
            if (listener != null) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // For any other layout manager, lastVisibleItem keeps its earlier value, which starts
            // at 0.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) getLayoutManager();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridManager = (GridLayoutManager) getLayoutManager();
                lastVisibleItem = gridManager.findLastVisibleItemPosition();
            }

            if (listener != null) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
