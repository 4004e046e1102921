/*
 * Narrows TextWatcher to one abstract callback: every text change passes the new text to
 * onTextChanged(CharSequence), and the before and after callbacks do nothing.
 */
package com.ixvoro.android.recyclablebag.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands on only the new text.
 */
public abstract class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s already holds the text after the change; start, before and count are dropped.
        onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected abstract void onTextChanged(CharSequence s);
}
