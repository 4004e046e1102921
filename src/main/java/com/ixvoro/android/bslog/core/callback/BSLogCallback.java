package com.ixvoro.android.bslog.core.callback;

/**
 * Supplied by the app: fetches new STS credentials when the uploader needs them.
 */
public interface BSLogCallback {

    void requestStsCredentials(StsCredentialsCallback callback);
}
