package com.baidu.k12edu.page.englishsecondtopic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题目录的一个分组（如“话题阅读”、“专项练习”），level3Id 为 0 的分组每次一题
 */
public class TopicGroup {
    public String name;
    public int level3Id;
    public boolean expanded;
    public List<String> childTitles = new ArrayList<String>();
}
