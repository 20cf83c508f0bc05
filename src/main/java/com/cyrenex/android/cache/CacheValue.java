/*
 * Carries one lookup result: value bytes, description bytes and hit count. computeHash uses the
 * same 31-multiplier polynomial as String.hashCode.
 */
package com.cyrenex.android.cache;

/**
 * 缓存中的一个实体
 */
public final class CacheValue {
    public byte[] value;
    public byte[] description;
    public byte hits;

    public static boolean isEmpty(String s) {
        return s == null || s.length() <= 0;
    }

    /**
     * 计算hashcode
     */
    public static int computeHash(String s) {
        int h = 0;
        if (s.length() > 0) {
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                h = 31 * h + chars[i];
            }
        }
        return h;
    }
}
