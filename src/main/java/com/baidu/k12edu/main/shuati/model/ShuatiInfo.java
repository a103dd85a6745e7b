package com.baidu.k12edu.main.shuati.model;

import java.util.ArrayList;

/**
 * 刷题页的数据：登录用户在刷题榜上的名次（-1 为未上榜）、榜单与财富的提示语、第一名的头像和各科的副本。
 */
public class ShuatiInfo {
    public int myTop;
    public String topTip;
    public String wealthTip;
    public String topOneUrl;
    public ArrayList<ShuatiCourse> courses;
}
