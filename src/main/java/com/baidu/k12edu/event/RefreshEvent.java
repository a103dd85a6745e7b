/*
 * Carries no payload; only the event class reaches subscribers.
 */
package com.baidu.k12edu.event;

/**
 * 基本事件. 基于刷新控制的事件.
 */
public class RefreshEvent extends BaseEvent {
    public RefreshEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
