/*
 * Holds one classify/subject/grade selection and builds colon-separated keys from its ids.
 */
package com.baidu.k12edu.personal.settings;

import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;

public class PersonalSettings {
    public ClassifyType classify;
    public SubjectType subject;
    public GradeType grade;

    {
        // The instance initializer runs before any constructor body, so each new object starts as
        // WENKE, ENGLISH and GAO3.
        classify = ClassifyType.WENKE;
        subject = SubjectType.ENGLISH;
        grade = GradeType.GAO3;
    }

    /**
     * With the defaults this gives "0:8:0".
     */
    public String getKey() {
        return classify.getId()+":"+subject.getId()+":"+grade.getId();
    }

    /**
     * Each arg follows a colon: ("a", "b") on the defaults gives "0:8:0:a:b", and with no args the
     * result equals getKey().
     */
    public String getKeyWithSuffix(String... args) {
        String key = getKey();
        StringBuilder buffer = new StringBuilder(key);
        for (String arg : args) {
            buffer.append(":");
            buffer.append(arg);
        }
        return buffer.toString();
    }
}
