/*
 * Event pairing a text string with a boolean flag; both defaults are replaced at construction.
 */
package com.baidu.k12edu.event;

public class StringBoolEvent extends BaseEvent {
    public String text = "";
    public boolean flag;

    public StringBoolEvent(Class<?> eventClass, String text, boolean flag) {
        super(eventClass);
        this.text = text;
        this.flag = flag;
    }
}
