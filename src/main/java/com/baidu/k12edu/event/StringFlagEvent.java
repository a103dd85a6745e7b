/*
 * Event pairing text with a boolean flag, both set from the constructor's arguments.
 */
package com.baidu.k12edu.event;

public class StringFlagEvent extends BaseEvent {
    public String text;
    public boolean flag = false;

    public StringFlagEvent(Class<?> eventClass, String text, boolean flag) {
        super(eventClass);
        this.text = text;
        this.flag = flag;
    }
}
