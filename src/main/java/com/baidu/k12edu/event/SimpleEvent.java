/*
 * Carries no payload; only the event class reaches subscribers.
 */
package com.baidu.k12edu.event;

/**
 * 特定场景下使用的简单事件
 * 
 */
public class SimpleEvent extends BaseEvent {
    public SimpleEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
