/*
 * Gives fragments a typed data binding: onCreateView inflates layoutId through DataBindingUtil and
 * keeps the result in mBinding, whose root becomes the fragment's view. Subclasses pick the
 * binding type B and the layout id.
 */
package com.ixvoro.android.recyclablebag.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout of layoutId through data binding; mBinding is set before onViewCreated.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements IBaseView {

    protected B mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; the container only supplies layout params.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        return mBinding.getRoot();
    }

    protected abstract int layoutId();
}
