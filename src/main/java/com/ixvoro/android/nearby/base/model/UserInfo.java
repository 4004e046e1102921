/*
 * Plain data holder for a user's id, name, site and warehouse codes and names, and a list of menu
 * codes.
 */
package com.ixvoro.android.nearby.base.model;

import java.util.List;

public class UserInfo {
    public long id;
    public String userName;
    public String siteCode;
    public String warehouseNo;
    public String siteName;
    public String warehouseName;
    public List<String> appMenuCodeList;
}
