/*
 * Item codes returned when ApiServices.recycleConfirm submits a repair-recycle stock-in.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class RecycleConfirmResModel {
	public List<String> itemCodeList;
}
