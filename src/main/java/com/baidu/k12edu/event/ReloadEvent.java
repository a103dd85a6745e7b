/*
 * Carries no payload; only the event class reaches subscribers.
 */
package com.baidu.k12edu.event;

/**
 * 基本事件. 基于重载控制的事件.
 */

public class ReloadEvent extends BaseEvent{

    public ReloadEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
