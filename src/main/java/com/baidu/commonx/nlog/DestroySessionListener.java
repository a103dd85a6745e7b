/*
 * When a session is destroyed, sends and clears any event still buffered in the owning
 * StatisticsManager, then sends a synchronously saved "shutdown" timing record carrying the
 * handler's time and duration.
 */
package com.baidu.commonx.nlog;

import java.util.Map;

//销毁session的统计

class DestroySessionListener extends NLog.EventListener {
    final StatisticsManager owner;

    DestroySessionListener(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHandler(Map<String, Object> entityDataMap) {
        // The buffered event is sent first so that its merged values go out before the session's
        // closing record.
        if (owner.pendingEvent != null) {
            owner.sendEvent(owner.pendingEvent.path, owner.pendingEvent.params);
            owner.pendingEvent = null;
        }

        // A missing or unconvertible duration is sent as 0, the fallback passed to toInteger.
        NLog.command("wenku.send", new Object[]{
            "timing",
            "syncSave=",
            true,
            "time=",
            entityDataMap.get("time"),
            "act",
            "shutdown",
            "act_id",
            NLogConstants.param3005,
            "duration",
            NLog.toInteger(entityDataMap.get("duration"), 0)
        });
    }
}
