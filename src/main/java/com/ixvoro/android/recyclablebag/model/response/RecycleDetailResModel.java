/*
 * Repair-recycle order detail from ApiServices.recycleDetail, with its linked order number.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class RecycleDetailResModel {
	public Integer scanItemNum;
	public String linkOrderNo;
	public String remark;
	public String orderNo;
}
