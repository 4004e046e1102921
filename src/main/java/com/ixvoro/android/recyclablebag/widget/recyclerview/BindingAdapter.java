/*
 * A data-binding RecyclerView adapter that shows either a single placeholder row (loading, error
 * or empty) or the data rows plus an optional footer. Subclasses supply the row layout id and bind
 * each row in onBindView. Placeholders and the footer use library layouts unless a custom layout
 * id and bind callback are set. getItemViewType picks the type, onCreateViewHolder inflates it and
 * records special holders in holderMaps, and onBindViewHolder reads that map back through
 * getViewType to choose how to bind. BestRecyclerView reads the hasMore, error and isLoadingMore
 * state to decide on load-more.
 */
package com.ixvoro.android.recyclablebag.widget.recyclerview;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.EmptyViewBinding;
import com.ixvoro.android.recyclablebag.databinding.ErrorViewBinding;
import com.ixvoro.android.recyclablebag.databinding.FooterViewBinding;
import com.ixvoro.android.recyclablebag.databinding.LoadingLayoutBinding;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BindingAdapter<T extends ViewDataBinding,V> extends RecyclerView.Adapter<BindingHolder>{

    private List<V> dataList = new ArrayList<>();

    /**
     * Placeholder types are negative. Data rows use 0, which is the default from
     * super.getItemViewType and the only value onCreateViewHolder maps to the row layout.
     */
    private static final int VIEW_EMPTY     = -1;
    private static final int VIEW_ERROR     = -2;
    private static final int VIEW_FOOTER    = 1; //尽量别改这个值 否者子类要处理
    private static final int VIEW_LOADING    = -3;

    /**
     * -1 means no custom layout was set, so the library default is inflated. A custom id must come
     * with a non-null bind callback, because onBindViewHolder calls that callback for the view.
     */
    private int emptyLayoutId = -1;
    private int errorLayoutId = -1;
    private int footerLayoutId = -1;
    private int loadingLayoutId = -1;
    /**
     * Both flags are read at bind time, so changing them affects only rows bound afterwards.
     */
    private boolean onItemClick = true;
    private boolean onItemLongClick = true;

    public void setOnItemClick(boolean onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemLongClick(boolean onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    /**
     * 错误了 可以给个按钮重试
     */
    public void onReload(){

    }

    /**
     * 初始化时默认改变一下空的文字
     * @param binding
     */
    public void changeDefaultEmptyText(EmptyViewBinding binding){

    }

    public interface OnBindEmptyView{
        void onBind(ViewDataBinding binding);
    }
    public interface OnBindErrorView{
        void onBind(ViewDataBinding binding);
    }
    public interface OnBindFooterView{
        void onBind(ViewDataBinding binding);
    }

    public interface onBindLoadingView{
        void onBind(ViewDataBinding binding);
    }
    private OnBindEmptyView bindEmpty;
    private OnBindErrorView bindError;
    private OnBindFooterView bindFooter;
    private onBindLoadingView bindLoadingView;

    private boolean firstLoad     = false;//是否要判断首页加载
    private boolean error         = false;
    private boolean hasMore       = false;//是否有更多
    private boolean needFooter    = false;//是否需要底部view

    /**
     * Set by loadingMore() when the scroll listener starts a load. Cleared by setDataList,
     * addDataList, addDataListInversely and setError, so a further load-more waits for one of
     * those.
     */
    private boolean isLoadingMore   = false; // 上拉加载，loading结束，移除loading

    /**
     * Layout inflated for data rows, i.e. view type 0.
     */
    private int layoutId;

    public BindingAdapter(int layoutId) {
        this.layoutId = layoutId;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The order sets priority: the first-load row applies only while the list is empty and no
        // load-more is running, then error, then empty. An error therefore replaces any existing
        // data rows with the one error row.
        if (firstLoad && !isLoadingMore && isEmpty()){
            viewType = VIEW_LOADING;
        }else if (error) {
            viewType = VIEW_ERROR;
        }else if (dataList.isEmpty()) {
            viewType = VIEW_EMPTY;
        }else if (needFooter && position == getItemCount() - 1) {
            viewType = VIEW_FOOTER; //后面的viewType 尽量别设成跟 这个一样,否者子类要处理
        }else{
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * firstLoad时 一开始都要显示 loading
     * @return
     */
    @Override
    public int getItemCount() {
        // The same conditions as getItemViewType collapse the list to one placeholder row.
        // Otherwise the footer, when enabled, adds one row after the data.
        boolean isEmptyView = (firstLoad && !isLoadingMore && isEmpty()) || error || dataList.isEmpty();
        return isEmptyView ? 1 : (needFooter ? dataList.size()+1 : dataList.size());
    }

    /**
     * Only special holders are stored and none are removed. Data holders are absent, so
     * getViewType returns 0 for them.
     */
    private HashMap<BindingHolder,Integer> holderMaps = new HashMap<>();//这样可判断哪种view,有点dirty TODO 待优化；
    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingHolder holder = null;
        switch (viewType) {
            case VIEW_EMPTY:
                holder = BindingHolder.create(parent,emptyLayoutId != -1 ? emptyLayoutId : R.layout.empty_view);
                holderMaps.put(holder,VIEW_EMPTY);
                break;
            case VIEW_ERROR:
                holder = BindingHolder.create(parent,errorLayoutId != -1 ? errorLayoutId : R.layout.error_view);
                holderMaps.put(holder,VIEW_ERROR);
                break;
            case VIEW_FOOTER:
                holder = BindingHolder.create(parent,footerLayoutId != -1 ? footerLayoutId : R.layout.footer_view);
                holderMaps.put(holder,VIEW_FOOTER);
                break;
            //首页进来的loading view
            case VIEW_LOADING:
                holder = BindingHolder.create(parent,loadingLayoutId != -1 ? loadingLayoutId : R.layout.loading_layout);
                holderMaps.put(holder,VIEW_LOADING);
                break;
            // Any type other than the four placeholders and 0 falls through, and null is returned.
            case 0:
                holder = BindingHolder.create(parent,layoutId);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // The holder's recorded type, not the position, decides the binding, because a holder can
        // be rebound to any position of its type.
        if (getViewType(holder) == VIEW_EMPTY) {
            if (emptyLayoutId != -1) bindEmpty.onBind(holder.getBinding());
            else {
                EmptyViewBinding binding = (EmptyViewBinding) holder.getBinding();
                changeDefaultEmptyText(binding);
            }
        }
        else if (getViewType(holder) == VIEW_ERROR) {
            if (errorLayoutId != -1) bindError.onBind(holder.getBinding());
            else {
                ErrorViewBinding binding = (ErrorViewBinding) holder.getBinding();
                // The default error view wires vError to onReload, which does nothing unless a
                // subclass overrides it.
                RxView.clicks(binding.vError).subscribe(v -> onReload());
            }
        }
        else if (getViewType(holder) == VIEW_FOOTER) {
            if (footerLayoutId != -1) bindFooter.onBind(holder.getBinding());
            else {
                FooterViewBinding binding = (FooterViewBinding) holder.getBinding();
                // The progress bar is hidden first and shown again only when hasMore is set.
                binding.progressBar.setVisibility(View.GONE);
                if (hasMore){
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.tvFooter.setText("正在加载更多");
                    binding.tvFooter.setTextColor(binding.tvFooter.getContext().getResources().getColor(R.color.colorAccent));
                }else{
                    binding.tvFooter.setText("---------------没有更多了---------------");
                    binding.tvFooter.setTextColor(binding.tvFooter.getContext().getResources().getColor(R.color.c_999999));
                }
            }
        }
        else if (getViewType(holder) == VIEW_LOADING) {
            if (loadingLayoutId != -1) bindLoadingView.onBind(holder.getBinding());
            else {
                LoadingLayoutBinding binding = (LoadingLayoutBinding) holder.getBinding();
                binding.tvTip.setText("玩命加载中");
            }
        }
        else{
            // Data rows: the binding is cast to the subclass's binding type T, then click handlers
            // are attached for this position.
            onBindView((T) holder.getBinding(), position);
            setOnItemClick(holder,position);
        }
    }

    /**
     * Handlers are attached on each bind and report the binding and the position captured at that
     * bind.
     */
    private void setOnItemClick(BindingHolder holder, int position) {
        if (onItemClick){
            RxView.clicks(holder.getBinding().getRoot()).subscribe(v -> {
                onItemClick((T) holder.getBinding(),position);
            });
        }
        if (onItemLongClick){
            RxView.longClicks(holder.getBinding().getRoot()).subscribe(v -> {
                onItemLongClick((T) holder.getBinding(),position);
            });
        }
    }

    public abstract void onBindView(T binding, int position);


    public void onItemClick(T binding , int position){

    }

    public void onItemLongClick(T binding ,int position){

    }

    public List<V> getDataList() {
        return dataList;
    }

    @Nullable
    public V getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }
    //安全添加 item
    public void addItemSafely(V item) {
        if (item != null) {
            dataList.add(item);
            // A full refresh also covers the switch from the single empty row to data rows when
            // the first item arrives.
            notifyDataSetChanged();
        }
    }
    //安全添加 item
    public void addItemSafely(int position, V item) {
        if (item != null) {
            // Only null items are skipped; a position outside 0..size makes List.add throw.
            dataList.add(position,item);
            notifyDataSetChanged();
        }
    }
    //安全设置 item
    public void setItemSafely(int position, V item) {
        if (item != null && position >= 0 && position < dataList.size()) {
            dataList.set(position,item);
            notifyDataSetChanged();
        }
    }

    public V removeSafely(int position) {
        V remove = null;
        if (position >= 0 && position < dataList.size()) {
            remove = dataList.remove(position);
            notifyDataSetChanged();
        }
        return remove;
    }

    public void clear(){
        dataList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty(){
        return dataList.isEmpty();
    }


    /**
     * 设置新数据 替换adapter 列表中原来的数据
     */
    public void setDataList(boolean hasMore, List<V> list) {
        // Clearing isLoadingMore lets the next scroll to the end start another load, and hasMore
        // decides whether it may.
        this.isLoadingMore = false;
        this.hasMore = hasMore;
        dataList.clear();
        if (list != null) dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加一个或多个数据到当前的 adapter。
     */
    public void addData(boolean hasMore, V ...array){
        addDataList(hasMore, Arrays.asList(array));
    }

    /**
     * 倒序添加一个或多个数据到当前的 adapter。
     */
    public void addDataInversely(boolean hasMore, V ...array){
        // The items go to the front in the order given, ahead of the existing data.
        addDataListInversely(hasMore, Arrays.asList(array));
    }

    public void addDataListInversely(boolean hasMore, List<V> list) {
        this.isLoadingMore = false;
        this.hasMore = hasMore;
        // Unlike setDataList, this keeps the existing rows; a null or empty list still resets the
        // flags and refreshes.
        if (list != null && !list.isEmpty()) dataList.addAll(0,list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据列表到当前的 adapter。
     */
    public void addDataList(boolean hasMore, List<V> list) {
        this.isLoadingMore = false;
        this.hasMore = hasMore;
        if (list != null && !list.isEmpty()) dataList.addAll(list);
        notifyDataSetChanged();
    }


    // will used in RecycleView OnScrollListener
    void loadingMore(){
        this.isLoadingMore = true;
    }

    public void setError(boolean error) {
        this.isLoadingMore = false;
        // Setting the error also ends any load-more in progress; while true, getItemCount is 1 and
        // only the error row shows.
        this.error = error;
        notifyDataSetChanged();
    }

    // will used in BestRecycleView
    boolean needLoadMore(){
        // Example: with data shown, hasMore true and no error, load-more is allowed. An empty list
        // never triggers it.
        return !dataList.isEmpty() && hasMore && !error;
    }

    boolean isLoadingMore(){
        return isLoadingMore;
    }

    /**
     * 需要添加底部footer
     */
    public BindingAdapter<T, V> needFooterView(boolean needFooter) {
        this.needFooter = needFooter;
        return this;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * 判断是否第一次进来,要显示 loading
     * @param firstLoad
     */
    public void setFirstLoad(boolean firstLoad) {
        // The data setters never clear firstLoad. The loading row goes away because the list
        // becomes non-empty.
        this.firstLoad = firstLoad;//不要判断 firstLoad && notEmpty
        notifyDataSetChanged();
    }


    public BindingAdapter<T, V> setEmptyView(int layoutId, OnBindEmptyView bind) {
        this.emptyLayoutId = layoutId;
        this.bindEmpty = bind;
        return this;
    }

    public BindingAdapter<T, V> setErrorView(int layoutId, OnBindErrorView bind) {
        this.errorLayoutId = layoutId;
        this.bindError = bind;
        return this;
    }

    public BindingAdapter<T, V> setFooterView(int layoutId, OnBindFooterView bind) {
        this.footerLayoutId = layoutId;
        this.bindFooter = bind;
        return this;
    }

    public BindingAdapter<T, V> setLoadingView(int layoutId, onBindLoadingView bind) {
        this.loadingLayoutId = layoutId;
        this.bindLoadingView = bind;
        return this;
    }

    public int getViewType(BindingHolder holder) {
        // Special holders map to their negative or footer type, and any holder not in holderMaps
        // counts as a data row, type 0.
        return holderMaps.get(holder) != null ? holderMaps.get(holder) : 0;
    }
}
