/*
 * Exception that carries a service error code and a request id alongside its message, which is
 * stored by the Exception superclass and read back through getErrorMessage. The public canceled
 * and responseCode fields are left for callers to set after construction, defaulting to false and
 * -1111.
 */
package com.ixvoro.android.aliyun.sls;

public class LogException extends Exception {

    private static final long serialVersionUID = -3451945810203597732L;
    private String errorCode;
    private String requestId;
    public Boolean canceled = false;
    public int responseCode = -1111;

    public LogException(String errorCode, String errorMessage, String requestId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String errorMessage,
                        Throwable cause, String requestId) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return super.getMessage();
    }

    public String getRequestId() {
        return requestId;
    }

}
