/*
 * Carries only the id of the order to look up.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class ApplyOutDetailReqModel {
    /**
     * 订单id
     */
    public Long id;
}
