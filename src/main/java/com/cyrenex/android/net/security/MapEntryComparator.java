/*
 * Orders map entries as if comparing each entry's key text followed by its value text, without
 * building the joined strings.
 */
package com.cyrenex.android.net.security;

import java.util.Comparator;
import java.util.Map;

public class MapEntryComparator<K, V> implements Comparator<Map.Entry<K, V>> {
    @Override
    public int compare(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
        if (lhs == rhs) return 0;
        String key1 = lhs.getKey().toString();
        String value1 = "";
        // A value that parses to null counts as an empty string.
        Object o = ValueParseUtil.parseValue(lhs.getValue(), String.class);
        if (o != null) {
            value1 = String.valueOf(o);
        }
        String key2 = rhs.getKey().toString();
        String value2 = "";

        Object o1 = ValueParseUtil.parseValue(rhs.getValue(), String.class);
        if (o1 != null) {
            value2 = String.valueOf(o1);
        }

        int l1 = key1.length();
        int l2 = key2.length();
        int l3 = value2.length();
        int i = 0;
        // Index i walks the virtual string key2+value2: below l2 it reads key2, from there value2
        // at i-l2.
        for (; i < l1; i++) {
            int c1 = key1.charAt(i), c2;
            if (i < l2) {
                c2 = key2.charAt(i);
            } else {
                // Running past key2+value2 with an equal prefix means the left side is longer, so
                // it sorts after.
                if (i >= l2 + l3) return 1;
                c2 = value2.charAt(i - l2);
            }
            if (c1 > c2) {
                return 1;
            } else if (c1 < c2) {
                return -1;
            }
        }
        l1 = value1.length();
        int j = 0;
        // For ("ab","c") against ("a","bd"), this compares "abc" with "abd" and returns -1 at 'c'
        // < 'd'.
        for (; j < l1; j++, i++) {
            int c1 = value1.charAt(j), c2;
            if (i < l2) {
                c2 = key2.charAt(i);
            } else {
                if (i >= l2 + l3) return 1;
                c2 = value2.charAt(i - l2);
            }
            if (c1 > c2) {
                return 1;
            } else if (c1 < c2) {
                return -1;
            }
        }

        // All of the left matched; equal lengths give 0, a shorter left gives -1.
        return i < l2 + l3 ? -1 : (i > l2 + l3 ? 1 : 0);
    }
}
