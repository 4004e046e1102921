package com.ixvoro.android.aliyun.sls.result;

/**
 * Reply to a successful post (a 2xx status).
 */
public class PostLogResult {
}
