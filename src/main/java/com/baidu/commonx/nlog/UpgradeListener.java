/*
 * After an upgrade, sends an "upgrade" event with its action id and the previous version from the
 * handler data under "pav".
 */
package com.baidu.commonx.nlog;

import java.util.Map;

// 升级成功的统计

class UpgradeListener extends NLog.EventListener {
    final StatisticsManager owner;

    UpgradeListener(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHandler(Map<String, Object> entityDataMap) {
        NLog.command("wenku.send", "event", "act", "upgrade", "act_id", NLogConstants.param3006, "pav", entityDataMap.get("oldVersion"));
    }
}
