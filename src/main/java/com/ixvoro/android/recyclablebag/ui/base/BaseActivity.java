/*
 * Gives activities one startup order: onCreate sets the content view through data binding, hands
 * the binding to initBinding, sets up the toolbar, then calls initPresenter and initView.
 * Subclasses supply the layout, title, presenter and views through the abstract methods. The
 * toolbar and title are looked up by fixed ids and skipped when the layout lacks them. On destroy
 * the presenter, when there is one, is told to release its resources.
 */
package com.ixvoro.android.recyclablebag.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.R;

/**
 * Binds the layout of getLayoutId, creates the presenter, then lets the subclass set up its views.
 * The toolbar and its title come from the included toolbar layout, when the layout has one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolBar;
    protected TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates getLayoutId and makes it the screen, so findViewById in
        // initToolbar works from here on.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
        initBinding(binding);
        initToolbar();
        // initPresenter runs before initView, so initView can already use the presenter.
        initPresenter();
        initView();
    }

    private void initToolbar() {
        toolBar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.title);
        if (toolBar != null) {
            // Pressing the toolbar's navigation icon acts as the back key.
            toolBar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (tvTitle != null) {
            tvTitle.setText(getActivityTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getPresenter may return null, for example before initPresenter has set one; then nothing
        // is released.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    protected abstract IBasePresenter getPresenter();

    protected abstract void initBinding(ViewDataBinding binding);

    protected abstract int getLayoutId();

    protected abstract String getActivityTitle();

    protected abstract void initView();

    protected abstract void initPresenter();
}
