/*
 * Fields for creating a purchase inbound: a required warehouse code, plus an optional batch code
 * and remark.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class PurchaseInCreateReqModel {
    /**
     * 采购批次code，选填
     */
    public String purchaseBatchCode;
    /**
     * 仓库编码，必填
     */
    public String warehouseNo;
    /**
     * 采购入库备注，选填
     */
    public String remark;
}
