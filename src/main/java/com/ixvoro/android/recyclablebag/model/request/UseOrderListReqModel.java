/*
 * Paging-only query for use orders: page number and page size.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class UseOrderListReqModel {
    public int pageNumber;
    public int pageSize;
}
