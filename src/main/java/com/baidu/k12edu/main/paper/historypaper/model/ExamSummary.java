/*
 * A plain record filled by parseExamSummaries from course_id, course_name, test_type and
 * total_count, with totalCount kept as the string read. toString joins the four fields as
 * name:value pairs separated by spaces.
 */
package com.baidu.k12edu.main.paper.historypaper.model;

public class ExamSummary {
    public String totalCount;
    public int courseId;
    public String testType;
    public String courseName;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("totalCount:").append(totalCount);
        b.append(" ");
        b.append("courseId:").append(courseId);
        b.append(" ");
        b.append("testType:").append(testType);
        b.append(" ");
        b.append("courseName:").append(courseName);
        return b.toString();
    }

}
