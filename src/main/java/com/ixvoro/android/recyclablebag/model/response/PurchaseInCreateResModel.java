/*
 * Id and order number from ApiServices.purchaseInCreate for a new manual purchase order.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class PurchaseInCreateResModel {
	public Long id;
	public String orderNo;
}
