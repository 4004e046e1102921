/*
 * One order row shared by ApiServices.getUseOrderList and getUseReturnList, carrying warehouses,
 * applicant and its SKU lines as UseReturnSkuResModel items.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class UseReturnListResModel {
    public String orderNo;
    public Integer totalSkuNum;
    public Long updateTime;
    public String orderStatus;
    public String id;
    public String applicant;
    public String stockOutWarehouseName;
    public String stockInWarehouseName;
    public List<UseReturnSkuResModel> skuOperateDetailVOList;
}
