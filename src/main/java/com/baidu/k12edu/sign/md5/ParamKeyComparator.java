/*
 * Orders parameter keys by String.compareTo, which is ASCII order for ASCII keys, for the TreeSet
 * in Md5Signer.buildQueryString; it never reports two keys as equal.
 */
package com.baidu.k12edu.sign.md5;

import java.util.Comparator;

/**
 * key生序排列，按照 ASCII 码排列
 *
 */
final class ParamKeyComparator implements Comparator {
    @Override
    public int compare(Object objectA, Object objectB) {
        return compareKeys((String) objectA, (String) objectB);
    }

    public int compareKeys(String key1, String key2) {
        int i = key1.compareTo(key2);

        // 字符串相等时不返回 0，按长度决定先后
        if (i == 0) {
            // Equal keys have equal length, so this returns -1 and a TreeSet using this comparator
            // stores equal keys as separate entries.
            if (key1.length() > key2.length()) {
                i = 1;
            } else {
                i = -1;
            }
        }

        return i;
    }
}
