package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn): question error reports on api.example. GET k12/reportqueerr
 * keeps each report's qids (and the reporting uid, when signed in) in the store "reports" under
 * "reports", oldest first.
 */
class ReportPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/reportqueerr", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject reports = api.store("reports");
                synchronized (reports) {
                    JSONArray list = reports.getJSONArray("reports");
                    if (list == null) {
                        list = new JSONArray();
                        reports.put("reports", list);
                    }
                    JSONObject report = new JSONObject();
                    report.put("qids", request.param("qids"));
                    report.put("uid", request.uid());
                    list.add(report);
                    return ApiStandIn.ok(new JSONObject());
                }
            }
        });
    }
}
