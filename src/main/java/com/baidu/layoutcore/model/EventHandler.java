/*
 * Callback that a dispatcher invokes with an event type and its data.
 */
package com.baidu.layoutcore.model;

public interface EventHandler {

    public void onEvent(int eventType, Object data);

}
