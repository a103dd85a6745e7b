/*
 * Gives each object its own EventDispatcher and passes handler registration and dispatch through
 * to it. The two-argument dispatch passes tohead as false.
 */
package com.baidu.layoutcore.model;

import com.baidu.layoutcore.layoutmanager.EventDispatcher;

public class EventBaseObject {
    private EventDispatcher mEventDispatcher = new EventDispatcher();

    public void addEventHandler(int eventType, EventHandler handler) {
        mEventDispatcher.addEventHandler(eventType, handler);
    }

    public void removeEventHandler(int eventType, EventHandler handler) {
        mEventDispatcher.removeEventHandler(eventType, handler);
    }

    public void removeEventHandler() {
        mEventDispatcher.removeAll();
    }

    public void dispatchEvent(int eventType, Object data, boolean tohead) {
        if (mEventDispatcher != null) {
            mEventDispatcher.dispatchEvent(eventType, data, tohead);
        }
    }

    public void dispatchEvent(int eventType, Object data) {
        if (mEventDispatcher != null) {
            mEventDispatcher.dispatchEvent(eventType, data, false);
        }
    }
}
