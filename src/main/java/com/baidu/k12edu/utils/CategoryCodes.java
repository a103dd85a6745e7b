/*
 * Maps Chinese subject and topic labels to uppercase ASCII codes through chained string equality
 * tests, and maps a set of fixed 24-character keys to the same topic codes. Each static method
 * works on its own with no shared state, and the private constructor keeps the class from being
 * instantiated. Subject lookups return null for unknown input, while both topic lookups fall back
 * to "TOPIC".
 */
package com.baidu.k12edu.utils;

public class CategoryCodes {

    private CategoryCodes(){}

    /**
     * Each test is written as "literal".equals(orig), so a null orig never throws and falls
     * through to the null default. Near-synonyms stay distinct: 文科数学 gives WENKESHUXUE while 文数
     * gives WENSHU.
     */
    public static String toSubjectCode(String orig) {
        String target =
          "数学".equals(orig) ? "SHUXUE" :
          "文科数学".equals(orig) ? "WENKESHUXUE" :
          "文数".equals(orig) ? "WENSHU" :
          "理科数学".equals(orig) ? "LIKESHUXUE" :
          "理数".equals(orig) ? "LISHU" :
          "语文".equals(orig) ? "YUWEN" :
          "英语".equals(orig) ? "YINGYU" :
          "文综".equals(orig) ? "WENZONG" :
          "理综".equals(orig) ? "LIZONG" :
          "物理".equals(orig) ? "WULI" :
          "化学".equals(orig) ? "HUAXUE" :
          "生物".equals(orig) ? "SHENGWU" :
          "政治".equals(orig) ? "ZHENGZHI" :
          "历史".equals(orig) ? "LISHI" :
          "地理".equals(orig) ? "DILI" :
          /* default */ null;
        return target;
    }

    public static String toTopicCode(String orig) {
        // Unmatched or null input yields "TOPIC" rather than null, so callers always receive a
        // non-null code.
        String target =
          "名人轶事".equals(orig) ? "ANECDOTE" :
          "历史传说".equals(orig) ? "LEGEND" :
          "民间故事".equals(orig) ? "FOLKTALE" :
          "寓言故事".equals(orig) ? "FABLE" :
          "幽默小品".equals(orig) ? "HUMOR" :
          "新闻报道".equals(orig) ? "NEWS" :
          "史地常识".equals(orig) ? "COMMONSENSE" :
          "科普文章".equals(orig) ? "SCIENCE" :
          "社会背景".equals(orig) ? "SOCIETY" :
          "政治经济".equals(orig) ? "POLITICS" :
          /* default */ "TOPIC";
        return target;
    }

    public static String hashToCode(String orig){
        // Keys are matched exactly and case-sensitively, and each gives one of the same ten codes
        // as toTopicCode, with "TOPIC" for anything else, null included.
        String target =
            "d44d4dfe04a1b0717fd5dda4".equals(orig)?"ANECDOTE":
                "6e5f03a1b0717fd5360cdca4".equals(orig)?"LEGEND":
                    "2100b7717fd5360cba1adba4".equals(orig)?"FOLKTALE":
                        "96d078d5360cba1aa811daa4".equals(orig)?"FABLE":
                            "5874310cba1aa8114431d9a4".equals(orig)?"HUMOR":
                                "1eadbd1aa8114431b90dd8a4".equals(orig)?"NEWS":
                                    "93bbaf114431b90d6c85c7a4".equals(orig)?"COMMONSENSE":
                                        "82b04331b90d6c85ec3ac6a4".equals(orig)?"SCIENCE":
                                            "6f90be0d6c85ec3a87c2c5a4".equals(orig)?"SOCIETY":
                                                "95ac6b85ec3a87c24028c4a4".equals(orig)?"POLITICS":
                                                    "TOPIC";
        return target;
    }

}
