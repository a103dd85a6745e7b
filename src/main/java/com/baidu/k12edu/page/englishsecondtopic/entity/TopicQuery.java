package com.baidu.k12edu.page.englishsecondtopic.entity;

/**
 * 专题查询：请求参数（topicId, type）与返回的标题和正文
 */
public class TopicQuery {
    public String topicId;
    public String type;
    /** cn_title */
    public String chineseTitle;
    /** en_title */
    public String englishTitle;
    /** content */
    public String content;
}
