/*
 * When a session is created, sends one "appview" record through the wenku tracker, tagged with the
 * session-creation action id from NLogConstants.
 */
package com.baidu.commonx.nlog;

import java.util.Map;

//开始session的统计

class CreateSessionListener extends NLog.EventListener {
    final StatisticsManager owner;

    CreateSessionListener(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHandler(Map<String, Object> entityDataMap) {

        NLog.command("wenku.send", new Object[]{
            "appview",
            "act_id",
            NLogConstants.param3001
        });
    }
}
