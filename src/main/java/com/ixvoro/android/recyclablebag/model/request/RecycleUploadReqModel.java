/*
 * Save data for a repair inbound: order number, linked repair order number, remark and the list of
 * product codes.
 */
package com.ixvoro.android.recyclablebag.model.request;

import java.util.List;

public class RecycleUploadReqModel {
    public String orderNo;
    /**
     * 关联修复单号(客户端)
     */
    public String remark;
    /**
     * 关联修复单号
     */
    public String linkOrderNo;
    /**
     * 产品代码
     */
    public List<String> itemCodeList;

}
