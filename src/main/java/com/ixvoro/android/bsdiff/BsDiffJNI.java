package com.ixvoro.android.bsdiff;

import android.util.Log;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Applies a BSDIFF40 patch. Once a native bspatch, now handed on to the pure-Java jbsdiff.
 */
public class BsDiffJNI {
    private static final String TAG = "BsDiffJNI";

    /**
     * Writes newApk from oldApk and the patch file.
     *
     * @return 0 on success, 1 when reading, patching or writing fails
     */
    public int bspatch(String oldApk, String newApk, String patch) {
        try (OutputStream out = new FileOutputStream(newApk)) {
            Patch.patch(readFile(oldApk), readFile(patch), out);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "bspatch fail", e);
            return 1;
        }
    }

    private static byte[] readFile(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            return data;
        }
    }
}
