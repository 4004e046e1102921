/*
 * Callback that hands each tag read result, as SpdReadData, to the caller.
 */
package com.velmetia.lib;

import com.velmetia.libuhf.bean.SpdReadData;

/**
 * 读取
 */

public interface OnReadListener {
    void onReadListener(SpdReadData readData);
}
