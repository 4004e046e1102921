package com.ixvoro.android.route.model;

/**
 * What a route points at: the target class and its path and group.
 */
public class RouteMeta {
    public Class<?> destination;
    public String path;
    public String group;
}
