/*
 * Id-and-label contract implemented by ClassifyType, GradeType and SubjectType.
 */
package com.baidu.k12edu.personal.type;

public interface IdentifiableType {
    int getId();
    String getName();
}
