/*
 * Classifies numeric question-type codes: six fixed codes count as subjective, and code 1 alone
 * counts as single choice.
 */
package com.baidu.k12edu.page.kaoti.manager;

public class KaotiTypeUtil {
    /**
     * 职能：判断题型是否是主观问题
     *
     * @param qtype 判断题型
     */
    public static boolean isSubjectiveType(int qtype) {
        boolean result = qtype == 10
                || qtype == 7
                || qtype == 8
                || qtype == 11
                || qtype == 12
                || qtype == 13;

        return result;

    }

    public static boolean isSingleChoiceType(int qtype) {
        // Code 1 is outside the subjective set, so no code is both.
        boolean result = qtype == 1;

        return result;
    }
}
