package com.baidu.k12edu.event;

/**
 * Posted when questions of a topic are answered: the topic (id, parent fid) and how much its
 * question and knowledge progress grew.
 */
public class TopicEvent extends BaseEvent {
    public final String id;
    public final String fid;
    public final int qIncrement;
    public final int zIncrement;

    public TopicEvent(Class<?> eventClass, String id, String fid, int qIncrement, int zIncrement) {
        super(eventClass);
        this.id = id;
        this.fid = fid;
        this.qIncrement = qIncrement;
        this.zIncrement = zIncrement;
    }
}
