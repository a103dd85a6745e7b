/*
 * Event pairing a label with an index; the constructor always replaces the empty and -1 defaults.
 */
package com.baidu.k12edu.event;

public class IndexedLabelEvent extends BaseEvent {
    public String label = "";
    public int index = -1;

    public IndexedLabelEvent(Class<?> eventClass, int index, String label) {
        super(eventClass);
        this.label = label;
        this.index = index;
    }
}
