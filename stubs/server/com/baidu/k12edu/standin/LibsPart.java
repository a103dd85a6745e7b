package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn): the services of the app's libraries.
 * Statistics (commonx.nlog.LogSender): POST stats.example/collect/app, one form-encoded record a
 * request, kept in the store "stats" ({"records":[...]}).
 * Push client (kspush): GET push.example/kspush/register keeps the device and its BDUSS in the store
 * "push" ("devices"); GET push.example/kspush/pull answers {"error_code":0,"msgs":[{"push_id","content"}]}
 * with the seeded messages that this cuid has not pulled yet.
 * Request log (commonx.ulog.DataSender): GET api.example/k12/ulog?data= keeps each upload in the
 * store "ulog" ({"uploads":[...]}) and answers status code 0.
 */
class LibsPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        api.on("stats.example", "/collect/app", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject stats = api.store("stats");
                synchronized (stats) {
                    list(stats, "records").add(new JSONObject(new java.util.LinkedHashMap<String, Object>(request.params)));
                }
                return ApiStandIn.ok(null);
            }
        });
        api.on("push.example", "/kspush/register", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject push = api.store("push");
                synchronized (push) {
                    JSONObject device = new JSONObject();
                    device.put("appkey", request.param("appkey"));
                    device.put("bduss", request.bduss());
                    device.put("ext", request.param("ext"));
                    object(push, "devices").put(request.param("cuid"), device);
                }
                return pushAnswer(new JSONArray());
            }
        });
        api.on("push.example", "/kspush/pull", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject push = api.store("push");
                synchronized (push) {
                    JSONObject pulled = object(push, "pulled");
                    JSONArray seen = pulled.getJSONArray(request.param("cuid"));
                    if (seen == null) {
                        seen = new JSONArray();
                        pulled.put(request.param("cuid"), seen);
                    }
                    JSONArray msgs = new JSONArray();
                    for (Object item : list(push, "messages")) {
                        JSONObject msg = (JSONObject) item;
                        if (!seen.contains(msg.getLong("push_id"))) {
                            seen.add(msg.getLong("push_id"));
                            msgs.add(msg);
                        }
                    }
                    return pushAnswer(msgs);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/ulog", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject ulog = api.store("ulog");
                synchronized (ulog) {
                    list(ulog, "uploads").add(request.param("data"));
                }
                return ApiStandIn.ok(null);
            }
        });
    }

    private static JSONObject pushAnswer(JSONArray msgs) {
        JSONObject answer = new JSONObject();
        answer.put("error_code", 0);
        answer.put("msgs", msgs);
        return answer;
    }

    private static JSONArray list(JSONObject store, String name) {
        JSONArray list = store.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            store.put(name, list);
        }
        return list;
    }

    private static JSONObject object(JSONObject store, String name) {
        JSONObject object = store.getJSONObject(name);
        if (object == null) {
            object = new JSONObject();
            store.put(name, object);
        }
        return object;
    }
}
