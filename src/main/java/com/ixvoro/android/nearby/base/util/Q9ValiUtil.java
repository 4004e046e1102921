/*
 * Validates and classifies courier bill codes against a shared static list of Q9Rule entries. A
 * rule applies when the code starts with its preString and has exactly its totalLength. checkMatch
 * also requires the code to be alphanumeric. For the 50/51, 6/7 and 56/58 electronic formats it
 * pulls one check character out of the code and verifies it with checkElectronBillCode over the
 * rest. getMatchRule returns the first fitting rule in list order, and the kind, type-code and
 * amount/site helpers all read fields of a rule. setRuleList replaces the list that every method
 * reads.
 */
package com.ixvoro.android.nearby.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.nearby.base.model.Q9Rule;

import java.util.ArrayList;
import java.util.List;

public class Q9ValiUtil {
    static final String tag = "Q9ValiUtil";

    /**
     * A separate regular expression of anchored alternatives, each a fixed prefix followed by a
     * fixed number of characters. The methods below match against ruleList instead, so editing
     * this pattern does not change their results, and editing the rules does not change the
     * pattern.
     */
    public static final String MATCH_RULER = "(^\\b(?=\\w)(0000|D000|B000|A000|BXA0|E000|TEST|HTKY|GDHD|HTWL).{9}$)" +//快递员四联单条形码规则
            "|(^\\b(?=\\w)(000)\\d{10}$)" +//快递员五联单条形码规则
            "|(^\\b(?=\\w)(C0000|02000|Z0000)\\d{8}$)" +//快递员三联单条形码规则

            "|(^\\b(?=\\w)(0000000|HD00000)\\d{6}$)" +//快递员物料单条形码规则
            "|(^\\b(?=\\w)(02|HD|FC|K8).{11}$)" +//快递员面单
            "|(^\\b(?=\\w)(D90000)\\d{7}$)" +//快递员特殊面单
            "|(^\\b(?=\\w)(1)\\d{11}$)" +          //SAP面单
            "|(^\\b(?=\\w)(21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|36|37|41|39|40|42|43)\\d{10}$)" +//广东地区在用的128码
            "|(^\\b(?=\\w)(Q).{8}$)" +//快递员封车规则
            "|(^\\b(?=\\w)(50|51)\\d{12}$)";//云打印面单


    /**
     * Filled with the defaults from getList when the class loads; the static methods read it
     * through getRuleList.
     */
    static List<Q9Rule> ruleList = getList();

    //设置匹配规则
    public static void setRuleList(List<Q9Rule> rules) {
        if (rules != null) {
            // A null argument is ignored; otherwise the caller's list object itself becomes the
            // rule set, so later edits to that list change matching.
            ruleList = rules;
        }
    }

    public static List<Q9Rule> getRuleList() {
        // Rebuilds the default list if the field is ever null.
        if (ruleList == null) {
            ruleList = getList();
        }
        return ruleList;
    }

    //匹配规则
    public static boolean checkMatch(String billcode) {
        // Returns false for null or empty input and when no rule fits. A plain matching rule
        // yields true, while the check-digit formats yield whatever checkElectronBillCode returns.
        boolean result = false;
        if (!TextUtils.isEmpty(billcode)) {
            // Any character outside ASCII letters and digits fails every rule, even when prefix
            // and length fit.
            String ruler = "^[A-Za-z0-9]+$";
            int len = billcode.length();
            // The check-digit branches break at the first fitting rule, but the plain branch keeps
            // looping, so its true can only be overwritten by a later check-digit branch.
            for (Q9Rule rule : getRuleList()) {
                //前缀匹配
                if (billcode.startsWith(rule.preString)) {
                    //长度匹配
                    if (len == rule.totalLength &&
                            billcode.matches(ruler)) {//数字和字符均符合
                        //进一步验证数字和数字字母情况
                        if ((billcode.startsWith("50") || billcode.startsWith("51")) &&
                                len == 14) {
                            // For a 14-character 50/51 code with indices 0 to 13, the check
                            // character is index 11 and the body is indices 0–6, 8, 10, 12 and 13;
                            // indices 7 and 9 take no part in the calculation.
                            String checkCode = billcode.substring(len - 3, len - 2);
                            String lastBillCode = billcode.substring(0, len - 7) + billcode.substring(len - 6, len - 5) + billcode.substring(len - 4, len - 3) + billcode.substring(len - 2);
                            result = checkElectronBillCode(lastBillCode, checkCode);
                            break;
                        } else if ((billcode.startsWith("7") || billcode.startsWith("6")) && len == 14) {
//                            7、6开头电子面单的校验
                            String checkCode = billcode.substring(len - 7, len - 6);
                            // For a 14-character 7/6 code the check character is index 7 and the
                            // body is the other 13 characters.
                            String lastBillCode = billcode.substring(0, len - 7) + billcode.substring(len - 6);
                            result = checkElectronBillCode(lastBillCode, checkCode);
                            break;
                        } else if ((billcode.startsWith("58") || billcode.startsWith("56")) && len == 16) {
                            String checkCode = billcode.substring(len - 9, len - 8);
                            // For a 16-character 58/56 code the check character is again index 7
                            // and the body is the other 15 characters.
                            String lastBillcode = billcode.substring(0, len - 9) + billcode.substring(len - 8);
                            result = checkElectronBillCode(lastBillcode, checkCode);
                            break;
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 电子码校验规则
     */
    private static boolean checkElectronBillCode(String billcode, String checkcode) {
        //运单编码＋校验码，自右至左（从校验码位到运单编码首位）逐位处理，
        // 偶数序号（从0起）的数字保持不变，奇数序号的数字乘以２，结果大于９时减去９，
        // 全部累计求和，和能被１０整除时校验通过。
        int tempTotal = 0;

        // Position counted from the right end, with the appended check character at 0; odd
        // positions are doubled.
        int procNum = 0;      //奇偶系数
        String idCurrCheckDigit = "";
        String validateCodeOriginal = "";
        int idCurrProcDigit = 0;

        // 设置校验码
        validateCodeOriginal = billcode + checkcode.substring(0, 1);
        // The check character is appended at the end so the right-to-left loop reaches it first,
        // at even position 0.
        int len = validateCodeOriginal.length();
        //校验码
        for (int currentProcDigit = len - 1; currentProcDigit >= 0; currentProcDigit--) {

            idCurrCheckDigit = validateCodeOriginal.substring(currentProcDigit, currentProcDigit + 1); //制定索引值得字符，1为长度

            try {
                // A letter anywhere in the body or check character makes valueOf throw, which is
                // logged and turns into false.
                idCurrProcDigit = Integer.valueOf(idCurrCheckDigit);
            } catch (Exception e) {
                Log.e(tag, "checkElectronBillCode failed:", e);
                return false;
            }

            //根据校验规则获取
            if (procNum % 2 != 0) {
                idCurrProcDigit *= 2;
                // Doubling a digit gives at most 18, so subtracting 9 maps 10–18 to 1–9, the digit
                // sum of the product.
                if (idCurrProcDigit > 9) {  //结果大于９时减去９
                    idCurrProcDigit -= 9;
                }
            }
            procNum++;

            tempTotal += idCurrProcDigit; // 累计求和
        }
        // Example: body 12 with check 5 gives 5 + 2·2 + 1 = 10, which passes; check 6 gives 11 and
        // fails.
        if ((tempTotal % 10) == 0)   // 模数
        {
            return true;
        } else {
            return false;
        }
    }

    public static Q9Rule getMatchRule(String billcode) {
        // Only prefix and length count here, with no character or check-digit test, and list order
        // decides overlaps: a 13-character code starting 0000000 returns the 0000 rule, because
        // that rule comes first.
        if (!TextUtils.isEmpty(billcode)) {
            for (Q9Rule rule : getRuleList()) {
                //前缀筛选
                if (billcode.startsWith(rule.preString)
                        //长度筛选
                        && billcode.length() == rule.totalLength) {
                    return rule;
                }
            }
            return null;
        }
        return null;
    }

    public static String getKindName(String billcode) {
        // Null when the code is null, empty or fits no rule.
        Q9Rule rule = getMatchRule(billcode);
        if (rule == null) {
            return null;
        }
        return rule.kind;
    }

    /**
     * 判断是否回单
     */
    public static boolean isReturnBill(String billcode) {
        // Only the prefix is tested, with no length or rule lookup; a null code throws.
        return billcode.startsWith("63");
    }

    /**
     * 判断单号是否为COD 代收货款类型
     */
    public static boolean isCODBill(String billcode) {
        return billcode.startsWith("24");
    }

    /**
     * 判断是否为到付
     */
    public static boolean isPayBill(String billcode) {
        // Goes through getMatchRule, so both prefix and length must fit a rule whose kind is 到付.
        Q9Rule rule = getMatchRule(billcode);
        if (rule != null) {
            if (TextUtils.equals(rule.kind, "到付")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据单号归类是否需要输入面单金额
     */
    public static boolean needMoney(Q9Rule rule) {
        // The rule and its kind must be non-null, or the equals call throws.
        return rule.kind.equals("代收货款")
                || rule.kind.equals("到付")
                || rule.kind.equals("保价单");
    }

    /**
     * 根据单号规则是否需要输入面单基站
     */
    public static boolean needSite(Q9Rule rule) {
        // Decided by preString alone, which with the default list matches exactly the D000 and
        // B000 rules.
        return rule.preString.equals("D000")
                || rule.preString.equals("B000");
    }

    /**
     * 根据面单规则类型转换成类型码
     */
    public static String getTypeCode(Q9Rule rule) {
        // Maps the seven kinds used in getList to codes 01–07 and returns null for any other kind;
        // a null rule or kind throws.
        String result = rule.kind.equals("到付") ? "01"
                : rule.kind.equals("代收货款") ? "02"
                : rule.kind.equals("普通") ? "03"
                : rule.kind.equals("回单") ? "04"
                : rule.kind.equals("大包单") ? "05"
                : rule.kind.equals("保价单") ? "06" : rule.kind.equals("优洗") ? "07" : null;
        return result;
    }

    /**
     * Default rules; order matters because getMatchRule returns the first fit.
     */
    private static ArrayList<Q9Rule> getList() {
        ArrayList<Q9Rule> list = new ArrayList<>();
        list.add(new Q9Rule("001", "四联单", "0000", 9, 13, "普通"));
        list.add(new Q9Rule("002", "五联单", "000", 10, 13, "普通"));
        list.add(new Q9Rule("003", "三联单", "C0000", 8, 13, "普通"));

        list.add(new Q9Rule("004", "代收", "D000", 9, 13, "代收货款"));
        list.add(new Q9Rule("006", "到付面单", "B000", 9, 13, "到付"));
        list.add(new Q9Rule("007", "物料部发货面单", "0000000", 6, 13, "普通"));
        list.add(new Q9Rule("010", "广东五联单2", "02", 11, 13, "普通"));
        list.add(new Q9Rule("011", "广东五联单1", "02000", 8, 13, "普通"));
        list.add(new Q9Rule("013", "发货标签", "10", 10, 12, "普通"));
        list.add(new Q9Rule("073", "封箱标签", "11", 10, 12, "普通"));

        list.add(new Q9Rule("075", "O2O寄件", "12", 8, 10, "普通"));
        list.add(new Q9Rule("014", "VIP面单", "A000", 9, 13, "普通"));
        list.add(new Q9Rule("015", "特种面单", "BXA0", 9, 13, "保价单"));
        list.add(new Q9Rule("016", "广东子母单", "Z0000", 8, 13, "普通"));
        list.add(new Q9Rule("017", "广东回单", "HD00000", 6, 13, "回单"));
        list.add(new Q9Rule("018", "淘宝面单", "E000", 9, 13, "普通"));

        list.add(new Q9Rule("019", "回单专用", "HD", 11, 13, "回单"));
        list.add(new Q9Rule("020", "中心发车单", "FC", 11, 13, "普通"));

        list.add(new Q9Rule("021", "TEST", "TEST", 9, 13, "普通"));
        list.add(new Q9Rule("022", "班车封扣", "Q", 8, 9, "普通"));
        list.add(new Q9Rule("023", "四联单(128码)", "21", 10, 12, "普通"));
        list.add(new Q9Rule("024", "五联单(128码)", "22", 10, 12, "普通"));
        list.add(new Q9Rule("025", "三联单(128码)", "23", 10, 12, "普通"));
        list.add(new Q9Rule("026", "代收(128码)", "24", 10, 12, "代收货款"));
        list.add(new Q9Rule("027", "到付面单(128码)", "25", 10, 12, "到付"));
        list.add(new Q9Rule("028", "物料部发货面单(128码)", "26", 10, 12, "普通"));
        list.add(new Q9Rule("029", "广东五联单2(128码)", "27", 10, 12, "普通"));

        list.add(new Q9Rule("030", "广东五联单1(128码)", "28", 10, 12, "普通"));

        list.add(new Q9Rule("032", "发货标签(128码)", "30", 10, 12, "普通"));
        list.add(new Q9Rule("033", "VIP(128码)", "31", 10, 12, "普通"));
        list.add(new Q9Rule("034", "特种面单(128码)", "32", 10, 12, "保价单"));
        list.add(new Q9Rule("035", "广东子母单(128码)", "33", 10, 12, "普通"));
        list.add(new Q9Rule("036", "广东回单(128码)", "34", 10, 12, "回单"));
        list.add(new Q9Rule("037", "淘宝专用(128码)", "35", 10, 12, "普通"));
        list.add(new Q9Rule("038", "回单专用(128码)", "360", 9, 12, "回单"));
        list.add(new Q9Rule("039", "中心发车单(128码)", "37", 10, 12, "普通"));
        list.add(new Q9Rule("040", "内件信封(128码)", "41", 10, 12, "普通"));

        list.add(new Q9Rule("041", "班车封口(128码)", "39", 10, 12, "普通"));
        list.add(new Q9Rule("042", "内件", "HTKY", 9, 13, "普通"));
        list.add(new Q9Rule("043", "广东回单2", "GDHD", 9, 13, "回单"));
        list.add(new Q9Rule("044", "北京代收货款", "K8", 11, 13, "代收货款"));
        list.add(new Q9Rule("045", "物料发放面单", "HTWL", 9, 13, "普通"));
        list.add(new Q9Rule("046", "大包单", "40", 10, 12, "大包单"));
        list.add(new Q9Rule("047", "分拨包签", "42", 10, 12, "大包单"));

        // The 50 and 51 rules, at total length 14, are the codes checkMatch verifies through the
        // index-11 check character.
        list.add(new Q9Rule("050", "电子面单(50)", "50", 12, 14, "普通"));
        list.add(new Q9Rule("051", "电子面单(51)", "51", 12, 14, "普通"));
        list.add(new Q9Rule("052", "直营点部面单", "61", 10, 12, "普通"));
        list.add(new Q9Rule("060", "特大包", "43", 10, 12, "大包单"));
        list.add(new Q9Rule("063", "回单专用(主单)", "63", 10, 12, "普通"));
        // Together with the 6 rule below, single-character prefixes of length 14 that checkMatch
        // verifies through the check character at index 7.
        list.add(new Q9Rule("070", "菜鸟电子面单", "7", 13, 14, "普通"));
        list.add(new Q9Rule("369", "供应链回单专用(返单)", "369", 9, 12, "回单"));
        list.add(new Q9Rule("639", "供应链回单专用(主单)", "639", 9, 12, "普通"));
        list.add(new Q9Rule("649", "供应链专用面单", "649", 9, 12, "普通"));
        list.add(new Q9Rule("66", "优洗面单", "66", 10, 12, "优洗"));
        // The 16-character 58 and 56 formats, also verified through the check character at index
        // 7.
        list.add(new Q9Rule("58", "电子面单(58)", "58", 14, 16, "普通"));
        list.add(new Q9Rule("56", "电子面单(56)", "56", 14, 16, "普通"));
        list.add(new Q9Rule("60", "京东电子面单", "6", 13, 14, "普通"));
        return list;
    }
}
