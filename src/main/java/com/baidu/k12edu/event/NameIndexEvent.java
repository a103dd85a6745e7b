/*
 * Event pairing a name with an index, both mutable public fields set at construction.
 */
package com.baidu.k12edu.event;

public class NameIndexEvent extends BaseEvent {
    public String name;
    public int index;

    public NameIndexEvent(Class<?> eventClass, String name, int index) {
        super(eventClass);
        this.name = name;
        this.index = index;
    }
}
