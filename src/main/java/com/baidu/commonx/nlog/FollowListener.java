/*
 * On follow events, sends and clears the owner's buffered event once an "onResume" arrives for a
 * target other than the buffered event's view, with the two compared by reference.
 */
package com.baidu.commonx.nlog;

import java.util.Map;

class FollowListener extends NLog.EventListener {

    final StatisticsManager owner;

    FollowListener(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHandler(Map<String, Object> entityDataMap) {
        if (owner.pendingEvent != null && "onResume".equals(entityDataMap.get("method")) && owner.pendingEvent.view != entityDataMap.get("target")) {
            owner.sendEvent(owner.pendingEvent.path, owner.pendingEvent.params);
            owner.pendingEvent = null;
        }
    }
}
