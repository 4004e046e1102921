/*
 * Unchecked exception holding just a detail message, so methods that throw it need no throws
 * clause.
 */
package com.ixvoro.android.route.exception;

public class InitException extends RuntimeException {
  public InitException(String detailMessage) {
    super(detailMessage);
  }
}
