/*
 * Static helpers for the encryption code. They convert between bytes and text as hex or Base64,
 * and they pack a long into 8 big-endian bytes and back. They compare byte arrays in a time that
 * does not depend on where the arrays differ. They copy and close streams, read or write a whole
 * file as UTF-8, and build a device-specific key string. readFile and writeFile move data through
 * copy and close, and createKey joins the results of the three private lookups at the end of the
 * class. Many of the text helpers return null instead of throwing, so callers must check for null.
 */
package com.ixvoro.android.encrypt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * 封装的一些常用方法
 */
public class Kits {

    private static final String UTF_8 = "UTF-8";
    /**
     * Chunk size used by copy: 8 KiB per read call.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Lookup table in both directions: a nibble value 0–15 indexes its uppercase hex digit, and
     * indexOf turns a digit back into its value.
     */
    private static final String HEXES = "0123456789ABCDEF";

    public static String bytesToHex(byte[] raw) {
        String result = null;
        // Null or empty input yields null, not an empty string.
        if (raw != null && raw.length != 0) {
            StringBuilder hexString = new StringBuilder(2 * raw.length);
            for (byte aRaw : raw) {
                // High nibble first: byte 0xA7 gives (0xA0 >> 4) = 10 → 'A', then 0x07 → '7', so
                // "A7". Masking before the shift keeps negative bytes from spreading sign bits
                // into the index.
                hexString.append(HEXES.charAt((aRaw & 0xF0) >> 4)).append(HEXES.charAt((aRaw & 0x0F)));
            }
            result = hexString.toString();

        }
        return result;
    }

    public static byte[] hexToBytes(String hex) {
        byte[] result = null;
        if (!Kits.isEmpty(hex)) {
            // Uppercasing lets lowercase digits match the uppercase table.
            hex = hex.toUpperCase();
            // Each byte takes two characters. With an odd length the last character is not read,
            // so "ABC" gives the single byte 0xAB.
            int l = hex.length() / 2;
            char[] arr = hex.toCharArray();
            result = new byte[l];
            for (int i = 0; i < l; i++) {
                // The first character of each pair becomes the high nibble: "7F" → (7 << 4) | 15 =
                // 0x7F.
                result[i] = (byte) ((HEXES.indexOf(arr[i * 2]) << 4) | HEXES.indexOf(arr[i * 2 + 1]));
            }
        }
        return result;
    }


    /**
     * 字符串为空判断
     *
     * @param input 字符串
     * @return 如果字符串为null或为空, 则返回true(空字符串true), 否则false.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.isEmpty();
    }

    public static String nonNull(String input) {
        // Maps null to the empty string so callers can concatenate or compare without a null
        // check.
        return input == null ? "" : input;
    }

    /**
     * 安全关闭流
     *
     * @param cls 要关闭的流
     */
    public static void close(Closeable... cls) {
        if (cls != null) {
            try {
                // Closes in argument order and skips null entries. A close that throws is
                // swallowed, and that also ends the loop.
                for (Closeable cl : cls) {
                    if (cl != null) {
                        cl.close();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * InputStream 复制到 OutputStream
     *
     * @param in  输入流，关闭由外部控制
     * @param out 输出流，关闭由外部控制
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int l;
        // Loops until read returns -1 at end of stream (or 0). Neither stream is flushed or closed
        // here; that stays with the caller.
        while ((l = in.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, l);
        }
    }

    /**
     * 防计时攻击
     */
    public static boolean equals(byte[] a, byte[] a2) {
        // Unequal lengths return at once, so timing reveals only whether the lengths match. Both
        // arrays must be non-null.
        if (a.length != a2.length) {
            return false;
        }

        int result = 0;
        for (int i = 0; i < a.length; i++) {
            // OR-ing every XOR keeps any differing bit set. The loop therefore always runs the
            // full length instead of stopping at the first mismatch.
            result |= a[i] ^ a2[i];
        }
        return result == 0;
    }

    public static long bytesToLong(byte[] bytes) {
        // Expects exactly 8 bytes. More than 8 overflow the buffer on put; fewer leave the limit
        // short after flip, so getLong underflows.
        ByteBuffer wrapped = ByteBuffer.allocate(8);
        wrapped.put(bytes);
        wrapped.flip();
        // Reads big-endian, the ByteBuffer default, matching longToBytes: {0,0,0,0,0,0,1,0} → 256.
        return wrapped.getLong();
    }

    public static byte[] longToBytes(long value) {
        ByteBuffer wrapped = ByteBuffer.allocate(8);
        wrapped.putLong(value);
        // Returns the 8-byte backing array, most significant byte first; 1L becomes seven zero
        // bytes followed by 0x01.
        return wrapped.array();
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP produces a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String base64) {
        // Unlike the base64DecodeUTF8 overloads, malformed input is not caught here, so
        // Base64.decode's IllegalArgumentException reaches the caller.
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String base64EncodeUTF8(byte[] data) {
        // Uses DEFAULT flags, whereas base64Encode passes NO_WRAP.
        return base64EncodeUTF8(data, Base64.DEFAULT);
    }

    public static String base64EncodeUTF8(byte[] data, int flags) {
        try {
            // DEFAULT flags split the output into 76-character lines, each ending in a newline.
            // Any exception, for example from null data, becomes a null result.
            return new String(Base64.encode(data, flags), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String base64DecodeUTF8(byte[] data) {
        return base64DecodeUTF8(data, Base64.DEFAULT);
    }

    public static String base64DecodeUTF8(byte[] data, int flags) {
        try {
            // Decodes to bytes and reads them as UTF-8 text. Malformed Base64 makes Base64.decode
            // throw IllegalArgumentException, which the catch turns into null.
            return new String(Base64.decode(data, flags), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String base64EncodeUTF8(String data) {
        return base64EncodeUTF8(data, Base64.DEFAULT);
    }

    public static String base64EncodeUTF8(String data, int flags) {
        try {
            // The text is encoded as UTF-8 bytes first, so non-ASCII characters round-trip through
            // base64DecodeUTF8(String).
            return new String(Base64.encode(data.getBytes(UTF_8), flags), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String base64DecodeUTF8(String base64) {
        return base64DecodeUTF8(base64, Base64.DEFAULT);
    }

    public static String base64DecodeUTF8(String base64, int flags) {
        try {
            return new String(Base64.decode(base64, flags), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取错误信息字符串
     *
     * @param error 错误信息
     * @return 错误字符串
     */
    public static String getStackTraceString(Throwable error) {
        if (error == null) {
            return "";
        }

        // Walks the whole cause chain. If any link is an UnknownHostException, the trace is
        // suppressed and the empty string is returned, the same result as for null.
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return "";
            }
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Prints the full trace, causes included, into the in-memory writer that supplies the
        // return value.
        error.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 读取文件
     *
     * @param file 文件绝对路径
     * @return 读取到的内容，任何失败返回 null
     */
    public static String readFile(String file) {
        String result = null;
        try {
            // A null or empty path, or a file that does not exist, leaves result null.
            if (file != null && file.length() != 0) {
                File f = new File(file);
                if (f.exists()) {
                    FileInputStream in = new FileInputStream(f);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    try {
                        Kits.copy(in, os);
                    } finally {
                        // Closing in finally releases the file even when copy throws. Closing a
                        // ByteArrayOutputStream has no effect, so its contents stay readable on
                        // the next line.
                        Kits.close(in, os);
                    }
                    // The whole file is held in memory and decoded as UTF-8.
                    result = os.toString(UTF_8);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including running out of memory on a large file, is printed and
            // mapped to null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 将字符串写入文件
     *
     * @param file 目标文件
     * @param data 要写入的字符串
     * @return true for 写入成功
     */
    public static boolean writeFile(String file, String data) {
        boolean result = false;
        try {
            // A null data argument throws here and is reported as false. The bytes are UTF-8,
            // matching what readFile expects.
            ByteArrayInputStream in = new ByteArrayInputStream(data.getBytes(UTF_8));
            // append=false truncates an existing file. The file is created if absent, but a
            // missing parent directory makes this throw and the method return false.
            FileOutputStream os = new FileOutputStream(file, false);
            try {
                Kits.copy(in, os);
            } finally {
                Kits.close(in, os);
            }
            // Reached only when the copy completed without an exception.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 生成密钥
     *
     * @param context Context
     * @return 密钥字符串
     */
    public static String createKey(Context context) {
        // Parts are joined without separators in a fixed order. Reordering, adding or removing a
        // part changes the key produced for the same device and app.
        StringBuilder keyBuilder = new StringBuilder();

        String hardware = Build.HARDWARE;
        // An empty or missing part is skipped rather than failing the call. If every part is
        // missing, the result is the empty string.
        if (!Kits.isEmpty(hardware)) {
            keyBuilder.append(hardware);
        }

        String deviceID = getDeviceId(context);
        if (!Kits.isEmpty(deviceID)) {
            keyBuilder.append(deviceID);
        }

        String sn = getDeviceSerialNumber();
        if (!Kits.isEmpty(sn)) {
            keyBuilder.append(sn);
        }

        // The signature plus package name ties the key to this app's signing certificate and
        // package.
        String sign = getSignaturePacageName(context);
        if (sign != null) {
            keyBuilder.append(sign);
        }
        return keyBuilder.toString();
    }

    /**
     * 获取设备的 device ID
     *
     * @param context Application 的Context
     * @return Device ID
     */
    private static String getDeviceId(Context context) {
        try {
            // Any failure is printed and gives null, which createKey skips.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备序列号
     *
     * @return 序列号
     */
    private static String getDeviceSerialNumber() {
        try {
            // Reads Build.SERIAL by reflection; a missing field or an access failure yields null.
            return (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * 获取APP 的签名
     *
     * @param context Application的Context
     * @return 签名字符串加包名
     */
    private static String getSignaturePacageName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // No package info or no signatures gives null, which createKey leaves out of the key.
            if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return null;
            }
            // Only the first signature is used. toCharsString renders it as hex characters, and
            // the package name is appended after it.
            return packageInfo.signatures[0].toCharsString() + packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
