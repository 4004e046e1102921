/*
 * Logged-in user and owning site returned by ApiServices.login.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class LoginResModel {
	public String id;
	public String userName;
	public String ownerSiteId;
	public String ownerSiteName;
}
