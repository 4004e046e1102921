/*
 * Holds a list of express waybill numbers, as used by ConfirmReqModel.
 */
package com.ixvoro.android.recyclablebag.model.request;

import java.util.List;

public class ExpressInfoVo {
    public List<String> billCode;
}
