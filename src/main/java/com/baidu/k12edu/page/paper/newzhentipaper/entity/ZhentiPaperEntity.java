/*
 * Plain holder for one exam paper row; every field, including courseId, is kept as a string.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.entity;

public class ZhentiPaperEntity {
    public String courseId;
    public String done;
    public String paperId;
    public String provinceId;
    public String titleToDisplay;
}
