/*
 * Plain data record for one course's error-prone questions; the manager fills only courseName,
 * questionTotal, userTotal, questionIds and allQuestionTotal.
 */
package com.baidu.k12edu.main.fallible.model;

public class FallibleCourse {
    public String courseId;
    public String courseName;
    public int questionTotal;
    public long userTotal;
    public String[] questionIds;

    public int sequence;

    public String coursePinyin;
    public int grade;
    public String title;
    public String label;
    public int status;
    // 所有科目的易错题总数
    public int allQuestionTotal;
}
