/*
 * Repair order list query: order number, status, a time range from upFromTime to toTime, and
 * paging fields.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class RecycleListReqModel {
    /**
     * 修复单号
     */
    public String orderNo;
    public int pageNumber;
    public int pageSize;
    /**
     * 查询结束时间
     */
    public Long toTime;
    /**
     * 查询开始时间
     */
    public Long upFromTime;

    /**
     * 订单状态
     */
    public String orderStatus;
    public int sourceFlag;


}
