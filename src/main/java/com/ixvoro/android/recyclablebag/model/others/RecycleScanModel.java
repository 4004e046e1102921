/*
 * Scan progress of a repair order: order number and products entered so far.
 */
package com.ixvoro.android.recyclablebag.model.others;

public class RecycleScanModel {
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 已录入产品数
     */
    public Integer scanItemNum;

}
