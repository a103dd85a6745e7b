/*
 * Holds the status code and message read from the learn-day update reply.
 */
package com.baidu.k12edu.main.personal.model;

public class UpdateStudyDayEntity {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 3, STATUS_PENDING = 1;
    public int code;
    public String msg;
}
