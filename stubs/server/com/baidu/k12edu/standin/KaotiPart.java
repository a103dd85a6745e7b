package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in part (see ApiStandIn) for the question pages, from the store "kaoti" (seed:
 * stubs/server/seed/kaoti.json, questions with their knowledge point "kp" and bdjson; a point of "points"
 * may name more of them in its "quelist"): question
 * windows of a knowledge point (kpv2/kpv2question kpid, kpv2/englishkpv2question kp_id,
 * question2 action=kpointselect id; start/rn, data.ret + que_total), random draws
 * (question2 action=draw), the answers of a practice (question2 action=do: kept in "answers"),
 * the answer sheet (userinfo/behaviorsubjectdetail2: kept in "sheets", answers the knowledge
 * points of its qids), points by qids (/kpv2/getkpbyqids id), the evaluation of a paper's answers
 * (/kpv2/getevaluation: the points of all_qids, the abilities of seed/kaotisets.json that hold
 * err_qids; status 2 for a paper_id that Page2Part lacks),
 * knowledge and skill cards (kpv2/getkpdetailinfo id, getproblemskill kp_id), the questions of a
 * one-to-one unit (oneonone/getque: those of the points of Page2Part's plan of course_id, if
 * unit_id is its unit) and its answers (oneonone/setanswer: kept in
 * "unitAnswers", answers the knowledge points of its qids) and the error book
 * of the signed-in user (my action=getErrQue (of course_id and type: 0 all, else the err_type kept from importErrQue's
 * ctype, 1 wrong, 2 favourite)/importErrQue/removeErrQue, kept per uid in "errors").
 */
class KaotiPart implements ApiStandIn.Part {
    private static final String K12 = "/k12/";

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject kaoti = api.store("kaoti");
        final JSONObject page2 = api.store("page2");
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/kpv2question", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                return window(kaoti, request.param("kpid"), request);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/englishkpv2question", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                return window(kaoti, request.param("kp_id"), request);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "question2", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                String action = request.param("action");
                if ("kpointselect".equals(action)) {
                    return window(kaoti, request.param("id"), request);
                }
                if ("draw".equals(action)) {
                    return window(kaoti, null, request);
                }
                if ("do".equals(action)) {
                    synchronized (kaoti) {
                        list(kaoti, "answers").add(JSON.parseArray(request.param("answer_list")));
                    }
                    return ApiStandIn.ok(new JSONObject());
                }
                return null;
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/getque", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                // the questions of the points of the cards of Page2Part's plan of the course, for its unit
                // (the unit test from 32 names it; the assessment from 31 sends unit_id=null)
                synchronized (page2) {
                    JSONObject plan = page2.getJSONObject("plans").getJSONObject(request.param("course_id"));
                    String unit = String.valueOf(request.param("unit_id"));
                    if (plan == null || !"null".equals(unit) && !unit.equals(plan.getJSONObject("unit_info").getString("unit_id"))) {
                        return Page2Part.unknown();
                    }
                    JSONArray list = new JSONArray();
                    for (Object card : plan.getJSONArray("card_list")) {
                        String kp = ((JSONObject) card).getString("kp_id");
                        if (kp != null) {
                            list.addAll(((JSONObject) window(kaoti, kp, request).get("data")).getJSONArray("ret"));
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("is_finish", 0);
                    data.put("list", list);
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/setanswer", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray answers = JSON.parseArray(request.param("answer_list"));
                List<String> qids = new ArrayList<String>();
                for (int i = 0; answers != null && i < answers.size(); i++) {
                    qids.add(answers.getJSONObject(i).getString("qid"));
                }
                synchronized (kaoti) {
                    JSONObject kept = new JSONObject();
                    kept.put("unit_id", request.param("unit_id"));
                    kept.put("answer_list", answers);
                    kept.put("uid", request.uid());
                    list(kaoti, "unitAnswers").add(kept);
                    JSONObject data = new JSONObject();
                    data.put("kp_list", pointsOf(kaoti, qids));
                    data.put("ab_list", new JSONArray());
                    data.put("open_plan", false);
                    data.put("wealth", qids.size());
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "userinfo/behaviorsubjectdetail2", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject sheet = JSON.parseObject(request.param("data"));
                List<String> qids = new ArrayList<String>();
                JSONArray answers = sheet == null ? null : sheet.getJSONArray("answer");
                for (int i = 0; answers != null && i < answers.size(); i++) {
                    qids.add(answers.getJSONObject(i).getString("qid"));
                }
                synchronized (kaoti) {
                    JSONObject kept = new JSONObject();
                    kept.put("data", sheet);
                    kept.put("detail", request.param("detail"));
                    kept.put("uid", request.uid());
                    list(kaoti, "sheets").add(kept);
                    return ApiStandIn.ok(pointsOf(kaoti, qids));
                }
            }
        });
        // the app's KPV2_PATH sends these two with a second slash before kpv2
        api.on(ApiStandIn.API_HOST, K12 + "/kpv2/getkpbyqids", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    return ApiStandIn.ok(pointsOf(kaoti, Arrays.asList(String.valueOf(request.param("id")).split(","))));
                }
            }
        });
        final JSONObject sets = api.store("kaotisets");
        api.on(ApiStandIn.API_HOST, K12 + "/kpv2/getevaluation", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (page2) {
                    if (find(page2.getJSONArray("papers"), "paper_id", request.param("paper_id")) == null) {
                        return Page2Part.unknown();
                    }
                }
                // the points of the questions answered (kp_name), the abilities of the wrong ones
                // (aid, aname and how many of them are wrong)
                List<String> wrong = Arrays.asList(String.valueOf(request.param("err_qids")).split(","));
                JSONArray abilities = new JSONArray();
                synchronized (sets) {
                    for (Map.Entry<String, Object> ability : sets.getJSONObject("abilities").entrySet()) {
                        int count = 0;
                        for (Object qid : (JSONArray) ability.getValue()) {
                            count += wrong.contains(qid) ? 1 : 0;
                        }
                        if (count > 0) {
                            JSONObject ab = new JSONObject();
                            ab.put("aid", ability.getKey());
                            ab.put("aname", sets.getJSONObject("abilityNames").getString(ability.getKey()));
                            ab.put("count", count);
                            abilities.add(ab);
                        }
                    }
                }
                synchronized (kaoti) {
                    JSONArray points = pointsOf(kaoti, Arrays.asList(String.valueOf(request.param("all_qids")).split(",")));
                    for (Object point : points) {
                        ((JSONObject) point).put("kp_name", ((JSONObject) point).getString("name"));
                    }
                    JSONObject data = new JSONObject();
                    data.put("kp_list", points);
                    data.put("ab_list", abilities);
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/getkpdetailinfo", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    JSONObject card = kaoti.getJSONObject("cards").getJSONObject(request.param("id"));
                    return card == null ? ApiStandIn.status(1, "no card", null) : ApiStandIn.ok(Arrays.asList(card));
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "getproblemskill", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    JSONObject skill = kaoti.getJSONObject("skills").getJSONObject(request.param("kp_id"));
                    JSONObject data = new JSONObject();
                    data.put("content", skill);
                    return skill == null ? ApiStandIn.status(1, "no skill", null) : ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "my?action=getErrQue", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    JSONArray errors = new JSONArray();
                    String type = request.param("type");
                    for (Object error : errorsOf(kaoti, request)) {
                        if ((request.param("course_id") == null
                                || request.param("course_id").equals(((JSONObject) error).getString("course_id")))
                                && (type == null || "0".equals(type) || type.equals(((JSONObject) error).getString("err_type")))) {
                            errors.add(error);
                        }
                    }
                    int start = intParam(request, "start", 0);
                    int rn = intParam(request, "rn", errors.size());
                    JSONArray page = new JSONArray();
                    for (int i = start; i < errors.size() && i < start + rn; i++) {
                        page.add(errors.get(i));
                    }
                    JSONObject pageInfo = new JSONObject();
                    pageInfo.put("start", start);
                    pageInfo.put("total", errors.size());
                    JSONObject ret = new JSONObject();
                    ret.put("list", page);
                    ret.put("page", pageInfo);
                    JSONObject data = new JSONObject();
                    data.put("ret", ret);
                    return ApiStandIn.ok(data);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "my?action=importErrQue", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    JSONArray errors = errorsOf(kaoti, request);
                    JSONArray imported = JSON.parseArray(request.param("answer_list"));
                    int ins = 0;
                    int upd = 0;
                    for (int i = 0; imported != null && i < imported.size(); i++) {
                        JSONObject item = imported.getJSONObject(i);
                        JSONObject question = question(kaoti, item.getString("qid"));
                        JSONObject error = find(errors, "id", item.getString("qid"));
                        if (error != null) {
                            upd++;
                        } else if (question != null) {
                            error = (JSONObject) question.clone();
                            error.remove("kp");
                            error.put("err_id", "e" + (kaoti.getIntValue("nextErrId") + 1));
                            kaoti.put("nextErrId", kaoti.getIntValue("nextErrId") + 1);
                            error.put("err_type", item.getString("ctype"));
                            errors.add(error);
                            ins++;
                        }
                        if (error != null) {
                            error.put("err_answer", item.getString("answer_abc"));
                        }
                    }
                    JSONObject count = new JSONObject();
                    count.put("ins", ins);
                    count.put("upd", upd);
                    JSONObject ret = new JSONObject();
                    ret.put("count", count);
                    return unwrapped(ret);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "my?action=removeErrQue", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (kaoti) {
                    JSONArray errors = errorsOf(kaoti, request);
                    JSONArray ids = JSON.parseArray(request.param("id_list"));
                    for (int i = 0; ids != null && i < ids.size(); i++) {
                        errors.remove(find(errors, "err_id", ids.getJSONObject(i).getString("err_id")));
                    }
                    return unwrapped(new JSONObject());
                }
            }
        });
    }

    /** A window of questions (of one knowledge point, its own and those its quelist names, or all for a draw) as data.ret. */
    static JSONObject window(JSONObject kaoti, String kp, Request request) {
        synchronized (kaoti) {
            JSONArray all = kaoti.getJSONArray("questions");
            JSONObject point = kp == null ? null : kaoti.getJSONObject("points").getJSONObject(kp);
            JSONArray listed = point == null ? null : point.getJSONArray("quelist");
            List<JSONObject> matching = new ArrayList<JSONObject>();
            for (int i = 0; i < all.size(); i++) {
                JSONObject question = all.getJSONObject(i);
                if (kp == null || kp.equals(question.getString("kp")) || listed != null && listed.contains(question.getString("id"))) {
                    matching.add(question);
                }
            }
            int start = intParam(request, "start", 0);
            int rn = intParam(request, "rn", matching.size());
            JSONArray questions = new JSONArray();
            for (int i = start; i < matching.size() && i < start + rn; i++) {
                questions.add(matching.get(i));
            }
            JSONObject data = new JSONObject();
            data.put("start", start);
            data.put("que_total", matching.size());
            data.put("ret", questions);
            return ApiStandIn.ok(data);
        }
    }

    /** The knowledge points of the given questions, each with the qids among them. */
    static JSONArray pointsOf(JSONObject kaoti, List<String> qids) {
        Map<String, JSONObject> points = new LinkedHashMap<String, JSONObject>();
        for (String qid : qids) {
            JSONObject question = question(kaoti, qid);
            if (question == null) {
                continue;
            }
            String kp = question.getString("kp");
            JSONObject point = points.get(kp);
            if (point == null) {
                point = (JSONObject) kaoti.getJSONObject("points").getJSONObject(kp).clone();
                point.put("kp_id", kp);
                point.put("qid", new JSONArray());
                points.put(kp, point);
            }
            point.getJSONArray("qid").add(qid);
        }
        return new JSONArray(new ArrayList<Object>(points.values()));
    }

    static JSONObject question(JSONObject kaoti, String id) {
        return find(kaoti.getJSONArray("questions"), "id", id);
    }

    static JSONObject find(JSONArray items, String key, String value) {
        for (int i = 0; value != null && i < items.size(); i++) {
            if (value.equals(items.getJSONObject(i).getString(key))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONArray list(JSONObject store, String name) {
        JSONArray list = store.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            store.put(name, list);
        }
        return list;
    }

    /** The error book of the request's user (or of nobody, for a signed-out request). */
    static JSONArray errorsOf(JSONObject kaoti, Request request) {
        JSONObject errors = kaoti.getJSONObject("errors");
        if (errors == null) {
            errors = new JSONObject();
            kaoti.put("errors", errors);
        }
        return list(errors, String.valueOf(request.uid()));
    }

    /** The my? answers: data.error.code 0 and data.ret. */
    static JSONObject unwrapped(JSONObject ret) {
        JSONObject error = new JSONObject();
        error.put("code", 0);
        JSONObject data = new JSONObject();
        data.put("error", error);
        data.put("ret", ret);
        return ApiStandIn.ok(data);
    }

    static int intParam(Request request, String name, int fallback) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
