/*
 * Paging-only query: page number and page size, both 0 until set.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class DraftReqModel {
  public int pageNumber;
  public int pageSize;
}
