/*
 * Item codes returned after ApiServices.purchaseConfirm submits a manual purchase order.
 */
package com.ixvoro.android.recyclablebag.model.response;

import java.util.List;

public class PurchaseConfirmResModel {
	public List<String> itemCodeList;
}
