/*
 * Dialog that shows the loading layout with a text line, hidden whenever the text is empty.
 */
package com.ixvoro.android.nearby.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.recyclablebag.base.R;

/**
 * A spinner with an optional line of text under it.
 */
public class LoadingView extends Dialog {

    private final TextView tvContent;

    public LoadingView(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        tvContent = findViewById(R.id.tvLoadingContent);
    }

    public void setTitle(String title) {
        tvContent.setText(title);
        // Null or "" gives GONE, so the spinner keeps no blank space under it; any other text
        // shows the line.
        tvContent.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
