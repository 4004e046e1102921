/*
 * Order id, number, scanned count and item codes returned by ApiServices.purchaseUpload.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class PurchaseUploadResModel {
	public Long id;
	public String orderNo;
	public Integer scanItemNum;
	public List<String> itemCodeList;
}
