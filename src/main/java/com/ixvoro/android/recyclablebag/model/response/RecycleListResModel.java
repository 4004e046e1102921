/*
 * One row of the repair-recycle list from ApiServices.getRecycleList.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class RecycleListResModel {
	public String id;
	public String orderNo;
	public String orderStatus;
	public Long updateTime;
	public Integer scanItemNum;
}
