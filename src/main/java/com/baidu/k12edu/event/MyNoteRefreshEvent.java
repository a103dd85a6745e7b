package com.baidu.k12edu.event;

/**
 * Asks the my-notes list to load again.
 */
public class MyNoteRefreshEvent extends BaseEvent {

    public MyNoteRefreshEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
