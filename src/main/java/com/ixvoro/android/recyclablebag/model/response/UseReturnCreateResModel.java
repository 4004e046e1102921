/*
 * String id of an order created by useOrderCreate or useReturnCreate.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class UseReturnCreateResModel {
    public String id;
}
