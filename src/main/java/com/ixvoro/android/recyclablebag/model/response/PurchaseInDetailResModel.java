/*
 * Manual purchase order detail from ApiServices.purchaseInDetail, including its batch code and
 * scanned count.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class PurchaseInDetailResModel {
	public Long id;
	public String orderNo;
	public Integer scanItemNum;
	public String remark;
	public String purchaseBatchCode;
}
