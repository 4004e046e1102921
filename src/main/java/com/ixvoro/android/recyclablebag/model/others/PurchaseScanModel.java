/*
 * Scan progress of a purchase order: its id, order number and count of products entered so far.
 */
package com.ixvoro.android.recyclablebag.model.others;

public class PurchaseScanModel {
    /**
     * 订单id
     */
    public Long id;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 已录入产品数
     */
    public Integer scanItemNum;

}
