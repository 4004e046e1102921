/*
 * Order number, scanned count and item codes returned by ApiServices.recycleUpload.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class RecycleUploadResModel {
	public String orderNo;
	public Integer scanItemNum;
	public List<String> itemCodeList;
}
