/*
 * One manual purchase list row from ApiServices.getPurchaseList, keyed by a string id.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class PurchaseListResModel {
	public String id;
	public String purchaseBatchCode;
	public String orderStatus;
	public Integer scanItemNum;
	public Long updateTime;
}
