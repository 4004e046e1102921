// Stand-in for the handheld vendor's bean of the same name. Only for JVM runs; a device build is
// not made from stubs/.
package com.velmetia.libuhf.bean;

/**
 * Dynamic Q algorithm settings, filled by IUHF.getDynamicAlgorithm.
 */
public class DynamicQParams {
    public int startQ;
    public int minQ;
    public int maxQ;
    public int tryCount;
    public int target;
    public int threshold;
}
