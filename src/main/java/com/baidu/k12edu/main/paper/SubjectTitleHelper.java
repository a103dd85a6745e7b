/*
 * Turns paper titles into colored text and maps numeric subject ids to names and drawables for the
 * paper center. The highlight methods trim the title and locate a subject name in it. They use
 * findSubjectRange when a subject id is given and findDefaultSubjectRange when there is none (-1),
 * then color that span with one fixed color resource. If nothing is found, the trimmed title comes
 * back uncolored. The lookup methods are independent switches or ternary chains over ids between
 * 16 and 28, and each returns a default entry for an id it does not list. Nothing is cached: every
 * call builds a new SpannableStringBuilder or asks Resources for the drawable again.
 */
package com.baidu.k12edu.main.paper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.k12edu.R;

/**
 * 试题中心有大量的学科高亮需求，统一管理
 */
public class SubjectTitleHelper {
    /**
     * 高亮学科
     */
    public static SpannableStringBuilder highlightSubject(Context ctx, String title) {
        // 解析字符串
        ForegroundColorSpan colorSpan;
        // The title is trimmed both here and when the builder is created, so the indices computed
        // on the trimmed string line up with the text they color; a null title throws
        // NullPointerException at trim(). Example: "高考理科数学真题" matches 理科数学 at [2,6), so characters
        // 2 to 5 are colored.
        int[] indexs = findDefaultSubjectRange(title.trim());
        SpannableStringBuilder ssb;
        // A start of -1 means no subject was found; the end value only matters when the start is
        // not -1.
        if (indexs[0] > -1) {
            colorSpan = new ForegroundColorSpan(ctx.getResources().
                    getColor(R.color.color_ff4bacee));
            ssb = new SpannableStringBuilder(title.trim());
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the subject
            // name from taking on the color.
            ssb.setSpan(colorSpan, indexs[0], indexs[1],
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(title.trim());
        }
        return ssb;
    }

    /**
     * Like highlightSubject, but when subjectId is not -1 only that subject's name (or its long
     * form for the math and combined ids) is searched. A title naming several subjects therefore
     * colors the one the caller asked for; -1 falls back to the default scan.
     */
    public static SpannableStringBuilder highlightSubjectForType(Context ctx, String title, int subjectId) {
        // 解析字符串
        ForegroundColorSpan colorSpan;
        SpannableStringBuilder ssb;

        if (subjectId != -1) {
            // Ids other than -1 are not rejected: findSubjectRange maps any unlisted id to 语文 and
            // searches the title for that name.
            int[] indexs = findSubjectRange(title.trim(), subjectId);
            if (indexs[0] > -1) {
                colorSpan = new ForegroundColorSpan(ctx.getResources().
                        getColor(R.color.color_ff4bacee));
                ssb = new SpannableStringBuilder(title.trim());
                ssb.setSpan(colorSpan, indexs[0], indexs[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb = new SpannableStringBuilder(title.trim());
            }
        } else {
            int[] indexs = findDefaultSubjectRange(title.trim());
            if (indexs[0] > -1) {
                colorSpan = new ForegroundColorSpan(ctx.getResources().
                        getColor(R.color.color_ff4bacee));
                ssb = new SpannableStringBuilder(title.trim());
                ssb.setSpan(colorSpan, indexs[0], indexs[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb = new SpannableStringBuilder(title.trim());
            }
        }
        return ssb;
    }

    /**
     * 清空高亮
     */
    public static SpannableStringBuilder emptyTitle(Context ctx, String title) {
        return new SpannableStringBuilder("");
    }

    /**
     * Returns {start, end} of the last occurrence of subject in title, end exclusive, or {-1, -1}
     * when subject is empty or absent; title must be non-null. Example: title "语文语文卷" with subject
     * "语文" gives {2, 4}.
     */
    private static int[] findRange(String title, String subject) {
        int[] indexs = {-1, -1};
        if (! TextUtils.isEmpty(subject)
                && title.contains(subject)) {
            indexs[0] = title.lastIndexOf(subject);
            indexs[1] = indexs[0] + subject.length();
        }
        return indexs;
    }

    /**
     * Maps the id to its short subject name using the same table as getSubjectLabel, with unlisted
     * ids becoming 语文, then searches the title for that name.
     */
    private static int[] findSubjectRange(String title, int subjectId) {
        String subject = subjectId == 25 ? "语文" :
                subjectId == 24 ? "英语" :
                        subjectId == 16 ? "理数" :
                                subjectId == 17 ? "文数" :
                                        subjectId == 18 ? "物理" :
                                                subjectId == 19 ? "化学" :
                                                        subjectId == 20 ? "生物" :
                                                                subjectId == 27 ? "历史" :
                                                                        subjectId == 26 ? "政治" :
                                                                                subjectId == 28 ? "地理" :
                                                                                        subjectId == 21 ? "理综" :
                                                                                                subjectId == 22 ? "文综" : "语文";
        int[] indexs  = findRange(title, subject);
        // Only ids 16, 17, 21 and 22 have a long form, so only they get a second search. For id
        // 16, the title "理科数学模拟" has no 理数 and then matches 理科数学 at {0, 4}.
        if (indexs[0] == -1
                && subjectId == 16) {
            indexs = findRange(title, "理科数学");
        } else if (indexs[0] == -1 && subjectId == 17) {
            indexs = findRange(title, "文科数学");
        } else if  (indexs[0] == -1 && subjectId == 21) {
            indexs = findRange(title, "理科综合");
        }else if  (indexs[0] == -1 && subjectId == 22) {
            indexs = findRange(title, "文科综合");
        }
        return indexs;
    }

    /**
     * Tests a fixed list of names in order and returns the range of the first name present, using
     * its last occurrence. Because TextUtils.isEmpty is checked first in each branch, an empty or
     * null title returns {-1, -1}.
     */
    private static int[] findDefaultSubjectRange(String title) {
        int[] indexs = {-1, -1};
        // The four-character names are tested first so that a title containing 理科数学 gets all four
        // characters colored rather than just 数学. The first name in the list that is present wins,
        // even if another subject appears later in the title.
        if (! TextUtils.isEmpty(title)
                && title.contains("文科数学")) {
            indexs[0] = title.lastIndexOf("文科数学");
            // The end offset adds the literal length of the matched name: 4 for these four names,
            // 2 for the two-character names below.
            indexs[1] = indexs[0] + 4;
        } else if (! TextUtils.isEmpty(title)
                && title.contains("理科数学")) {
            indexs[0] = title.lastIndexOf("理科数学");
            indexs[1] = indexs[0] + 4;
        } else if (!  TextUtils.isEmpty(title)
                && title.contains("文科综合")) {
            indexs[0] = title.lastIndexOf("文科综合");
            indexs[1] = indexs[0] + 4;
        } else if (!  TextUtils.isEmpty(title)
                && title.contains("理科综合")) {
            indexs[0] = title.lastIndexOf("理科综合");
            indexs[1] = indexs[0] + 4;
        } else if (! TextUtils.isEmpty(title)
                && title.contains("语文")) {
            indexs[0] = title.lastIndexOf("语文");
            indexs[1] = indexs[0] + 2;
        } else if (! TextUtils.isEmpty(title)
                && title.contains("英语")) {
            indexs[0] = title.lastIndexOf("英语");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title) && title.contains("数学")) {
            indexs[0] = title.lastIndexOf("数学");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title) && title.contains("理数")) {
            indexs[0] = title.lastIndexOf("理数");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title) && title.contains("文数")) {
            indexs[0] = title.lastIndexOf("文数");
            indexs[1] = indexs[0] + 2;
        } else if (! TextUtils.isEmpty(title) && title.contains("物理")) {
            indexs[0] = title.lastIndexOf("物理");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title) && title.contains("化学")) {
            indexs[0] = title.lastIndexOf("化学");
            indexs[1] = indexs[0] + 2;
        } else if (! TextUtils.isEmpty(title)
                && title.contains("生物")) {
            indexs[0] = title.lastIndexOf("生物");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title)
                && title.contains("历史")) {
            indexs[0] = title.lastIndexOf("历史");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title)
                && title.contains("地理")) {
            indexs[0] = title.lastIndexOf("地理");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title)
                && title.contains("政治")) {
            indexs[0] = title.lastIndexOf("政治");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title)
                && title.contains("文综")) {
            indexs[0] = title.lastIndexOf("文综");
            indexs[1] = indexs[0] + 2;
        } else if ( !  TextUtils.isEmpty(title)
                && title.contains("理综")) {
            indexs[0] = title.lastIndexOf("理综");
            indexs[1] = indexs[0] + 2;
        }
        return indexs;
    }

    /**
     * Ids 17 to 20 get their own icons; every other id, including 16 and the humanities ids, gets
     * gaokao_zhenti_lishu.
     */
    public static int getSubjectIconId(int subjectId) {

        int iconId = R.drawable.gaokao_zhenti_lishu;
        switch (subjectId) {
            case 17:
                iconId = R.drawable.gaokao_zhenti_wenshu;
                break;
            case 18:
                iconId = R.drawable.gaokao_zhenti_wuli;
                break;
            case 19:
                iconId = R.drawable.gaokao_zhenti_huaxue;
                break;
            case 20:
                iconId = R.drawable.gaokao_zhenti_shengwu;
                break;
            default:
                break;
        }
        return iconId;
    }

    /**
     * Covers only ids 16 to 20 and 27. Any other id, such as 25, yields 理数, whereas
     * getSubjectLabel maps 25 to 语文.
     */
    public static String getSubjectName(int subjectId) {
        String name = "理数";
        switch (subjectId) {
            case 16:
                name = "理数";
                break;
            case 17:
                name = "文数";
                break;
            case 18:
                name = "物理";
                break;
            case 19:
                name = "化学";
                break;
            case 20:
                name = "生物";
                break;
            case 27:
                name = "历史";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Each id in the subject table loads its own zhenti drawable, and unlisted ids get the yuwen
     * one; the drawable is fetched from Resources on every call.
     */
    public static Drawable getZhentiDrawable(Context context,final int subjectId){
        return subjectId == 25 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_yuwen): subjectId == 24 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_yingyu) :
                subjectId == 16 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_lishu) : subjectId == 17 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_wenshu) : subjectId == 18 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_wuli)
                        : subjectId == 19 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_huaxue) : subjectId == 20 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_shengwu)
                                : subjectId == 27 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_lishi) : subjectId == 26 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_zhengzhi)
                                        : subjectId == 28 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_dili) : subjectId == 21 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_lizong)
                                                : subjectId == 22 ? context.getResources().getDrawable(R.drawable.gaokao_zhenti_wenzong) : context.getResources().getDrawable(R.drawable.gaokao_zhenti_yuwen);
    }

    /**
     * Uses the same id table as getZhentiDrawable but picks the history-paper artwork; unlisted
     * ids get history_paper_chinese.
     */
    public static Drawable getHistoryPaperDrawable(Context context,final int subjectId){
        return subjectId == 25 ? context.getResources().getDrawable(R.drawable.history_paper_chinese): subjectId == 24 ? context.getResources().getDrawable(R.drawable.history_paper_english) :
                subjectId == 16 ? context.getResources().getDrawable(R.drawable.history_paper_li_math) : subjectId == 17 ? context.getResources().getDrawable(R.drawable.history_paper_wen_math) : subjectId == 18 ? context.getResources().getDrawable(R.drawable.ic_paper_wuli)
                        : subjectId == 19 ? context.getResources().getDrawable(R.drawable.ic_paper_huaxue) : subjectId == 20 ? context.getResources().getDrawable(R.drawable.ic_paper_shengwu)
                                : subjectId == 27 ? context.getResources().getDrawable(R.drawable.ic_paper_lishi) : subjectId == 26 ? context.getResources().getDrawable(R.drawable.ic_paper_zhengzhi)
                                        : subjectId == 28 ? context.getResources().getDrawable(R.drawable.ic_paper_dili) : subjectId == 21 ? context.getResources().getDrawable(R.drawable.history_paper_li_zong)
                                                : subjectId == 22 ? context.getResources().getDrawable(R.drawable.history_paper_wen_zong)
                                                        : context.getResources().getDrawable(R.drawable.history_paper_chinese);
    }

    /**
     * Gives the short subject name for each id with the same mapping as findSubjectRange; unlisted
     * ids map to 语文.
     */
    public static String getSubjectLabel(int subjectId){
        return subjectId == 25 ? "语文" : subjectId == 24 ? "英语" : subjectId == 16 ? "理数" : subjectId == 17 ? "文数"
                : subjectId == 18 ? "物理" : subjectId == 19 ? "化学" : subjectId == 20 ? "生物"
                : subjectId == 27 ? "历史" : subjectId == 26 ? "政治" : subjectId == 28 ? "地理" : subjectId == 21 ? "理综"
                : subjectId == 22 ? "文综" : "语文";
    }
}
