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

    public int compareKeys(String paramString1, String paramString2) {
        int i = paramString1.compareTo(paramString2);

        // 字符串相等时不返回 0，按长度决定先后
        if (i == 0) {
            if (paramString1.length() > paramString2.length()) {
                i = 1;
            } else {
                i = -1;
            }
        }

        return i;
    }
}
