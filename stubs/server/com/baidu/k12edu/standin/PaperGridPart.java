package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn) for the old 「试卷」 grid (main/paper/PaperFragment), from the
 * store "papergrid" (seed: stubs/server/seed/papergrid.json): k12/paper?action=getcourse&eregion_id
 * answers data.ret[], the courses whose predicted paper the region has (course, course_id,
 * hit_rate), each with the region asked for (eregion_id). A tapped course opens the paper detail,
 * which Page2Part answers (k12/paper by course_id).
 */
class PaperGridPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/paper?action=getcourse", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject grid = api.store("papergrid");
                JSONArray ret = new JSONArray();
                synchronized (grid) {
                    for (Object course : grid.getJSONArray("courses")) {
                        JSONObject item = (JSONObject) ((JSONObject) course).clone();
                        item.put("eregion_id", request.param("eregion_id"));
                        ret.add(item);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("ret", ret);
                return ApiStandIn.ok(data);
            }
        });
    }
}
