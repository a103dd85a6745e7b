package com.baidu.k12edu.event;

/**
 * Asks the pages that show the user's data to refresh.
 */
public class PageRefreshEvent extends BaseEvent {

    public PageRefreshEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
