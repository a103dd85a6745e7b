package com.baidu.k12edu.page.note.model;

/**
 * The champion who wrote a note: name, exam year and region.
 */
public class ZhuangyuanInfo {
    public String name;
    public String year;
    public String region;
}
