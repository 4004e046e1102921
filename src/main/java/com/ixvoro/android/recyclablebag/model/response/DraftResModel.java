/*
 * One draft-list entry from ApiServices.getDraftList, identified by a string id and an order
 * number.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class DraftResModel {
	public String id;
	/**
	 * 单号
	 */
	public String orderNo;
	/**
	 * 单据类型
	 */
	public int orderType;
	/**
	 * 创建时间
	 */
	public long createTime;
	/**
	 * 订单状态描述
	 */
	public String orderStatus;
}
