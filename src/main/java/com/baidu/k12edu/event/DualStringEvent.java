/*
 * Event holding two strings; the constructor's last argument becomes second, and null arguments
 * replace the empty defaults.
 */
package com.baidu.k12edu.event;

/** 传递两个字符串的Event. */

public class DualStringEvent extends BaseEvent {
    public String first = "";
    public String second = "";

    public DualStringEvent(Class<?> eventClass, String first, String last) {
        super(eventClass);
        this.first = first;
        this.second = last;
    }
}
