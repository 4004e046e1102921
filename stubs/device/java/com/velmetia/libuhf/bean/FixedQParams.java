// Stand-in for the handheld vendor's bean of the same name. Only for JVM runs; a device build is
// not made from stubs/.
package com.velmetia.libuhf.bean;

/**
 * Fixed Q algorithm settings, filled by IUHF.getFixedAlgorithm.
 */
public class FixedQParams {
    public int qValue;
    public int tryCount;
    public int target;
    public int repeat;
}
