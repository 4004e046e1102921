/*
 * Same two fields as ClientInfo: logged-in site name and user name.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class UserInfoReqModel {
  public String loginSiteName;
  public String loginUserName;
}
