/*
 * One SKU summary row, with code, name and count, from ApiServices.getUseOrderSkuList.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class UseOrderSkuResModel {

    public String skuCode;
    public String skuName;
    public Integer skuNum;
}
