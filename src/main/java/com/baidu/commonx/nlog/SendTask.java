/*
 * Runs as a periodic check that decides whether buffered logs may be uploaded now. It uses one
 * interval for Wi-Fi and another for other networks, and stretches both while the sender is
 * inactive.
 */
package com.baidu.commonx.nlog;

import java.util.TimerTask;

// 发送任务的定时
final class SendTask extends TimerTask {

    SendTask() {
    }

    @Override
    public void run() {
        // 计算是否可以发送日志
        Long now = System.currentTimeMillis();
        Integer sendInterval = NLog.getInteger("sendInterval");
        Integer sendIntervalWifi = NLog.getInteger("sendIntervalWifi");
        if (!LogSender.active) {
            // An inactive sender waits 2.5 times as long, for example 60 s becomes 60 + 90 = 150
            // s.
            sendInterval = sendInterval.intValue() + (int) ((double) sendInterval * 1.5D);
            sendIntervalWifi = sendIntervalWifi.intValue() + (int) ((double) sendIntervalWifi * 1.5D);
        }

        Boolean containsWifi = NLog.toBoolean(NLog.get("onlywifi"), false);
        // The shorter interval gates both branches. With sendInterval 120 and sendIntervalWifi 30,
        // 60 s elapsed sends on Wi-Fi only, and nothing is ever sent off Wi-Fi while onlywifi is
        // true.
        if (now - LogSender.lastSendTime >= Math.min(sendInterval.intValue(), sendIntervalWifi.intValue()) * 1000 && LogSender.canSend()) {
            if (LogSender.isWifi()) {
                if (now - LogSender.lastSendTime >= sendIntervalWifi.intValue() * 1000)
                    LogSender.sendLogs(false);
            } else if (!containsWifi && now - LogSender.lastSendTime >= sendInterval.intValue() * 1000) {
                LogSender.sendLogs(false);
            }
        }
    }
}
