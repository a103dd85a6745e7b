/*
 * Holds a pager page's position and display fields; the pager adapter reads position back from
 * each view's tag.
 */
package com.baidu.k12edu.page.kaoti.adapter;

/**
 * 用于表征ViewPagerAdapter中每个item的标签
 */
public class ItemTag {
    // 初始位置
    public static final int POSITION_START = 0;

    // 无效位置
    public static final int INVALID_POSITION = -1;
    
    public int position;

    public String title;

    public int type;
    
    public int groupId;
    
    public int flag;
    
    public int subIndex;
    
}
