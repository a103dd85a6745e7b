/*
 * Event pairing text with an index; the constructor always overwrites the -1 and empty defaults,
 * even with null text.
 */
package com.baidu.k12edu.event;

public class IndexedStringEvent extends BaseEvent {
    public String text = "";
    public int index = -1; 
    public IndexedStringEvent(Class<?> eventClass, int index, String text) {
        super(eventClass);
        this.text = text;
        this.index = index;
    }
}
