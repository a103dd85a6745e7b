/*
 * EventBus message carrying a single text string, with eventType left at 0.
 */
package com.baidu.hostplugin.commonx.event;

public class TextEvent extends Event {

    public String text;

    public TextEvent(Class<?> cls, String text) {
        super(cls);
        this.text = text;
    }

}
