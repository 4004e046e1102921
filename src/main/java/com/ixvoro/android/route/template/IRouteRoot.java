package com.ixvoro.android.route.template;

import java.util.Map;

/**
 * Root template, used for group table.
 */
public interface IRouteRoot {

  /**
   * Load groups to input
   */
  void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
