/*
 * Event carrying one classification result: its classify type, subject, grade and a count, all
 * final and fixed at construction.
 */
package com.baidu.k12edu.event;

import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;

public class ClassifiedEvent extends BaseEvent {
    public final ClassifyType classify;
    /**
     * SubjectType here is the one in personal.type, not base.type.
     */
    public final SubjectType subject;
    public final GradeType grade;
    /**
     * Holds the constructor's size argument; nothing checks that it is non-negative.
     */
    public final int count;

    public ClassifiedEvent(Class<?> eventClass, ClassifyType type, SubjectType subType, GradeType gradeType, int size) {
        super(eventClass);
        classify = type;
        subject = subType;
        grade = gradeType;
        count = size;
    }
}
