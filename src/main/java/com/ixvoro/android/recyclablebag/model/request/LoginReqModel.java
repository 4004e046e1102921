/*
 * Password login body: loginType starts as "pwd", the other fields stay null until set.
 */
package com.ixvoro.android.recyclablebag.model.request;

/**
 * des: 登录请求体
 */
public class LoginReqModel {

    public String loginType = "pwd";

    public String username;

    public String siteName;

    public String password;


}
