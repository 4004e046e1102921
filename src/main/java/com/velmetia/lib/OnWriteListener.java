/*
 * Callback that hands each tag write result, as SpdWriteData, to the caller.
 */
package com.velmetia.lib;

import com.velmetia.libuhf.bean.SpdWriteData;

/**
 * 写入
 */

public interface OnWriteListener {
     void onWriteListener(SpdWriteData writeData);
}
