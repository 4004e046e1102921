package com.ixvoro.android.recyclablebag.model.request;

import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;

import java.util.List;

/**
 * des: 订单领出提交订单 参数
 */
public class UseReturnCreateReqModel {

  /**
   * id
   */
  public String id;

  /**
   * 申请单号
   */
  public String orderNo;

  /**
   * 申请人
   */
  public String applicant;

  /**
   * 申请网点编码
   */
  public String applySiteCode;

  /**
   * 存储方式
   */
  public Integer saveFlag;

  /**
   * 订单明细
   */
  public List<UseReturnSkuResModel> skuOperateDetailVOList;
}
