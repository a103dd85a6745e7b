/*
 * Holds one text string; a null argument replaces the empty default.
 */
package com.baidu.k12edu.event;

/**
 * 传递字符数据的Event.
 */
public class StringEvent extends BaseEvent {
    public String text = "";

    public StringEvent(Class<?> eventClass, String text) {
        super(eventClass);
        this.text = text;
    }
}
