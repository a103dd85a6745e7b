package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn) for the start and the main screen, from the store "main"
 * (seed: stubs/server/seed/main.json): the level-1 points of a course (kpv2/firstlevkplist,
 * course_id), the English points (kpv2/englishfirstlevkplist), the paper tab's new papers, elite
 * schools and history papers by province_id (volumes/getexclusive, getschool, gethistorical:
 * summaries of Page2Part's papers; the seed's "default", empty, for a province it lacks), the
 * gufen count (gufen/gettotalnum), the study-day record of the signed-in user
 * (userinfo/recordlearnday: code 1 when signed out; the days are kept per uid) and the app-start
 * reports (checkpvuv: the posted "data" records are kept), and the splash image files
 * (static/NAME from the seed's "files", base64); and the update server's package files
 * (update.example/clientupdate/apk/NAME from the store "update"'s "apks", base64).
 */
class MainPart implements ApiStandIn.Part {
    private static final String K12 = "/k12/";

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject main = api.store("main");
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/firstlevkplist", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (main) {
                    return ApiStandIn.ok(byKey(main.getJSONObject("points"), request.param("course_id")));
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/englishfirstlevkplist", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (main) {
                    return ApiStandIn.ok(main.get("english"));
                }
            }
        });
        for (final String name : new String[] {"getexclusive", "getschool", "gethistorical"}) {
            api.on(ApiStandIn.API_HOST, K12 + "volumes/" + name, new ApiStandIn.Endpoint() {
                @Override
                public Object answer(Request request) {
                    synchronized (main) {
                        return ApiStandIn.ok(byKey(main.getJSONObject(name), request.param("province_id")));
                    }
                }
            });
        }
        api.on(ApiStandIn.API_HOST, K12 + "gufen/gettotalnum", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (main) {
                    return ApiStandIn.ok(main.get("gufen"));
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "userinfo/recordlearnday", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                String uid = request.uid();
                if (uid == null) {
                    return ApiStandIn.status(1, "请先登录", new JSONObject());
                }
                synchronized (main) {
                    JSONObject days = main.getJSONObject("learnDays");
                    if (days == null) {
                        days = new JSONObject();
                        main.put("learnDays", days);
                    }
                    days.put(uid, days.getIntValue(uid) + 1);
                    JSONObject data = new JSONObject();
                    data.put("days", days.getIntValue(uid));
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "checkpvuv", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray records = JSON.parseArray(request.param("data"));
                synchronized (main) {
                    JSONArray starts = main.getJSONArray("appStarts");
                    if (starts == null) {
                        starts = new JSONArray();
                        main.put("appStarts", starts);
                    }
                    starts.addAll(records);
                }
                return ApiStandIn.ok(new JSONArray());
            }
        });
        // The update server's package files (ClientUpdater.startDownload): "apks" of the store
        // "update", by name, base64.
        api.on("update.example", "/clientupdate/apk", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject update = api.store("update");
                synchronized (update) {
                    JSONObject apks = update.getJSONObject("apks");
                    String data = apks == null ? null : apks.getString(request.path.substring("/clientupdate/apk/".length()));
                    return data == null ? null : java.util.Base64.getDecoder().decode(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "static", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                String file = request.path.substring((K12 + "static/").length());
                synchronized (main) {
                    String data = main.getJSONObject("files").getString(file);
                    return data == null ? null : java.util.Base64.getDecoder().decode(data);
                }
            }
        });
    }

    /** The entry under key, else the "default" entry. */
    static Object byKey(JSONObject map, String key) {
        Object value = key == null ? null : map.get(key);
        return value != null ? value : map.get("default");
    }
}
