/*
 * A ViewHolder that carries the data binding of its inflated layout, so adapters get the generated
 * binding class back by casting getBinding(). create inflates the layout through DataBindingUtil
 * without attaching it, which leaves RecyclerView to add the root view itself.
 */
package com.ixvoro.android.recyclablebag.widget.recyclerview;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BindingHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding mBinding;

    public BindingHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    public static BindingHolder create(ViewGroup parent, int layoutId) {
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    public ViewDataBinding getBinding(){
        return mBinding;
    }

}
