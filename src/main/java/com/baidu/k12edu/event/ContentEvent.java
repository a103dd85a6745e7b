/*
 * Event carrying a titled piece of text with a start and end position; the values are stored as
 * given, unchecked and mutable.
 */
package com.baidu.k12edu.event;

public class ContentEvent extends BaseEvent {
    public String title;
    public String content;
    public int start;
    public int end;

    public ContentEvent(Class<?> eventClass, String title, String content, int start, int end) {
        super(eventClass);
        this.title = title;
        this.content = content;
        this.start = start;
        this.end = end;
    }
}
