/*
 * Static string helpers: random alphanumeric strings, null/blank/empty checks, and regex checks
 * for alphanumeric text and phone numbers. randomPrefix is computed once, when the class loads,
 * from randomString(5) plus a dash.
 */
package com.calmevel.android.swellpro.http.util;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static String randomPrefix = randomString(5) + "-";
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};
    /**
     * 获取n位的随机字符串
     */
    public static String randomString(int length) {
        // The digits appear twice in this 72-character pool, so each digit is drawn with
        // probability 2/72 and each letter with 1/72.
        String str = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] buff = str.toCharArray();
        // A length below 1 returns null, not an empty string.
        if (length < 1) {
            return null;
        }
        char[] s = new char[length];

        for (int i = 0; i < s.length; i++) {
            // A new Random is created for each character.
            s[i] = buff[new Random().nextInt(buff.length)];
        }
        return new String(s);
    }

    /**
     * 验证是否数字加字母
     */
    public static boolean isAlphanumeric(String str) {
        String regex = "^[0-9a-zA-Z]+$";
        // Leading and trailing whitespace is ignored; null input throws NullPointerException from
        // trim().
        return Pattern.compile(regex).matcher(str.trim()).matches();
    }

    public static boolean isLengthBetween(String str, int min, int max) {
        // Blankness is tested after trimming, but the length check uses the untrimmed string, so "
        // ab" passes with min 4.
        return isNotBlank(str) && str.length() >= min && str.length() <= max;
    }

    public static boolean allNotBlank(String... strings) {
        boolean flag = true;
        for (String str : strings) {
            // The loop visits every argument, but once flag is false the && stops the remaining
            // checks; calling with no arguments returns true.
            flag = flag && str != null && str.trim().length() != 0;
        }
        return flag;
    }


    /**
     * 判断字符串是否是手机号
     *
     * @return boolean
     */
    public static boolean isPhoneNumber(String username) {
        if (isBlank(username)) {
            return false;
        }
        // Matches exactly 11 characters: a three-digit prefix from the listed groups followed by 8
        // digits.
        String regExp = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[6-8])|(170)|(18[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(username);
        return m.matches();

    }

    public static boolean isNotEmpty(String str) {
        // A string of only whitespace counts as not empty here, unlike isNotBlank.
        return (str != null && str.length() != 0);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
