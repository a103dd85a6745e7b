package com.baidu.kspush.log;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.nlog.NLog;

import java.util.Map;

/**
 * A named tracker of the push log: each "send" call becomes one JSON record line (hit type "ht",
 * the time, then the field pairs) in the tracker's file.
 */
final class KsTracker {
    private final String name;

    KsTracker(String name) {
        this.name = name;
    }

    void call(String method, Object[] args) {
        TrackedCall call = new TrackedCall(this, method, args);
        if ("send".equals(call.method) && call.args.length > 0) {
            Object[] fields = new Object[call.args.length - 1];
            System.arraycopy(call.args, 1, fields, 0, fields.length);
            Map<String, Object> record = NLog.buildMap("ht", call.args[0], "time", System.currentTimeMillis());
            record.putAll(NLog.buildMap(fields));
            KsStorage.append(name, JSON.toJSONString(record));
        }
    }
}
