/*
 * Carries one string id naming the order to delete.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class DeleteUseOrderReqModel {
  public String id;
}
