package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * API stand-in part (see ApiStandIn) for the 刷题榜 (main/shuati/ShuatiRankActivity), from the
 * store "shuati" (seed: stubs/server/seed/shuati.json): k12/draw/gettop&course_id&start&rn ranks
 * the users of the course (100: all subjects) by score, answers data.list (rn of them from rank
 * start+1, each with rank, uname, score, trend) and, for a signed-in user, data.my (rank 0 when
 * the user is not on the list). k12/draw?action=index answers the exam tab (main/shuati/ShuatiFragment):
 * the signed-in user's place in the all-subjects ranking (my_top, -1 off the list), the tips, the
 * first-placed user's avatar and the seed's courses with their fubens, whose question count and
 * wealth come from the store "kaotisets" and whose commit_status is 1 once the user's answers of
 * the fuben are there. The question library of the older exam tab (main/shuati/ShuatiFragment2, and
 * page/library's LibraryFragment): k12/question2?action=drawindexwl&wl the practice subjects of
 * arts (1) or sciences (2), k12/gkpaper?action=paperall&province_id&wl&is_prov the province's
 * wrong-question sets, real papers and forecast papers, with the province they belong to (the
 * seed's "default", empty lists, for a province it lacks).
 */
class ShuatiPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject shuati = api.store("shuati");
        final JSONObject sets = api.store("kaotisets");
        api.on(ApiStandIn.API_HOST, "/k12/question2?action=drawindexwl", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (shuati) {
                    JSONObject data = new JSONObject();
                    data.put("ret", shuati.getJSONObject("library").getJSONObject("subjects").getJSONArray(request.param("wl")));
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/gkpaper?action=paperall", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (shuati) {
                    JSONObject province = (JSONObject) MainPart.byKey(
                            shuati.getJSONObject("library").getJSONObject("provinces"), request.param("province_id"));
                    JSONObject info = new JSONObject();
                    info.put("province", province.getString("province"));
                    info.put("province_id", province.getIntValue("province_id"));
                    info.put("wl", request.param("wl"));
                    info.put("is_prov", request.param("is_prov"));
                    JSONObject ret = new JSONObject();
                    ret.put("info", info);
                    ret.put("list", province.getJSONObject("list"));
                    JSONObject data = new JSONObject();
                    data.put("ret", ret);
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/draw?action=index", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject data = new JSONObject();
                synchronized (shuati) {
                    List<JSONObject> users = ranked(shuati, "100");
                    data.put("my_top", -1);
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).getString("uid").equals(request.uid())) {
                            data.put("my_top", i + 1);
                        }
                    }
                    JSONObject topOne = new JSONObject();
                    topOne.put("url", users.isEmpty() ? "" : users.get(0).getString("avatar"));
                    data.put("top_one", topOne);
                    JSONObject index = shuati.getJSONObject("index");
                    data.put("top_tip", index.getString("top_tip"));
                    data.put("wealth_tip", index.getString("wealth_tip"));
                    data.put("course", index.getJSONArray("course").clone());
                }
                synchronized (sets) {
                    JSONArray answers = sets.getJSONArray("fubenAnswers");
                    for (Object course : data.getJSONArray("course")) {
                        JSONArray fubens = new JSONArray();
                        for (Object seed : ((JSONObject) course).getJSONArray("fuben")) {
                            JSONObject fuben = (JSONObject) ((JSONObject) seed).clone();
                            JSONObject set = sets.getJSONObject("fubens").getJSONObject(fuben.getString("id"));
                            fuben.put("num", set.getJSONArray("qids").size());
                            fuben.put("wealth", set.getString("wealth"));
                            fuben.put("commit_status", 0);
                            for (int i = 0; answers != null && i < answers.size(); i++) {
                                JSONObject sent = answers.getJSONObject(i);
                                if (sent.getString("uid").equals(request.uid())
                                        && fuben.getString("id").equals(sent.getString("fuben_id"))) {
                                    fuben.put("commit_status", 1);
                                }
                            }
                            fubens.add(fuben);
                        }
                        ((JSONObject) course).put("fuben", fubens);
                    }
                }
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/draw/gettop", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                List<JSONObject> users;
                synchronized (shuati) {
                    users = ranked(shuati, request.param("course_id"));
                }
                JSONObject data = new JSONObject();
                JSONArray list = new JSONArray();
                int start = Integer.parseInt(request.param("start"));
                int rn = Integer.parseInt(request.param("rn"));
                JSONObject my = null;
                for (int i = 0; i < users.size(); i++) {
                    JSONObject user = users.get(i);
                    user.put("rank", i + 1);
                    if (i >= start && i < start + rn) {
                        list.add(user);
                    }
                    if (user.getString("uid").equals(request.uid())) {
                        my = user;
                    }
                }
                if (request.uid() != null) {
                    if (my == null) {
                        my = new JSONObject();
                        my.put("rank", 0);
                    }
                    data.put("my", my);
                }
                data.put("list", list);
                return ApiStandIn.ok(data);
            }
        });
    }

    /** Copies of the users of the course's ranking, best score first. */
    static List<JSONObject> ranked(JSONObject shuati, String courseId) {
        List<JSONObject> users = new ArrayList<JSONObject>();
        JSONArray seed = shuati.getJSONObject("rank").getJSONArray(courseId);
        for (int i = 0; seed != null && i < seed.size(); i++) {
            users.add((JSONObject) seed.getJSONObject(i).clone());
        }
        Collections.sort(users, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("score") - a.getIntValue("score");
            }
        });
        return users;
    }
}
