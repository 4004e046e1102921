/*
 * Static input validators that answer true or false for bill codes, site codes, emails, phone
 * numbers, six-digit codes, identity-card numbers and URL query strings, plus two
 * password-strength helpers that detect repeated or sequential characters. Most validators wrap
 * their matching in a try block and turn any exception, such as a null argument, into false.
 */
package com.ixvoro.android.nearby.base.util;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.log.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
    public static final String TAG = "CheckUtil";

    /**
     * 网点编码 纯数字和字母
     */
    static final String REGULAR_SITECODE = "[A-Za-z0-9]+";

    /**
     * 检查运单号
     */
    public static boolean checkBillCode(String billCode) {

        // checkMatch is evaluated twice, once for the log line and once for the result, so any
        // side effect it has happens twice.
        L.d(TAG, "billCode Check: " + Q9ValiUtil.checkMatch(billCode));
        return Q9ValiUtil.checkMatch(billCode);
    }

    /**
     * 检查网点编码
     */
    public static boolean checkSiteCode(String siteCode) {
        // Requires at least one character, and every character must be an ASCII letter or digit;
        // "A1b2" passes and "A-1" fails.
        return !TextUtils.isEmpty(siteCode) && siteCode.matches(REGULAR_SITECODE);
    }

    /**
     * 验证email
     */
    static public boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 验证手机号码
     */
    static public boolean checkMobileNumber(String mobileNumber) {
        boolean flag = false;
        try {
            flag = StringUtil.isPhoneNumber(mobileNumber);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 验证验证码
     */
    static public boolean checkNumberCode(String numberCode) {
        boolean flag = false;
        try {
            // matches() needs the whole string to be exactly six digits, so "123456" passes while
            // "1234567" or "12345a" fail.
            Pattern regex = Pattern.compile("\\d{6}");
            Matcher matcher = regex.matcher(numberCode);
            flag = matcher.matches();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 验证身份证格式
     */
    public static boolean checkIdCard(String id) {
        boolean flag = false;
        try {
            // Checks format only: 15 digits, or 17 digits followed by a digit or an X in either
            // case. No date or checksum test is done here, unlike IDValidator.
            Pattern regex = Pattern.compile("(^\\d{15}$)|(^\\d{17}(?:\\d|X|x)$)");
            Matcher matcher = regex.matcher(id);
            flag = matcher.matches();
        } catch (Exception e) {
        }
        return flag;
    }


    /**
     * 功能：身份证的有效验证
     * 地区：2字+    0-9   0-9 0-9 19或20  00-99    0-9    01-12   0-9  01-31      0-9 0-9     0-9
     */
    public static boolean IDValidator(String id) {
        /*基础正则验证*/
        id = id.toUpperCase();
        // Runs after toUpperCase, so a trailing lowercase x is accepted as X. A null id throws
        // here, before any check.
        Pattern regex = Pattern.compile("(^\\d{15}$)|(^\\d{17}(?:\\d|X)$)");
        Matcher matcher = regex.matcher(id);
        if (!matcher.matches()) {
            return false;
        }
        /*合法前两位*/
        String[] p = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82"};
        List asList = Arrays.asList(p);
        // The first two characters must be one of the listed region prefixes.
        if (!asList.contains(id.substring(0, 2))) {
            return false;
        }
        if (id.length() == 15) {
            try {
                // Fifteen-digit numbers carry a two-digit year, so the century "19" is prefixed.
                // For example, digits 6 to 11 of "850312" become "1985/03/12".
                String bir18 = "19" + id.substring(6, 8) + "/" + id.substring(8, 10) + "/" + id.substring(10, 12);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                Calendar minCal = format1.getCalendar();
                minCal.set(1900, 0, 1);
                Date minDate = minCal.getTime();
                minCal.setTime(new Date());
                Date maxDate = minCal.getTime();
                // SimpleDateFormat parses leniently, so "1985/02/30" becomes 1985-03-02.
                // Formatting it back gives a different string, and the equality test below rejects
                // it. The date must also lie between 1900-01-01 and now.
                Date date = format1.parse(bir18);
                String anotherBir18 = format1.format(date);
                if (date.before(minDate) || date.after(maxDate) || !TextUtils.equals(bir18, anotherBir18)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (id.length() == 18) {
            try {
                String bir18 = id.substring(6, 10) + "/" + id.substring(10, 12) + "/" + id.substring(12, 14);
                SimpleDateFormat format18 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                Calendar minCal = format18.getCalendar();
                minCal.set(1900, 0, 1);
                Date mindate18 = minCal.getTime();
                minCal.setTime(new Date());
                Date maxDate = minCal.getTime();
                Date date18 = format18.parse(bir18);
                String anotherBir18 = format18.format(date18);
                if (date18.before(mindate18) || date18.after(maxDate) || !TextUtils.equals(bir18, anotherBir18)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            // Checksum for 18-digit numbers: each of the first 17 digits is multiplied by its
            // weight and the products are summed.
            int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            char[] vi = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
            int remail = 0;
            for (int i = 0; i < 17; i++) {
                remail += Integer.parseInt(id.substring(i, i + 1)) * wi[i];
            }
            // The sum modulo 11 selects the expected last character. For example, a sum of 100
            // gives 100 % 11 = 1, so the id must end in '0'. A remainder of 2 means it must end in
            // 'X'.
            char vi1 = vi[remail % 11];
            char lastchar = id.substring(17, 18).charAt(0);
            if (vi1 != lastchar) {
                return false;
            }
        }
        return true;
    }

    static public boolean checkWebUrl(String webUrl) {
        boolean flag = false;
        try {
            // find() searches anywhere in the string for "?" followed by a key of word characters
            // or hyphens and "=". The value may be empty, so "page?id=" already returns true.
            Pattern regex = Pattern.compile("[?][\\w-]+[=]([\\w-]+)*");
            Matcher matcher = regex.matcher(webUrl);
            flag = matcher.find();
        } catch (Exception e) {
        }
        return flag;
    }

    //匹配某一数字或字母连续重复3次及以上.
    public static boolean isRepeat(String str) {
        // The back-reference \1{2,} needs the same character two more times, so "aaa" or "111"
        // match and "aab" does not. Case counts, so "aAa" does not match.
        String str1 = "([\\d]|[a-z]|[A-Z])\\1{2,}";
        Pattern pattern = Pattern.compile(str1);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 字母连续或数字连续：1234\abcd等,连续超过3位.通过ascll码来判断
     */
    public static boolean isOrderByLetter(String str) {
        // Every run of four or more letters, or four or more digits, is tested with isOrder,
        // stopping at the first ordered run. Mixed runs such as "ab12" never reach isOrder.
        String str1 = "([a-zA-Z]{4,})|([\\d]{4,})";
        Pattern pattern = Pattern.compile(str1);
        Matcher matcher = pattern.matcher(str);
        boolean boo = false;
        while (matcher.find()) {
            boo = isOrder(matcher.group());
            if (boo) {//匹配到一次连续就break啦~
                break;
            }
        }
        return boo;
    }

    /**
     * 0代表正序,1代表逆序,-1其他
     *
     * @return true 即为连续4位及以上
     */
    public static boolean isOrder(String result) {
        // Compares neighbouring character codes: raise is 0 when the next code is one higher, 1
        // when it is one lower, and -1 otherwise. count tracks how many steps in a row share the
        // same direction.
        boolean trend = false;
        List<Integer> list = stringToAscii(result);
        int i;
        int temp = -1;//判断前一位增减走向
        int raise = -1;//当前一位增减走向
        int count = 0;//同向连续计数

        if (list.size() > 1) {
            for (i = 0; i < list.size() - 1; i++) {
                raise = -1;
                if (list.get(i) == list.get(i + 1) + 1) {
                    raise = 1;
                } else if (list.get(i) == list.get(i + 1) - 1) {
                    raise = 0;
                }
                if (raise == -1) {
                    count = 0;
                } else {
                    // A change of direction restarts the run at 1, and a non-step resets it to 0.
                    // Tracing "1234": codes 49, 50, 51, 52 give raise 0 three times, so count goes
                    // 1, 2, 3 and the result is true. In "1232" the last step reverses, so count
                    // ends at 1.
                    if (raise != temp && temp != -1) {
                        count = 1;
                    } else {
                        count++;
                    }
                }
                temp = raise;
                // Three same-direction steps span four characters, which is the threshold the
                // result tests.
                if (count == 3) {
                    break;//匹配到了..跳出
                }
            }
            trend = (count >= 3);
        }
        return trend;
    }

    /**
     * 字符串转ASCII码列表
     */
    public static List<Integer> stringToAscii(String result) {
        char[] chars = result.toCharArray();
        List<Integer> list = new ArrayList<>();
        for (char a : chars) {
            list.add((int) a);
        }
        return list;
    }
}
