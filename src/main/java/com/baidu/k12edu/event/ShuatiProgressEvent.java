package com.baidu.k12edu.event;

import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;

/**
 * Posted when practice questions are answered: the subject, its classify, and how many were answered.
 */
public class ShuatiProgressEvent extends BaseEvent {
    public final SubjectType subjectType;
    public final ClassifyType classifyType;
    public final int answeredCount;

    public ShuatiProgressEvent(Class<?> eventClass, SubjectType subjectType, ClassifyType classifyType,
                               int answeredCount) {
        super(eventClass);
        this.subjectType = subjectType;
        this.classifyType = classifyType;
        this.answeredCount = answeredCount;
    }
}
