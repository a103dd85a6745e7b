package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API stand-in part (see ApiStandIn) for page1's screens, from the store "page1" (seed:
 * stubs/server/seed/page1.json): k12/fav?action=course_info (the signed-in user's collected
 * questions of KaotiDetailPart's store "favourites", counted by course), k12/kpv2/kprank&course_id
 * (the hot knowledge points of a course, data[]; course 0: those of all courses by hot), k12/store/invite (the user's own invite code and
 * how many it invited) and k12/store/verify&code (enters a friend's code once: -7002 unknown or own
 * code, -7001 when the friend's invite_sum is used up; both get the seed's wealth, the entering
 * user's total_wealth of AssetsPart grows by it; an empty code answers the state only), and
 * k12/conf?action=html_temp (the daily article version, data.ret.article_ver; the articles are the
 * form getdailyarticle of seed/forms.json), k12/communication (the circle switch, data.on_off). Invites are kept per uid in "users".
 */
class Page1Part implements ApiStandIn.Part {
    private static final String K12 = "/k12/";

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject page1 = api.store("page1");
        api.on(ApiStandIn.API_HOST, K12 + "fav?action=course_info", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                if (request.uid() == null) {
                    return KaotiDetailPart.coded(1, null);
                }
                Map<String, JSONObject> courses = new LinkedHashMap<String, JSONObject>();
                JSONObject favourites = api.store("favourites");
                JSONObject kaoti = api.store("kaoti");
                synchronized (favourites) {
                    for (Object item : KaotiPart.list(favourites, request.uid())) {
                        JSONObject kept = (JSONObject) item;
                        JSONObject question;
                        synchronized (kaoti) {
                            question = KaotiPart.question(kaoti, kept.getString("id"));
                        }
                        if (!"0".equals(kept.getString("fav_type")) || question == null) {
                            continue;
                        }
                        JSONObject course = courses.get(question.getString("course_id"));
                        if (course == null) {
                            course = new JSONObject();
                            course.put("course", question.getString("course"));
                            course.put("course_id", question.getString("course_id"));
                            courses.put(question.getString("course_id"), course);
                        }
                        course.put("total", String.valueOf(course.getIntValue("total") + 1));
                    }
                }
                JSONObject ret = new JSONObject();
                ret.put("list", new JSONArray(new java.util.ArrayList<Object>(courses.values())));
                return KaotiDetailPart.coded(0, ret);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/kprank", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (page1) {
                    JSONObject hot = page1.getJSONObject("hot");
                    if (!"0".equals(request.param("course_id"))) {
                        JSONArray points = hot.getJSONArray(request.param("course_id"));
                        return ApiStandIn.ok(points == null ? new JSONArray() : points);
                    }
                    JSONArray all = new JSONArray();
                    for (Object points : hot.values()) {
                        all.addAll((JSONArray) points);
                    }
                    Collections.sort(all, new Comparator<Object>() {
                        @Override
                        public int compare(Object a, Object b) {
                            return Long.compare(((JSONObject) b).getLongValue("hot"), ((JSONObject) a).getLongValue("hot"));
                        }
                    });
                    return ApiStandIn.ok(all);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "store/invite", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                if (request.uid() == null) {
                    return ApiStandIn.status(1, "not login", null);
                }
                synchronized (page1) {
                    JSONObject user = user(page1, request.uid());
                    JSONObject data = new JSONObject();
                    data.put("code", user.getString("code"));
                    data.put("invite_num", user.getString("invite_num"));
                    data.put("invite_sum", page1.getJSONObject("invite").getString("invite_sum"));
                    data.put("wealth", page1.getJSONObject("invite").getString("wealth"));
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "store/verify", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                if (request.uid() == null) {
                    return ApiStandIn.status(1, "not login", null);
                }
                JSONObject assets = api.store("assets");
                synchronized (assets) {
                    synchronized (page1) {
                        JSONObject user = user(page1, request.uid());
                        String code = request.param("code") == null ? "" : request.param("code");
                        String wealth = page1.getJSONObject("invite").getString("wealth");
                        JSONObject data = new JSONObject();
                        data.put("has_verify", user.getBooleanValue("has_verify"));
                        data.put("check_code", false);
                        data.put("wealth", wealth);
                        if (code.length() == 0 || user.getBooleanValue("has_verify")) {
                            return ApiStandIn.ok(data);
                        }
                        JSONObject friend = null;
                        for (Object other : page1.getJSONObject("users").values()) {
                            if (code.equals(((JSONObject) other).getString("code")) && other != user) {
                                friend = (JSONObject) other;
                            }
                        }
                        if (friend == null) {
                            return ApiStandIn.status(-7002, "invalid code", data);
                        }
                        if (friend.getIntValue("invite_num") >= page1.getJSONObject("invite").getIntValue("invite_sum")) {
                            return ApiStandIn.status(-7001, "invite limit", data);
                        }
                        friend.put("invite_num", String.valueOf(friend.getIntValue("invite_num") + 1));
                        user.put("has_verify", true);
                        JSONObject userWealth = AssetsPart.user(assets, request.uid()).getJSONObject("wealth");
                        userWealth.put("total_wealth", userWealth.getIntValue("total_wealth") + Integer.parseInt(wealth));
                        data.put("has_verify", true);
                        data.put("check_code", true);
                        return ApiStandIn.ok(data);
                    }
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "communication", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject data = new JSONObject();
                synchronized (page1) {
                    data.put("on_off", page1.getIntValue("circle_on_off"));
                }
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "conf?action=html_temp", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject ret = new JSONObject();
                synchronized (page1) {
                    ret.put("article_ver", page1.getString("article_ver"));
                }
                JSONObject data = new JSONObject();
                data.put("ret", ret);
                return ApiStandIn.ok(data);
            }
        });
    }

    /** The user's invite state; the code is made from the uid on first use. */
    static JSONObject user(JSONObject page1, String uid) {
        JSONObject users = page1.getJSONObject("users");
        JSONObject user = users.getJSONObject(uid);
        if (user == null) {
            user = new JSONObject();
            user.put("code", String.format("%08X", uid.hashCode()));
            user.put("invite_num", "0");
            user.put("has_verify", false);
            users.put(uid, user);
        }
        return user;
    }
}
