package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn) for the old 「试卷」 grid (main/paper/PaperFragment), over the
 * papers of Page2Part's store "page2": k12/paper?action=getcourse&eregion_id answers data.ret[],
 * the courses whose predicted paper is set for that exam region (the paper's eregion_id), each
 * with the paper's hit_rate; a region without one gets an empty list. A tapped course opens the
 * paper detail, which Page2Part answers (k12/paper by course_id and eregion_id).
 */
class PaperGridPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/paper?action=getcourse", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject page2 = api.store("page2");
                JSONArray ret = new JSONArray();
                synchronized (page2) {
                    for (Object o : page2.getJSONArray("papers")) {
                        JSONObject paper = (JSONObject) o;
                        if (String.valueOf(request.param("eregion_id")).equals(paper.getString("eregion_id"))) {
                            JSONObject item = new JSONObject();
                            item.put("course", paper.get("course_name"));
                            item.put("course_id", paper.get("course_id"));
                            item.put("hit_rate", paper.get("hit_rate"));
                            item.put("eregion_id", paper.get("eregion_id"));
                            ret.add(item);
                        }
                    }
                }
                JSONObject data = new JSONObject();
                data.put("ret", ret);
                return ApiStandIn.ok(data);
            }
        });
    }
}
