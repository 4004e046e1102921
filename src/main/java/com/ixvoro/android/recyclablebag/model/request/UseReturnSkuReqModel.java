/*
 * Paged query narrowed by a warehouse type given as a string.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class UseReturnSkuReqModel {
  public int pageNumber;
  public int pageSize;
  public String warehouseType;
}
