package com.ixvoro.android.recyclablebag.model.request;

/**
 * des: 领用归还列表 请求 参数
 */
public class UseReturnListReqModel {
  /**
   * Page number and page size; both default to 0 if unset.
   */
  public int pageNumber;
  public int pageSize;
}
