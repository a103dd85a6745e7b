package com.baidu.k12edu.event;

/**
 * Posted when a question is collected (true) or no longer collected (false).
 */
public class CollectEvent extends BaseEvent {
    public final String kaotiId;
    public final boolean collected;

    public CollectEvent(Class<?> eventClass, String kaotiId, boolean collected) {
        super(eventClass);
        this.kaotiId = kaotiId;
        this.collected = collected;
    }
}
