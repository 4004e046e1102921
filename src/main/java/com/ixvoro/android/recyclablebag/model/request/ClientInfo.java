/*
 * Holds the logged-in site name and user name as plain strings.
 */
package com.ixvoro.android.recyclablebag.model.request;

public class ClientInfo {
    public String loginSiteName;
    public String loginUserName;
}
