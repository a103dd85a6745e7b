package com.baidu.k12edu.main.shuati.model;

import java.util.List;

/**
 * 刷题页的一门课和它的副本。
 */
public class ShuatiCourse {
    public int id;
    public String name;
    public List<ShuatiFuben> fubens;
}
