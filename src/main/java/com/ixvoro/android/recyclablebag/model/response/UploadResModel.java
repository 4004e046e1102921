/*
 * Scanned count and item codes from ApiServices.upload and ApiServices.deleteSaved.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class UploadResModel {
	public Integer scanItemNum;
	public List<String> itemCodeList;
}
