package com.ixvoro.android.bslog.core.callback;

import com.ixvoro.android.bslog.core.model.StsCredentials;

/**
 * Outcome of a request for temporary (STS) credentials.
 */
public interface StsCredentialsCallback {

    void onSuccess(StsCredentials credentials);

    void onFail(String message);
}
