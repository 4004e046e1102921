/*
 * Runtime exception whose only content is the message passed to its constructor.
 */
package com.ixvoro.android.route.exception;

public class NoRouteFoundException extends RuntimeException {
  public NoRouteFoundException(String detailMessage) {
    super(detailMessage);
  }
}
