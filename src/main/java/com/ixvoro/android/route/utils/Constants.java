/*
 * Shared string constants. TAG uses SDK_NAME before its declaration, which works because both are
 * compile-time constants, so TAG equals "BestRoute::".
 */
package com.ixvoro.android.route.utils;

/**
 * Constants of BestRoute.
 */
public final class Constants {
  public static final String TAG = Constants.SDK_NAME + "::";
  public static final String SUFFIX_ROOT = "Root";
  public static final String SEPARATOR = "$$";
  public static final String ROUTE_ROOT_PAKCAGE = "com.ixvoro.android.route.routes";
  public static final String SDK_NAME = "BestRoute";
  public static final String DOT = ".";
}
