/*
 * Holds one learned-count record: three type fields and a count, whose defaults stand until
 * getRecordLearnDataList overwrites them from a table row.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;

public class RecordLearnItem {
    public ClassifyType classifyType = ClassifyType.LIKE;
    public SubjectType subjectType = SubjectType.MATHEMATICS;
    public GradeType gradeType = GradeType.GAO3;
    public int count = 0;
    public String getKey(){
        // The key joins the classify, subject and grade names in that order.
        return classifyType.getName() + subjectType.getName() + gradeType.getName();
    }
}
