package com.ixvoro.android.recyclablebag.model.request;

/**
 * Boxed filters may stay null; orderType takes one of the type codes 1 to 5.
 */
public class TodoListReqModel {
    /**
     * 入口单号
     */
    public String orderNo;
    /**
     * 开始时间
     */
    public Long fromTime;
    /**
     * 结束时间
     */
    public Long toTime;

    public int pageNumber;
    public int pageSize;
    /**
     * 需要查询的单据类型（不传默认查询全部类型，传多个用逗号分隔) 1- 采购入库  2-内部调拨  3-报废出库  4-订单领出  5-领用出库
     */
    public Integer orderType;
}
