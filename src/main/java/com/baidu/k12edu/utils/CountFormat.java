/*
 * Turns counts and second durations into short display strings, using the 万 (ten thousand) unit
 * for large counts and dropping a trailing ".0" from one-decimal values.
 */
package com.baidu.k12edu.utils;

public class CountFormat {

    public static final int SECONDS_PER_MINUTE = 60;

    public static String formatCount(long count) {
        //1-10000的显示原值
        if (count <= 10000) {
            return "" + count;
            //10000-100000的数显示为1.1万
        } else if (count > 10000 && count <= 100000) {
            // For example, 15000 gives 1.5 and "1.5万", while 20000 formats as "2.0", which is
            // trimmed to "2万".
            return formatOneDecimal(count / 10000.0f) + "万";
            //大于10万的显示为整数万，如11万
        } else {
            // Long division truncates, so 159999 becomes 15 and shows as "15万".
            return (int) (count / 10000) + "万";
        }
    }

    public static String formatOneDecimal(float value) {
        String result = String.format("%.1f", value);
        int index = result.indexOf(".0");
        if (index > 0) {
            return result.substring(0, index);
        }
        return result;
    }

    public static String formatMinutes(int seconds){
        // Float division keeps the fraction: 90 seconds gives "1.5", and 120 gives "2.0", which is
        // trimmed to "2".
        String result = String.format("%.1f", seconds / (float) SECONDS_PER_MINUTE);
        int index = result.indexOf(".0");
        if(index > 0){
            return result.substring(0, index);
        }
        return result;
    }
}
