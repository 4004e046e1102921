/*
 * Carries only the id of the internal transfer order to look up.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class TransferOrderDetailReqModel {
    /**
     * 内部调拨单id
     */
    public Long id;
}
