/*
 * Holds one fixed set of temporary credentials. A LOGClient built from it reads all three values
 * once in its constructor and sends the token with each request.
 */
package com.ixvoro.android.aliyun.sls.core.auth;

/**
 * Temporary (STS) credentials: key pair plus the security token sent with each request.
 */
public class StsTokenCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    /**
     * All three fields are final, so an instance never changes after construction.
     */
    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
