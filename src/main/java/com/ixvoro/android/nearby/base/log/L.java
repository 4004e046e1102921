/*
 * Provides static logging entry points that take a tag, a message and optional format arguments;
 * as shown, every method body is empty, so calls produce no output.
 */
package com.ixvoro.android.nearby.base.log;

import android.support.annotation.NonNull;

public class L {
    
    public static void i(@NonNull String tag, @NonNull String msg, Object... objects){
    }
    
    public static void d(@NonNull String tag, @NonNull String msg, Object... objects) {
    }
    
    public static void e(@NonNull String tag, @NonNull String msg, Object... objects){
    }
    
    public static void v(@NonNull String tag, @NonNull String msg, Object... objects){
    }
    
    public static void w(@NonNull String tag, @NonNull String msg, Object... objects){
    }
    
    /**
     * A null array and a zero-length varargs array both count as empty.
     */
    private static boolean isObjectEmpty(Object[] objects) {
        return objects == null || objects.length == 0;
    }
}
