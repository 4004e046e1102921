/*
 * Builds a log file path under external storage once, at class load; simpleLog's body is empty.
 */
package com.ixvoro.android.nearby.base.log;

import android.os.Environment;

public class SimpleCrashLog {
    
    public static String path = Environment.getExternalStorageDirectory().getPath() + "/xinghuo.log";
    
    public static void simpleLog(String data){
    }
}
