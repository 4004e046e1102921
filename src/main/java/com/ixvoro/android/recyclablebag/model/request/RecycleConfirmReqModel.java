/*
 * Identifies the repair order to confirm by its order number alone.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class RecycleConfirmReqModel {
    /**
     * 订单号
     */
    public String orderNo;
}
