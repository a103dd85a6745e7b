/*
 * Splits a URL on question marks into path and query strings, and turns the query into a map of
 * names to values.
 */
package com.baidu.k12edu.page.kaoti;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * Returns everything before the first '?' after trimming. An empty or blank url gives null,
     * while "?a=1" gives an empty path.
     */
    public static String getPath(String url) {
        url = url.trim();
        String[] arrays = url.split("[?]");
        String path = url.length() > 0 && arrays.length >= 1 && arrays[0] != null ? arrays[0] : null;
        return path;
    }

    private static String getQuery(String url) {
        url = url.trim();
        String[] arrays = url.split("[?]");
        String query = url.length() > 1 && arrays.length > 1 && arrays[1] != null ? arrays[1] : null;
        return query;
    }

    /**
     * Pairs are split on '&' and then on '='. For example, "a=1&b&c=2=3" yields a→1, b→"" and c→2.
     * A later duplicate name replaces the earlier value, and empty pairs are skipped.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        String query = getQuery(url);
        if (query == null) {
            return map;
        }
        String[] paramStrs = query.split("[&]");
        for (String param : paramStrs) {
            String[] strarr = param.split("[=]");
            if (strarr.length > 1) {
                map.put(strarr[0], strarr[1]);
            } else if (!strarr[0].isEmpty()) {
                map.put(strarr[0], "");
            }
        }
        return map;
    }
}
