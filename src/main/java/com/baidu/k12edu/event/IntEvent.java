/*
 * Holds one mutable int value; the 0 default is replaced at construction.
 */
package com.baidu.k12edu.event;

/**
 * 基本事件. 传递整数的Event.
 */

public class IntEvent extends BaseEvent {
    public int value = 0;
    public IntEvent(Class<?> eventClass, int value) {
        super(eventClass);
        this.value = value;
    }
}
