/*
 * Save data for a transfer order: order number, warehouse code and the list of product codes.
 */
package com.ixvoro.android.recyclablebag.model.request;

import java.util.List;

public class UploadReqModel {
  /**
   * 调拨单号
   */
  public String orderNo;
  /**
   * 仓库编码
   */
  public String warehouseNo;
  /**
   * 产品代码数组
   */
  public List<String> itemCodeList;
}
