/*
 * Carries only the id of the repair order to look up.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class RecycleDetailReqModel {
    /**
     * 修复单ID
     */
    public Long id;
}
