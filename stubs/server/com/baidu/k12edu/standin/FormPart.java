package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn): the form service, GET api.example/xpage/form/getform?id=ID,
 * which answers {"status":{"code":0},"data":{"form_data":FORM}} with the form of that id in the
 * store "forms" (seed: stubs/server/seed/forms.json), or status 404 for an unknown id.
 */
class FormPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/xpage/form/getform", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject forms = api.store("forms");
                synchronized (forms) {
                    Object form = forms.get(request.param("id"));
                    if (form == null) {
                        return ApiStandIn.status(404, "no such form: " + request.param("id"), new JSONObject());
                    }
                    JSONObject data = new JSONObject();
                    data.put("form_data", form);
                    return ApiStandIn.ok(data);
                }
            }
        });
    }
}
