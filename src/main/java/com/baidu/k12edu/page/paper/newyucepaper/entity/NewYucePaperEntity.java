/*
 * Serializable record for one paper: an id, a cover flag, two ranking strings, and the cover
 * entities that hold names and scores.
 */
package com.baidu.k12edu.page.paper.newyucepaper.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答案详情的entity
 */
public class NewYucePaperEntity implements Serializable {
    /**
     * These give the "1" and "0" values that the haveCover field holds.
     */
    public static final String HAS_COVER = "1";
    public static final String HAS_NO_COVER = "0";
    public String paperId; //本套试卷的id
    public String haveCover; //标识正真的答题卡是否存在 "1"span存在，“0”表示不存在
    public String quanguo; //全国的排列情况，空表示没有
    public String toplist; //全班的排列情况，没有表示没有
    public ArrayList<NewYuceCoverEntity> cover;//跟checkGroup对应的具体名称和分数等 只有存在真实答题卡的时候才有
}
