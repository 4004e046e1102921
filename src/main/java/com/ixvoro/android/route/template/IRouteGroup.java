package com.ixvoro.android.route.template;

import com.ixvoro.android.route.model.RouteMeta;

import java.util.Map;

/**
 * Group template, used for loading the routes of a group.
 */
public interface IRouteGroup {

  /**
   * Load routes to input
   *
   * @param routes input
   */
  void loadInto(Map<String, RouteMeta> routes);
}
