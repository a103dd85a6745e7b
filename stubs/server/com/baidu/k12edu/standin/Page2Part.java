package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn) for the paper lists and covers, the knowledge points, the
 * prediction chart, the QR scan, the gaokao info and the 1-to-1 plan, from the store "page2" (seed:
 * stubs/server/seed/page2.json). The paper lists (volumes/getexclusivelist, gethistoricallist,
 * getlocalexam, getexambycid, getschoollist) filter the seed's "papers" (course ids of the app's
 * SubjectTitleHelper, test_type 1 真题, 2 预测, 3 易错, 4 模拟, each paper's questions in its
 * "quelist") by the request's course_id, type/test_type, province_id, year and school_id and
 * answer one page of them; paper and volumes/getcover give one paper. Points, details, plans and
 * papers are found by their ids; an id the seed lacks gets an empty list or status 2. The gaokao
 * info (userinfo/updateinfo) goes into the user's userinfo of AssetsPart, the started plans
 * (oneonone/start) are kept per signed-in user; signed out, they answer code 1.
 * my?action=getCourse counts the user's wrong questions that KaotiPart keeps by course.
 */
class Page2Part implements ApiStandIn.Part {
    private static final String K12 = "/k12/";

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject page2 = api.store("page2");
        // national exclusive tabs (type) and local papers: data.total, data.list; start is a page index
        api.on(ApiStandIn.API_HOST, K12 + "volumes/getexclusivelist", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONArray papers = papers(store, request, "type");
                JSONObject data = new JSONObject();
                data.put("total", papers.size());
                data.put("list", page(papers, request, true));
                return ApiStandIn.ok(data);
            }
        });
        // history exams of a test_type: data.paper, data.paper_count; start is a page index
        api.on(ApiStandIn.API_HOST, K12 + "volumes/gethistoricallist", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONArray papers = papers(store, request, "test_type");
                JSONObject data = new JSONObject();
                data.put("paper", page(papers, request, true));
                data.put("paper_count", papers.size());
                return ApiStandIn.ok(data);
            }
        });
        // a province's past real papers (test_type 1) of a year, all courses
        api.on(ApiStandIn.API_HOST, K12 + "volumes/getlocalexam", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject data = new JSONObject();
                request.params.put("test_type", "1"); // real papers, the history exams' 真题
                data.put("paper", papers(store, request, "test_type"));
                return ApiStandIn.ok(data);
            }
        });
        // a course's past real papers: data.paper, data.count; start is an offset
        api.on(ApiStandIn.API_HOST, K12 + "volumes/getexambycid", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                request.params.put("test_type", "1");
                JSONArray papers = papers(store, request, "test_type");
                JSONObject data = new JSONObject();
                data.put("paper", page(papers, request, false));
                data.put("count", papers.size());
                return ApiStandIn.ok(data);
            }
        });
        // an elite school's papers; start is a page index
        api.on(ApiStandIn.API_HOST, K12 + "volumes/getschoollist", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject data = new JSONObject();
                data.put("paper", page(papers(store, request, null), request, true));
                return ApiStandIn.ok(data);
            }
        });
        // the cover of a predicted paper; one without a cover answers haveCover "0"
        api.on(ApiStandIn.API_HOST, K12 + "volumes/getcover", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject paper = paper(store, request.param("paper_id"));
                if (paper == null) {
                    return unknown();
                }
                JSONObject cover = store.getJSONObject("covers").getJSONObject(paper.getString("paper_id"));
                JSONObject data = cover == null ? new JSONObject() : copy(cover);
                data.put("paper_id", paper.getString("paper_id"));
                data.put("haveCover", cover == null ? "0" : "1");
                if (cover == null) {
                    data.put("cover", new JSONArray());
                }
                return ApiStandIn.ok(data);
            }
        });
        // paper detail by paper_id, else the predicted paper of course_id for the exam region eregion_id
        api.on(ApiStandIn.API_HOST, K12 + "paper", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject paper = paper(store, request.param("paper_id"));
                if (paper == null && request.param("paper_id") == null && request.param("eregion_id") != null) {
                    JSONArray papers = papers(store, request, "eregion_id");
                    paper = papers.isEmpty() ? null : papers.getJSONObject(0);
                }
                if (paper == null) {
                    return unknown();
                }
                JSONObject info = new JSONObject();
                for (String key : new String[] {"paper_id", "paper_title", "author", "hit_rate", "userful", "year", "nature"}) {
                    info.put(key, paper.get(key));
                }
                info.put("course", paper.get("course_name"));
                JSONArray c = new JSONArray();
                for (Object line : paper.getJSONArray("desc")) {
                    JSONObject item = new JSONObject();
                    item.put("c", line);
                    c.add(item);
                }
                JSONObject desc = new JSONObject();
                desc.put("c", c);
                JSONObject ret = new JSONObject();
                ret.put("info", info);
                ret.put("desc", desc);
                JSONObject data = new JSONObject();
                data.put("ret", ret);
                return ApiStandIn.ok(data);
            }
        });
        // knowledge points: level 2 of a level-1 kp_id, the cards of a level-3 id, English level 2,
        // prediction; an id the seed lacks gets an empty list or unknown()
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/secondlevkplist", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                Object ret = store.getJSONObject("points").get(request.param("kp_id"));
                JSONObject data = new JSONObject();
                data.put("ret", ret == null ? new JSONArray() : ret);
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/getkpdetail", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                return known(store.getJSONObject("kpdetail").get(request.param("id")));
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/englishsecondlevkplist", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                Object level2 = store.getJSONObject("english").get(request.param("kp_id"));
                return ApiStandIn.ok(level2 != null ? level2 : JSON.parseObject("{\"total\":0,\"ret\":[]}"));
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/getkpprediction", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                return known(store.getJSONObject("prediction").get(request.param("id")));
            }
        });
        // a scanned paper book code (type 1, a paper's id): the paper it stands for in the app
        api.on(ApiStandIn.API_HOST, K12 + "paperbook/qrcode", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject paper = "1".equals(request.param("type")) ? paper(store, request.param("id")) : null;
                if (paper == null) {
                    return unknown();
                }
                JSONObject data = new JSONObject();
                data.put("real_type", 1);
                data.put("real_id", paper.get("paper_id"));
                data.put("course_id", paper.getString("course_id"));
                data.put("l1_name", paper.get("course_name"));
                data.put("l2_name", "");
                data.put("other_info", new JSONObject());
                return ApiStandIn.ok(data);
            }
        });
        // gaokao info of the signed-in user (the path has the double slash that UrlConstants gives
        // it), kept in the user's userinfo that AssetsPart's my?action=getMyInfo answers
        final JSONObject assets = api.store("assets");
        api.on(ApiStandIn.API_HOST, K12 + "/userinfo/updateinfo", new Endpoint(assets) {
            Object answer(Request request, JSONObject store) {
                if (request.uid() == null) {
                    throw new SignedOut();
                }
                JSONObject info = new JSONObject();
                for (String key : new String[] {"wl", "province_id", "gkyear"}) {
                    info.put(key, Integer.parseInt(request.param(key)));
                }
                AssetsPart.user(store, request.uid()).getJSONObject("userinfo").putAll(info);
                return ApiStandIn.ok(info);
            }
        });
        // the wrong-question courses: the courses, and those with the user's wrong questions (KaotiPart's) with their counts
        api.on(ApiStandIn.API_HOST, K12 + "my?action=getCourse", new Endpoint(api.store("kaoti")) {
            Object answer(Request request, JSONObject kaoti) {
                JSONArray info = new JSONArray();
                for (Object o : KaotiPart.errorsOf(kaoti, request)) {
                    JSONObject error = (JSONObject) o;
                    JSONObject course = KaotiPart.find(info, "id", error.getString("course_id"));
                    if (course == null) {
                        course = new JSONObject();
                        course.put("id", error.getString("course_id"));
                        course.put("name", error.getString("course"));
                        info.add(course);
                    }
                    course.put("total", course.getIntValue("total") + 1);
                }
                JSONObject ret = new JSONObject();
                ret.put("course", page2.get("courses"));
                ret.put("info", info);
                return KaotiPart.unwrapped(ret);
            }
        });
        // 1-to-1 plan of course_id: start a default plan, the current unit (type 2) or the plan
        // started over (type 1), a card's status, a card's steps, the history
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/start", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                user(store, request, "started").put(request.param("course_id"), true);
                JSONObject data = new JSONObject();
                data.put("result", true);
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/getlearnunit", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject plan = store.getJSONObject("plans").getJSONObject(request.param("course_id"));
                if (plan == null) {
                    return unknown();
                }
                // the unit is finished once the user's answers of it are kept (KaotiPart's
                // oneonone/setanswer); starting over (type 1) lets them go
                String unit = plan.getJSONObject("unit_info").getString("unit_id");
                boolean finished = false;
                JSONObject kaoti = api.store("kaoti");
                synchronized (kaoti) {
                    for (java.util.Iterator<Object> it = KaotiPart.list(kaoti, "unitAnswers").iterator(); it.hasNext(); ) {
                        JSONObject answers = (JSONObject) it.next();
                        if (unit.equals(answers.getString("unit_id")) && String.valueOf(answers.get("uid")).equals(request.uid())) {
                            finished = true;
                            if ("1".equals(request.param("type"))) {
                                it.remove();
                            }
                        }
                    }
                }
                plan = copy(plan);
                plan.getJSONObject("unit_info").put("is_finish", finished && !"1".equals(request.param("type")) ? 1 : 0);
                return ApiStandIn.ok(plan);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/getunitstatus", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject plan = store.getJSONObject("plans").getJSONObject(request.param("course_id"));
                if (plan == null) {
                    return unknown();
                }
                JSONObject data = new JSONObject();
                data.put("unit_info", plan.get("unit_info"));
                for (Object card : plan.getJSONArray("card_list")) {
                    JSONObject c = (JSONObject) card;
                    if (String.valueOf(c.get("type")).equals(request.param("type"))
                            && (request.param("kp_id") == null || request.param("kp_id").equals(c.getString("kp_id")))) {
                        data.put("card_list", c);
                    }
                }
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/getcardinfo", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject detail = store.getJSONObject("kpdetail").getJSONObject(request.param("kp_id"));
                if (detail == null) {
                    return unknown();
                }
                JSONArray ret = new JSONArray();
                for (Object card : detail.getJSONArray("ret")) {
                    JSONObject c = (JSONObject) card;
                    JSONObject item = new JSONObject();
                    item.put("card_index", c.get("card_index"));
                    item.put("card_name", c.get("card_name"));
                    item.put("card_info", c.get("card_info"));
                    item.put("is_show", c.get("is_show"));
                    item.put("card_type", c.getIntValue("card_index") == 0 ? 1 : 2);
                    item.put("card_que_num", c.get("que_num"));
                    item.put("card_process", 0);
                    item.put("is_learn", 0);
                    ret.add(item);
                }
                JSONObject base = new JSONObject();
                base.put("learn_num", detail.get("learn_num"));
                base.put("total_num", ret.size());
                base.put("difficulty", detail.get("difficulty"));
                JSONObject data = new JSONObject();
                data.put("base_info", base);
                data.put("ret", ret);
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "oneonone/gethistory", new Endpoint(page2) {
            Object answer(Request request, JSONObject store) {
                JSONObject data = new JSONObject();
                JSONObject error = new JSONObject();
                error.put("code", request.uid() == null ? 1 : 0);
                data.put("error", error);
                JSONObject plan = store.getJSONObject("plans").getJSONObject(request.param("course_id"));
                if (plan == null) {
                    return unknown();
                }
                if (request.param("unit_id") != null) {
                    data.put("card_list", plan.get("card_list"));
                    return ApiStandIn.ok(data);
                }
                JSONObject unitInfo = plan.getJSONObject("unit_info");
                JSONObject unit = new JSONObject();
                unit.put("name", "第" + unitInfo.get("unit_index") + "单元");
                unit.put("unit_id", unitInfo.get("unit_id"));
                unit.put("unit_index", unitInfo.get("unit_index"));
                unit.put("finish_num", unitInfo.get("process"));
                unit.put("total_num", plan.getJSONArray("card_list").size());
                JSONArray units = new JSONArray();
                units.add(unit);
                JSONObject page = new JSONObject();
                page.put("start", request.param("start"));
                page.put("rn", request.param("rn"));
                page.put("total", units.size());
                data.put("page", page);
                data.put("unit_list", page(units, request, false));
                return ApiStandIn.ok(data);
            }
        });
    }

    /** The answer for an id that the store lacks. */
    static JSONObject unknown() {
        return ApiStandIn.status(2, "not found", null);
    }

    static JSONObject known(Object data) {
        return data == null ? unknown() : ApiStandIn.ok(data);
    }

    /** An endpoint that answers under the store's lock, code 1 for a signed-out user where it keeps per user. */
    abstract static class Endpoint implements ApiStandIn.Endpoint {
        final JSONObject store;

        Endpoint(JSONObject store) {
            this.store = store;
        }

        @Override
        public Object answer(Request request) {
            synchronized (store) {
                try {
                    return answer(request, store);
                } catch (SignedOut e) {
                    return ApiStandIn.status(1, "请先登录", null);
                }
            }
        }

        abstract Object answer(Request request, JSONObject store);
    }

    static class SignedOut extends RuntimeException {
    }

    /** The signed-in user's entry of the named map of the store. */
    static JSONObject user(JSONObject store, Request request, String name) {
        if (request.uid() == null) {
            throw new SignedOut();
        }
        JSONObject map = store.getJSONObject(name);
        if (map == null) {
            map = new JSONObject();
            store.put(name, map);
        }
        JSONObject entry = map.getJSONObject(request.uid());
        if (entry == null) {
            entry = new JSONObject();
            map.put(request.uid(), entry);
        }
        return entry;
    }

    /**
     * The seed papers that match the request's course_id, province_id, year, school_id and the
     * field typeKey (all where given and not -1), each with the field names of the list answers.
     */
    static JSONArray papers(JSONObject store, Request request, String typeKey) {
        JSONArray out = new JSONArray();
        for (Object o : store.getJSONArray("papers")) {
            JSONObject paper = (JSONObject) o;
            if (matches(paper, request, "course_id", "course_id") && matches(paper, request, "province_id", "province_id")
                    && matches(paper, request, "year", "year") && matches(paper, request, "school_id", "school_id")
                    && (typeKey == null || matches(paper, request, typeKey, typeKey))) {
                JSONObject item = copy(paper);
                item.put("paper_title", paper.get("paper_name"));
                item.put("title_to_display", paper.get("paper_name"));
                item.put("id", paper.get("paper_id"));
                out.add(item);
            }
        }
        return out;
    }

    private static boolean matches(JSONObject paper, Request request, String param, String field) {
        String value = request.param(param);
        return value == null || value.isEmpty() || "-1".equals(value) || value.equals(paper.getString(field));
    }

    /** The rn items from start (a page index when byPage, else an offset). */
    static JSONArray page(JSONArray items, Request request, boolean byPage) {
        int rn = request.param("rn") == null ? items.size() : Integer.parseInt(request.param("rn"));
        int start = request.param("start") == null ? 0 : Integer.parseInt(request.param("start"));
        int from = byPage ? start * rn : start;
        JSONArray page = new JSONArray();
        for (int i = from; i < items.size() && i < from + rn; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static JSONObject paper(JSONObject store, String paperId) {
        for (Object o : store.getJSONArray("papers")) {
            if (((JSONObject) o).getString("paper_id").equals(paperId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }
}
