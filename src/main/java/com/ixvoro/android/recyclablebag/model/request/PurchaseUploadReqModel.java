/*
 * Save data for a purchase inbound: batch code, order number, warehouse code, the product codes
 * entered as a list, and a remark.
 */
package com.ixvoro.android.recyclablebag.model.request;

import java.util.List;

public class PurchaseUploadReqModel {
    /**
     * 采购批次号
     */
    public String purchaseBatchCode;
    /**
     * 采购单号
     */
    public String orderNo;
    /**
     * 仓库编码
     */
    public String warehouseNo;
    /**
     * 产品代码数组
     */
    public List<String> itemCodeList;
    /**
     * 备注
     */
    public String remark;
}
