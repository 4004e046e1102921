// Stand-in for the handheld vendor's bean of the same name. Only for JVM runs; a device build is
// not made from stubs/.
package com.velmetia.libuhf.bean;

/**
 * The data of an asynchronous tag read (the app reads no member).
 */
public class SpdReadData {
}
