/*
 * Nine school subjects as enum constants; their lowercase names are what name() returns and
 * valueOf expects.
 */
package com.baidu.k12edu.base.type;

/**
 * 学科枚举.
 */

public enum SubjectType {
    chinese, mathematics, english, physics, chemistry, biology, geography, history, politics
}
