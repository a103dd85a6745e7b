/*
 * Event pairing an int data value, stored in the inherited mData field, with a final index.
 */
package com.baidu.k12edu.event;

public class IndexedDataEvent extends BaseEvent{
    public final int index;

    public IndexedDataEvent(final Class<?> eventClass,final int data, final int index) {
        super(eventClass);
        this.mData = data;
        this.index = index;
    }
}
