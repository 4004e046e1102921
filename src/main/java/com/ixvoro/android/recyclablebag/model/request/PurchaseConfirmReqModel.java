/*
 * Identifies the purchase order to confirm by both its id and its order number.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class PurchaseConfirmReqModel {
    /**
     * 采购单id
     */
    public Long id;
    /**
     * 采购单号
     */
    public String orderNo;
}
