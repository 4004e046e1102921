/*
 * Carries only the id of the purchase inbound order to look up.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class PurchaseInDetailReqModel {
    /**
     * 订单id
     */
    public Long id;
}
