/*
 * Serializable holder of one name and two scores, with both scores kept as text.
 */
package com.baidu.k12edu.page.paper.newyucepaper.entity;

import java.io.Serializable;

public class NewYuceItemEntity implements Serializable {
    public String name;//本checkitem的3级标题
    public String moniscore;//本checkitem的模拟分数
    public String turescore;//本checkitem的真实得分
}
