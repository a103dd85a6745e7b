/*
 * A Serializable holder for a paper's details, with public fields that are filled in directly by
 * whoever builds it. The fixed serialVersionUID keeps the serialized form stable as long as the
 * fields stay compatible. toString prints only the id, title, author, hit rate and useful count.
 */
package com.baidu.k12edu.page.paper.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试卷详情
 */

public class PaperDetailEntity implements Serializable{
    /**
     * Because this value is fixed rather than generated, a rebuild of the class does not on its
     * own break deserialization of stored instances.
     */
    private static final long serialVersionUID = -1200339475271607953L;
    public String mPaperId;
    public String mPaperTitle;
    // 作者
    public String mAuthor;
    // 命中率
    public int mHitRate;
    // 有用人数
    public int mUseful;
    // 年份
    public String mYear;
    // 科目
    public String mCourse;
    // 性质
    public int mNature;
    // 描述
    public ArrayList<String> mDescriptions;

    @Override
    public String toString() {
        // Example output: "id:p1 title:T mAuthor:A mHitRate:0 mUseful:0". Null strings print as
        // "null", and year, course, nature and descriptions are left out.
        return new StringBuilder()
                .append("id:")
                .append(mPaperId)
                .append(" title:")
                .append(mPaperTitle)
                .append(" mAuthor:")
                .append(mAuthor)
                .append(" mHitRate:")
                .append(mHitRate)
                .append(" mUseful:")
                .append(mUseful)
                .toString();
    }
}
