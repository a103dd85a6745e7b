/*
 * One paper row as parsed from the list JSON, with every field kept as a string.
 */
package com.baidu.k12edu.page.paper.newpaper.model;

public class PaperItem {
    public String paperId; // 试卷ID
    public String paperName; // 试卷名称
    public String doNum; // 做题人数
    public String difficulty; // 难度系数
}
