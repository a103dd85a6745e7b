/*
 * Holds a group name and an updateTime stored as a long.
 */
package com.baidu.k12edu.main.examination.model;

public class ExamGroup {

    public String name;
    public long updateTime;
}
