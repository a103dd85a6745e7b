package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * API stand-in part (see ApiStandIn): the discovery tab's data on api.example. GET k12/discovery
 * answers data.zhuangyuan, today's champion: the one of NotePart's store "notes" whose notes were
 * exchanged most (exchange_num added up), as that store's champion entry (uid, uname, picture,
 * year, eregion, score).
 */
class DiscoveryPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        final JSONObject notes = api.store("notes");
        api.on(ApiStandIn.API_HOST, "/k12/discovery", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (notes) {
                    Map<String, Integer> exchanges = new HashMap<String, Integer>();
                    for (Object note : notes.getJSONObject("notes").values()) {
                        JSONObject item = (JSONObject) note;
                        Integer sum = exchanges.get(item.getString("uid"));
                        exchanges.put(item.getString("uid"), (sum == null ? 0 : sum) + item.getIntValue("exchange_num"));
                    }
                    JSONObject best = null;
                    for (Object year : notes.getJSONObject("champions").values()) {
                        for (Object entry : (JSONArray) year) {
                            JSONObject champion = ((JSONObject) entry).getJSONObject("champion");
                            Integer count = exchanges.get(champion.getString("uid"));
                            if (count != null && (best == null || count > exchanges.get(best.getString("uid")))) {
                                best = champion;
                            }
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("zhuangyuan", best);
                    return ApiStandIn.ok(data);
                }
            }
        });
    }
}
