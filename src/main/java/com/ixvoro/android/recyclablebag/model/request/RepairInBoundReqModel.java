/*
 * Carries only the number of the inbound order for repair.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class RepairInBoundReqModel {
    /**
     * 入单编号
     */
    public String orderNo;
}
