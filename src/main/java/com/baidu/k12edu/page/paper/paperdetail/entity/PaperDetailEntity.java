/*
 * Holds one paper's detail as public fields that PaperDetailManager.parsePaperDetail fills from
 * the JSON response, implements Serializable with a fixed serialVersionUID, and prints only id,
 * title, author, hit rate and useful count from toString.
 */
package com.baidu.k12edu.page.paper.paperdetail.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试卷详情实体
 *
 */
public class PaperDetailEntity implements Serializable {

    private static final long serialVersionUID = -1200339475271607953L;
    public String mPaperId; // 试卷id
    public String mPaperTitle; // 试卷title
    public String mAuthor; // 作者
    public int mHitRate; // 命中率
    public int mUseful; // 有用
    public String mCourse; // 课程
    public String mYear; // 年份
    public int mNature;
    /**
     * One entry per element of the response's desc.c array, in order, with an empty string where
     * an element was null.
     */
    public ArrayList<String> mDescriptions; // 描述内容

    @Override
    public String toString() {
        return "id:" + mPaperId + " title:" + mPaperTitle + " mAuthor:" + mAuthor + " mHitRate:" + mHitRate
                + " mUseful:" + mUseful;
    }
}
