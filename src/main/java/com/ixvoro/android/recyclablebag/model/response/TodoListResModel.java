/*
 * One to-do entry from ApiServices.getTodoList, with its order type and per-SKU lines.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class TodoListResModel {
	public String orderNo;
	public int totalSkuNum;
	public long createTime;
	public String orderStatus;
	public String id;
	public int orderType;
	public List<SkuOperateDetailVO> skuOperateDetailVOList;
}
