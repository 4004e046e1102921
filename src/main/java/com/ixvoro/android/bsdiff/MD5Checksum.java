/*
 * Hashes a file with MD5 in 8 KB chunks, so a large file is never held whole in memory.
 */
package com.ixvoro.android.bsdiff;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file.
 */
public class MD5Checksum {

    private MD5Checksum() {
    }

    /**
     * @return the MD5 of the file as 32 lower-case hex digits
     */
    public static String getMD5Checksum(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file; a short read hashes only its first read bytes.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Lower-case hex: b & 0xff gives 0..255, so each byte gives exactly two digits, e.g.
            // -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
