/*
 * Holds one course entry parsed from the course list reply, read by the grid adapter and the item
 * click.
 */
package com.baidu.k12edu.main.zhenti.entity;

/**
 * 首页真题Bean
 */
public class ZhentiEntity {

    public String zhentiId;
            
    public String subtitle;
    
    public String regionName;

    public String courseName;

    public String url;

    public String paperId;

    /**
     * 试卷数量
     */
    public int paperCount;

}
