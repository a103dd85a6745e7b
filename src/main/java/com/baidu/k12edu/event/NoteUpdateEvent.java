package com.baidu.k12edu.event;

/**
 * Posted when a note changes; uidNid names it by its owner's uid and its note id.
 */
public class NoteUpdateEvent extends BaseEvent {
    public final String uidNid;

    public NoteUpdateEvent(Class<?> eventClass, String uidNid) {
        super(eventClass);
        this.uidNid = uidNid;
    }
}
