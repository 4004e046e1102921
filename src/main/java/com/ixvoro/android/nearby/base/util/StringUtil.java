/*
 * Static string helpers for an Android app: parsing numbers with a zero fallback, checking,
 * masking and formatting phone numbers, formatting byte sizes, hashing text to hex, and a few view
 * and clipboard helpers. The only shared state is an atomic counter used by generateViewId, so the
 * other methods keep no state and work independently. formatPhone calls isPhoneNumber, and
 * shaEncrypt passes its digest to bytes2Hex.
 */
package com.ixvoro.android.nearby.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.widget.TextView;

import com.ixvoro.android.nearby.base.BaseContext;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil  {
    private StringUtil() {
    }

    /**
     * Next id that generateViewId hands out; it starts at 1, stays within 1..0x00FFFFFF and
     * changes only by compare-and-set.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private static String TAG = "StringUtil";

    public static void addRedAsterisk(TextView view, String text) {
        String content;
        // Only the full-width colon '：' is detected, and the text is cut at its first one, so
        // anything after it is dropped: "Name：x" becomes "Name*：" and "Name" becomes "Name*".
        if (text.contains("：")) {
            content = text.substring(0, text.indexOf("：")) + "*：";
        } else {
            content = text + "*";
        }
        SpannableString msp = new SpannableString(content);
        // Both spans cover the single asterisk character, raising it as superscript and tinting it
        // with the parsed hex color.
        msp.setSpan(new SuperscriptSpan(), content.indexOf("*"), content.indexOf("*") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#d13d38")), content.indexOf("*"), content.indexOf("*") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(msp);
    }

    /**
     * 兼容android 6.0 7.0 html支持度
     */
    public static Spanned fromHtml(String html) {
        // From API 24 the one-argument Html.fromHtml is deprecated, and FROM_HTML_MODE_LEGACY
        // keeps the parsing the older overload gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Removes every occurrence of the literal text "null", even inside a word, so "null city"
     * becomes " city"; the argument must not be null.
     */
    public static String ignoreNull(String str) {
        if (str.contains("null")) {
            str = str.replace("null", "");
        }
        return str;
    }

    public static void copyText(String text) {
        // Uses the context from BaseContext, so no Activity is needed; the text is copied as plain
        // text under the label "data".
        ClipboardManager cm = (ClipboardManager) BaseContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("data", text);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * 空字符串转为null字符串
     */
    public static String nullIfEmpty(@Nullable String str) {
        // A null argument also gives null, so callers get either null or a non-empty string.
        return TextUtils.isEmpty(str) ? null : str;
    }

    public static String secretMobile(String mobile) {
        // Masks the middle four digits of any 11-digit run, so "13812345678" becomes
        // "138****5678"; text without such a run comes back unchanged, and null or empty input
        // gives "".
        return TextUtils.isEmpty(mobile) ? "" : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * String转Int
     */
    public static int toInt(String src) {
        int dest = 0;
        if (!TextUtils.isEmpty(src)) {
            try {
                // Null, empty, non-numeric or out-of-range input such as "12a" or "9999999999"
                // leaves the result at 0, so a return of 0 cannot tell a failed parse from a real
                // zero.
                dest = Integer.valueOf(src);
            } catch (NumberFormatException e) {

            }
        }
        return dest;
    }

    /**
     * String转Long
     */
    public static long toLong(String src) {
        long dest = 0;
        if (!TextUtils.isEmpty(src)) {
            try {
                // Same fallback as toInt: blank or unparsable text, or a value beyond the long
                // range, returns 0.
                dest = Long.valueOf(src);
            } catch (NumberFormatException e) {

            }
        }
        return dest;
    }


    /**
     * String转Double  不处理
     */
    public static Double toDoubleRaw(String src) {
        Double dest = 0d;
        if (TextUtils.isEmpty(src)) {
            dest = 0d;
        } else {
            try {
                dest = Double.valueOf(src);
            } catch (NumberFormatException e) {
                Log.e("toDouble error", e.getMessage());
                dest = 0d;
            }
        }
        return dest;
    }

    /**
     * String转Double
     */
    public static Double toDouble(String src) {
        Double dest = 0d;
        if (TextUtils.isEmpty(src)) {
            dest = 0d;
        } else {
            try {
                // Rounds half-up to two decimals, so "3.14159" gives 3.14; the BigDecimal is built
                // from the already parsed double and so carries that double's binary value.
                dest = new BigDecimal(Double.valueOf(src)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } catch (NumberFormatException e) {
                Log.e("toDouble error", e.getMessage());
                dest = 0d;
            }
        }
        return dest;
    }

    public static String doubleToString(Double value) {
        try {
            // A null argument throws here and is caught, so the method returns null.
            return value.toString();
        } catch (Exception e) {
            Log.e("doubleToString error", e.getMessage());
            return null;
        }
    }

    /**
     * 检验文字  ASCII和UNICODE编码
     */
    public static boolean isLegalChar(String str) {
        // Null or empty input counts as legal.
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                // Allows tab, line feed, carriage return, 0x20–0xD7FF and 0xE000–0xFFFD. Each char
                // is one UTF-16 unit, so surrogate halves 0xD800–0xDFFF fail, and text with most
                // emoji returns false.
                if ((c == 0x9) || (c == 0xA) || (c == 0xD)
                        || ((c >= 0x20) && (c <= 0xD7FF))
                        || ((c >= 0xE000) && (c <= 0xFFFD))
                        || ((c >= 0x10000) && (c <= 0x10FFFF))) {

                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 不超过1024K返回K；如果超过1024K则返回M
     */
    public static String toUnit(long size) {
        // Negative sizes return null, and sizes under 1024 print as whole bytes, for example 512
        // gives "512B".
        if (size < 0) {
            return null;
        }
        long kb = 1024;
        if (size < kb) {
            return size + "B";
        }
        String unit = "M";
        DecimalFormat df = new DecimalFormat("#.##");
        double result = (double) size / kb;
        // size >> 20 is zero below 1 MiB, so 1536 prints "1.5K", while 3145728 is divided by 1024
        // twice and prints "3M"; larger sizes stay in M.
        if (size >> 20 == 0) {
            unit = "K";
        } else {
            result = result / kb;
        }
        return df.format(result) + unit;
    }

    /**
     * 是否为手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Matches exactly 11 digits, a listed three-digit prefix followed by eight digits; the
        // class [^4,\D] allows any digit except 4.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(16[6])|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 是否为固定电话
     */
    public static boolean isHomeNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Accepts either 0 plus a 2–3 digit area code and a 7–8 digit number (10 to 12
        // characters), or a first character other than 0 followed by 7–8 digits.
        Pattern p = Pattern.compile("(^[0]\\d{2,3}\\d{7,8}$)|(^[^0]\\d{7,8}$)");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 过滤非数字
     */
    public static String filterNonNumber(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Deletes every character that is not an ASCII digit, so "+86 138-1234" gives
                // "861381234".
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(str);
                str = m.replaceAll("");
            } catch (Exception e) {
                str = "";
            }
        }
        return str;
    }

    /**
     * 电话号码格式化
     */
    public static String formatPhone(String str) {
        //过滤条件判空，长度超过20的直接返回空
        if (TextUtils.isEmpty(str) || str.length() > 20) {
            return "";
        }
        //去掉国家码（中国号码：86）
        try {
            // Strips a leading optional '+', up to two zeros and "86", so "+8613812345678" becomes
            // "13812345678", which passes isPhoneNumber and is returned unformatted.
            Pattern p = Pattern.compile("^(\\+?0{0,2}86)");
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
            //已经是11位手机号码，直接返回
            if (isPhoneNumber(str)) {
            } else {
                //400、800开头的号码不属于手机及家庭电话，但是需要格式化
                p = Pattern.compile("^(400|800)(\\d{7})");
                m = p.matcher(str);
                if (m.find()) {
                    // m.end() is 10 here, so ten digits give "400-123-4567" and "40012345678"
                    // gives "400-123-4567-8".
                    if (str.length() > m.end()) {
                        str = str.substring(0, 3) + "-" + str.substring(3, 6) + "-" + str.substring(6, 10) + "-" + str.substring(10);
                    } else {
                        str = str.substring(0, 3) + "-" + str.substring(3, 6) + "-" + str.substring(6);
                    }
                } else {
                    // An optional area code (0 plus two digits for 01x or 02x, 0 plus three digits
                    // otherwise) is followed by a 7–8 digit local number starting with 2–9. Only
                    // the start is anchored, so trailing characters are kept.
                    p = Pattern.compile("^((0[1-2][0-9])|(0[3-9]\\d{2}))?([2-9]\\d{6,7})");
                    m = p.matcher(str);
                    if (m.find()) {
                        // The split follows the area code length: "01012345678" gives
                        // "010-12345678" and "075512345678" gives "0755-12345678".
                        if (str.startsWith("01") || str.startsWith("02")) {
                            str = str.substring(0, 3) + "-" + str.substring(3);
                        } else {
                            str = str.substring(0, 4) + "-" + str.substring(4);
                        }
                    } else {
                        str = "";
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a substring index past the end of a short string, makes the
            // result "".
            str = "";
        }
        return str;
    }

    // sNextGeneratedId的数据一直是递增变化的，超过0x00FFFFFF后回到1，避免溢出。
    public static int generateViewId() {
        // Returns the value read before the increment, so the first call gives 1. The loop retries
        // until its compare-and-set wins, so concurrent callers get distinct ids until the range
        // wraps.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                // 只有当sNextGeneratedId仍等于result时才更新成功，否则其他线程已修改，重试
                return result;
            }
        }
    }

    /**
     * SHA加密
     */
    public static String shaEncrypt(String strSrc) {
        // getBytes encodes with the platform default charset before hashing; the result is 64
        // lowercase hex characters.
        byte[] bt = strSrc.getBytes();
        MessageDigest md;
        String strDes = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return strDes;
    }

    public static String bytes2Hex(byte[] bts) {
        // An empty array gives "".
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff" and not
            // "ffffffff". A one-digit result gets a leading zero, so 10 becomes "0a" and every
            // byte takes two characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
