/*
 * No payload beyond the event class passed to BaseEvent.
 */
package com.baidu.k12edu.event;

/**
 * 基本事件. 传递关闭Event.
 */

public class CloseEvent extends BaseEvent {
    public CloseEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
