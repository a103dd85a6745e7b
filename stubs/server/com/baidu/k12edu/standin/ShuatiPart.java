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
 * the user is not on the list).
 */
class ShuatiPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject shuati = api.store("shuati");
        api.on(ApiStandIn.API_HOST, "/k12/draw/gettop", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                List<JSONObject> users = new ArrayList<JSONObject>();
                synchronized (shuati) {
                    JSONArray seed = shuati.getJSONObject("rank").getJSONArray(request.param("course_id"));
                    for (int i = 0; seed != null && i < seed.size(); i++) {
                        users.add((JSONObject) seed.getJSONObject(i).clone());
                    }
                }
                Collections.sort(users, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("score") - a.getIntValue("score");
                    }
                });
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
}
