package com.ixvoro.android.recyclablebag.model.request;

/**
 * Confirms, rejects or suspends an order; operateType is 1, 2 or 3, and the int fields default to
 * 0 if unset.
 */
public class ConfirmReqModel {
    /**
     * 必填
     * 领出-入单id
     */
    public Long id;
    /**
     * 必填
     * 领出-入单号
     */
    public String orderNo;
    /**
     * 必填
     * 1领取，2审核不通过,3领出挂起
     */
    public int operateType;
    /**
     * 必填
     * 领出-入单领出异常联系方式-快递单号
     */
    public ExpressInfoVo expressInfoVo;
    /**
     * 必填
     * 领出-入单领出异常联系方式-备注
     */
    public String remark;
    /**
     * 必填
     * 领出-入单领出异常是否保管
     */
    public int saveAbnormalFlag;
}
