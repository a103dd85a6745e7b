/*
 * Holds one exam course: its id, its name, the server total and the locally practiced count.
 */
package com.baidu.k12edu.main.examination.model;

public class ExamCourse {

    public String courseName;
    public String courseId;
    public int matchedCount;
    public int totalCount;
}
