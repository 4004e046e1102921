package com.ixvoro.android.route.template;

/**
 * Logger template, used for impl logcat out.
 */
public interface ILogger {

  String defaultTag = "BestRoute::";
  /**
   * Interface fields are implicitly static final, so these flags are fixed constants; showLog and
   * showStackTrace cannot assign them.
   */
  boolean isShowLog = false;
  boolean isShowStackTrace = false;

  void debug(String tag, String message);

  void info(String tag, String message);

  void warning(String tag, String message);

  void error(String tag, String message);

  /**
   * Print a route log
   *
   * @param message log msg
   */
  void monitor(String message);

  /**
   * Whether or not to log routing monitoring results
   */
  boolean isMonitorMode();

  /**
   * Get the default log tag
   */
  String getDefaultTag();

  /**
   * 是否显示日志
   */
  void showLog(boolean showLog);

  /**
   * 是否显示栈轨迹
   */
  void showStackTrace(boolean showStackTrace);
}
