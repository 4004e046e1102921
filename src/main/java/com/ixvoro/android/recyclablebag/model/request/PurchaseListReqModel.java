/*
 * Purchase order list query: filters by order number, a status string and a time range, plus
 * paging.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class PurchaseListReqModel {
    /**
     * 采购单号
     */
    public String orderNo;
    /**
     * 单据状态：0 草稿，1 待采购入库，2 采购入库成功
     */
    public String orderStatus;
    /**
     * 查询开始时间
     */
    public Long fromTime;
    /**
     * 查询结束时间
     */
    public Long toTime;
    /**
     * The int paging fields and sourceFlag stay 0 until set. The Long and String filters stay
     * null.
     */
    public int pageNumber;
    public int pageSize;
    public int sourceFlag;
}
