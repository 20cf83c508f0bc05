/*
 * Static string helpers for random token generation, emptiness and blankness checks, length ranges
 * and regex format checks. The blank checks trim before testing, whereas isNotEmpty counts
 * whitespace as content.
 */
package com.calmevel.android.swellpro.http.client;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String[] HEX_DIGITS = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};
    private static long lastId = 0;
    /**
     * Computed once when the class loads, five random characters followed by a hyphen, e.g.
     * "a9Kq2-".
     */
    private static String prefix = randomString(5) + "-";

    /**
     * 生成任意个数以内的随机字符串，可以包括大小写和数字
     *
     * @param length 随机字符串的个数
     * @return 随机生成的字符串，length小于1时返回null
     */
    public static String randomString(int length) {

        // Digits appear twice in this 72-character pool, so each digit is twice as likely to be
        // drawn as each letter.
        String s = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] str = s.toCharArray();
        if (length < 1) {
            return null;
        }
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // Each character draws an index in [0, 72) from a newly created Random.
            randBuffer[i] = str[(new Random()).nextInt(str.length)];
        }
        return new String(randBuffer);
    }

    /**
     * 判断字符串不为Null并且不为空
     *
     * @return 结果
     */
    public static boolean isNotEmpty(String val) {
        return val != null && val.length() != 0;

    }

    /***
     * 判断字符串非空白且长度在[minlen, maxlen]范围内
     */
    public static boolean isLengthInRange(String str, int minlen, int maxlen) {

        // Length is measured on the untrimmed string, so " ab " has length 4 and passes a range of
        // 3 to 4.
        return isNotBlank(str) && (str.length() >= minlen && str.length() <= maxlen);
    }

    /**
     * 如果所有字符串都 @see isNotBlank ，返回true。否则，返回false
     */
    public static boolean allNotBlank(String... strs) {
        boolean result = true;
        for (String s : strs) {
            // Once result is false the && short-circuits, so later null entries are never
            // dereferenced; an empty argument list returns true.
            result = result && s != null && s.trim().length() != 0;
        }
        return result;
    }

    /**
     * 传入字符串，看看是否非null并且trim后不为空。
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }

    /**
     * 字符串是否是空。如果字符串是null,或者trim后的字符串长度是0，也返回true。否则，返回false。
     *
     * @return true if the given string is null or the length of it is zero.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 电话号码是否合理
     */
    public static boolean isPhoneNumber(String str) {
        // Blank input returns false before the regex runs.
        if (isBlank(str)) {
            return false;
        }
        // Requires exactly 11 digits, one of the listed three-character prefixes followed by eight
        // digits, e.g. 13900000000 matches through 13[0-9].
        String regex = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[6-8])|(170)|(18[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 只能由数字和字母组成
     */
    public static boolean isAlphanumeric(String str) {
        Pattern p = Pattern.compile("^[0-9a-zA-Z]+$");
        // The input is trimmed first, so surrounding spaces are ignored, and + requires at least
        // one character.
        Matcher m = p.matcher(str.trim());
        return m.matches();
    }
}
