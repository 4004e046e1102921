/*
 * Converts dp to pixels for the screen density.
 */
package com.ixvoro.android.nearby.base.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
