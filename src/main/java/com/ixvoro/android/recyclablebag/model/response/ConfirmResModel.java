/*
 * Result of ApiServices.confirm: scanned count, per-SKU lines and item codes.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class ConfirmResModel {
	public Integer scanItemNum;
	public List<SkuOperateDetailVO> skuOperateDetailVOList;
	public List<String> itemCodeList;
}
