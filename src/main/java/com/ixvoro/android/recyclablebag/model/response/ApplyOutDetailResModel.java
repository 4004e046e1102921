/*
 * Order detail shared by the repair-in, apply, refund, transfer and recipients detail calls in
 * ApiServices, with per-SKU lines in SkuOperateDetailVO.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class ApplyOutDetailResModel {
	public int id;
	public Long createTime;
	public String stockInWarehouseName;
	public String stockOutWarehouseName;
	public int totalSkuNum;
	public int scanItemNum;
	public String applicant;
	public String orderStatus;
	public String orderNo;
	public List<SkuOperateDetailVO> skuOperateDetailVOList;
}
