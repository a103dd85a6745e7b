/*
 * Event carrying a title and an index with an optional count; the three-argument constructor
 * leaves count at its default of 0.
 */
package com.baidu.k12edu.event;

public class TitleIndexEvent extends BaseEvent {
    public String title;
    public int index;
    public int count;

    public TitleIndexEvent(Class<?> eventClass, String title, int index) {
        super(eventClass);
        this.title = title;
        this.index = index;
    }

    public TitleIndexEvent(Class<?> eventClass, String title, int index, int count) {
        super(eventClass);
        this.title = title;
        this.index = index;
        this.count = count;
    }
}
