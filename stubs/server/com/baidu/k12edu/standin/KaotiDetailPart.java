package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in part (see ApiStandIn) for the question detail screens (KaotiDetailActivity's
 * modes, KaotiDetailManager, NoteDetailManager), over the questions of the store "kaoti"
 * (seed/kaoti.json, shared with KaotiPart) and the words of "words" (seed/words.json):
 * question2 action=do (the answers posted on leaving a page, kept in the store's "answers"),
 * action=draw and hotques (the questions of the course asked for, as data.ret[]),
 * action=info (the questions of id="a,b,"), action=quicktest (a window of start/rn of the
 * questions of course_id); paper action=question (a window of start/rn of the
 * questions of a paper, those its quelist names, as data.ret.questions); getpaperbyid (a book's paper by QR code,
 * its questions as data.ret[]); fav action=do (op_type 0 collects, 1 uncollects;
 * kept per uid in the store "favourites") and action=info (the collected questions of course_id,
 * fav_type 0, or words, fav_type 1, a page of start/rn); english action=getWordList (a page of the words
 * of type, 1 textbook, 2 high-frequency, or the words of ids); question2 action=word (the test questions of the words, or of ids="a,b");
 * my action=getRandErrQue (the user's error book of course_id, from KaotiPart);
 * topic/baiduguangjiao (the English corner card of a word id, data.word[0]);
 * gkchampion2 action=getNoteCatalogByid (a page image of the note reader; NotePart answers the
 * catalog); over seed/kaotisets.json: kpv2/getabilityque (a page of start/rn of the questions of
 * ability aid, as data.list and data.page), draw/getque (the questions of a fuben, as data[];
 * course_id and fuben_id plain or in the signed url_tk) and draw/setAnswer (the signed answers of a
 * fuben, kept per uid in the store's "fubenAnswers", answered with the fuben's wealth).
 * Questions and words carry fav=1 when the requesting user collected them.
 */
class KaotiDetailPart implements ApiStandIn.Part {
    private static final String K12 = "/k12/";
    /** A 1x1 PNG, the page image of every note page. */
    private static final byte[] PAGE_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Override
    public void register(final ApiStandIn api) {
        final JSONObject kaoti = api.store("kaoti");
        final JSONObject words = api.store("words");
        final JSONObject favourites = api.store("favourites");
        ApiStandIn.Endpoint byCourse = new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                String course = String.valueOf(request.param("course"));
                JSONArray ret = new JSONArray();
                synchronized (kaoti) {
                    JSONArray all = kaoti.getJSONArray("questions");
                    for (int i = 0; i < all.size(); i++) {
                        if (course.endsWith(all.getJSONObject(i).getString("course"))) {
                            ret.add(marked(favourites, request, all.getJSONObject(i), "0"));
                        }
                    }
                }
                return questions(ret, 0);
            }
        };
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=draw", byCourse);
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=hotques", byCourse);
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=quicktest", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray all = new JSONArray();
                synchronized (kaoti) {
                    JSONArray questions = kaoti.getJSONArray("questions");
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.getJSONObject(i).getString("course_id").equals(request.param("course_id"))) {
                            all.add(marked(favourites, request, questions.getJSONObject(i), "0"));
                        }
                    }
                }
                int start = KaotiPart.intParam(request, "start", 0);
                int rn = KaotiPart.intParam(request, "rn", all.size());
                JSONArray ret = new JSONArray();
                for (int i = start; i < all.size() && i - start < rn; i++) {
                    ret.add(all.get(i));
                }
                JSONObject answer = questions(ret, start);
                answer.getJSONObject("data").put("que_total", all.size());
                return answer;
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=info", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray ret = new JSONArray();
                synchronized (kaoti) {
                    for (String id : String.valueOf(request.param("id")).split(",")) {
                        JSONObject question = KaotiPart.question(kaoti, id);
                        if (question != null) {
                            ret.add(marked(favourites, request, question, "0"));
                        }
                    }
                }
                return questions(ret, 0);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "paper?action=question", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray all = paperQuestions(api, request, request.param("id"));
                int start = KaotiPart.intParam(request, "start", 0);
                int rn = KaotiPart.intParam(request, "rn", all.size());
                JSONArray window = new JSONArray();
                for (int i = start; i < all.size() && i - start < rn; i++) {
                    window.add(all.get(i));
                }
                JSONObject ret = new JSONObject();
                ret.put("questions", window);
                JSONObject data = new JSONObject();
                data.put("ret", ret);
                data.put("start", start);
                data.put("que_total", all.size());
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "getpaperbyid", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                return questions(paperQuestions(api, request, request.param("paper_id")), 0);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "fav?action=do", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                if (request.uid() == null) {
                    return coded(1, null);
                }
                synchronized (favourites) {
                    JSONArray mine = KaotiPart.list(favourites, request.uid());
                    JSONObject kept = find(mine, request.param("id"), request.param("fav_type"));
                    if ("0".equals(request.param("op_type")) && kept == null) {
                        kept = new JSONObject();
                        kept.put("id", request.param("id"));
                        kept.put("fav_type", request.param("fav_type"));
                        kept.put("create_time", "2026-12-16 08:00:00");
                        mine.add(kept);
                    } else if ("1".equals(request.param("op_type"))) {
                        mine.remove(kept);
                    }
                }
                return coded(0, 0);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "fav?action=info", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                if (request.uid() == null) {
                    return coded(1, null);
                }
                String favType = String.valueOf(request.param("fav_type"));
                JSONArray items = new JSONArray();
                JSONArray mine;
                // A copy, so that no other store is locked while this one is (the others lock it second).
                synchronized (favourites) {
                    mine = (JSONArray) KaotiPart.list(favourites, request.uid()).clone();
                }
                for (int i = 0; i < mine.size(); i++) {
                    JSONObject kept = mine.getJSONObject(i);
                    if (!favType.equals(kept.getString("fav_type"))) {
                        continue;
                    }
                    JSONObject item;
                    if ("0".equals(favType)) {
                        synchronized (kaoti) {
                            item = KaotiPart.question(kaoti, kept.getString("id"));
                        }
                        String course = request.param("course_id");
                        item = item == null || (course != null && !course.isEmpty()
                                && !course.equals(item.getString("course_id"))) ? null : summarized(item);
                    } else {
                        synchronized (words) {
                            item = KaotiPart.find(words.getJSONArray("words"), "wid", kept.getString("id"));
                        }
                    }
                    if (item != null) {
                        item = (JSONObject) item.clone();
                        item.put("fav", 1);
                        item.put("fav_type", kept.getIntValue("fav_type"));
                        item.put("create_time", kept.getString("create_time"));
                        items.add(item);
                    }
                }
                return page(items, request);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "english?action=getWordList", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray items = new JSONArray();
                List<String> ids = request.param("ids") == null ? null : JSON.parseArray(request.param("ids"), String.class);
                synchronized (words) {
                    JSONArray all = words.getJSONArray("words");
                    for (int i = 0; i < all.size(); i++) {
                        JSONObject word = all.getJSONObject(i);
                        if (ids == null ? request.param("type") == null || request.param("type").equals(word.getString("type"))
                                : ids.contains(word.getString("wid"))) {
                            items.add(marked(favourites, request, word, "1"));
                        }
                    }
                }
                return page(items, request);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=word", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray ret = new JSONArray();
                String ids = request.param("ids");
                synchronized (words) {
                    JSONArray all = words.getJSONArray("words");
                    for (int i = 0; i < all.size(); i++) {
                        JSONObject word = all.getJSONObject(i);
                        if (ids == null || Arrays.asList(ids.split(",")).contains(word.getString("wid"))) {
                            ret.add(wordQuestion(favourites, request, word, all));
                        }
                    }
                }
                return questions(ret, 0);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "question2?action=do", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                // RecordLearnDataManager posts "answer_list=<JSON array>" as a JSON request's body.
                String body = new String(request.body, StandardCharsets.UTF_8);
                String answers = request.param("answer_list") != null ? request.param("answer_list")
                        : body.startsWith("answer_list=") ? body.substring("answer_list=".length()) : null;
                synchronized (kaoti) {
                    KaotiPart.list(kaoti, "answers").add(JSON.parseArray(answers));
                }
                return ApiStandIn.ok(new JSONObject());
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "my?action=getRandErrQue", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray ret = new JSONArray();
                synchronized (kaoti) {
                    JSONArray errors = KaotiPart.errorsOf(kaoti, request);
                    for (int i = 0; i < errors.size(); i++) {
                        if (String.valueOf(request.param("course_id")).equals(errors.getJSONObject(i).getString("course_id"))) {
                            ret.add(errors.get(i));
                        }
                    }
                }
                return questions(ret, 0);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "topic/baiduguangjiao", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject word;
                synchronized (words) {
                    word = KaotiPart.find(words.getJSONArray("words"), "wid", request.param("id"));
                }
                if (word == null) {
                    return ApiStandIn.status(1, "no word", null);
                }
                JSONObject data = new JSONObject();
                data.put("word", new JSONArray(Arrays.<Object>asList(word)));
                return ApiStandIn.ok(data);
            }
        });
        final JSONObject sets = api.store("kaotisets");
        api.on(ApiStandIn.API_HOST, K12 + "kpv2/getabilityque", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONArray items = new JSONArray();
                synchronized (sets) {
                    JSONArray qids = sets.getJSONObject("abilities").getJSONArray(request.param("aid"));
                    synchronized (kaoti) {
                        for (int i = 0; qids != null && i < qids.size(); i++) {
                            items.add(marked(favourites, request, KaotiPart.question(kaoti, qids.getString(i)), "0"));
                        }
                    }
                }
                JSONObject data = page(items, request).getJSONObject("data").getJSONObject("ret");
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "draw/getque", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                JSONObject fuben = fuben(sets, request);
                if (fuben == null) {
                    return ApiStandIn.status(1, "no fuben", null);
                }
                JSONArray ret = new JSONArray();
                synchronized (kaoti) {
                    for (Object qid : fuben.getJSONArray("qids")) {
                        ret.add(marked(favourites, request, KaotiPart.question(kaoti, (String) qid), "0"));
                    }
                }
                return ApiStandIn.ok(ret);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "draw/setAnswer", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                JSONObject fuben = fuben(sets, request);
                if (fuben == null || request.uid() == null) {
                    return ApiStandIn.status(1, "no fuben", null);
                }
                JSONObject sent = new JSONObject();
                sent.put("uid", request.uid());
                sent.put("fuben_id", fields(request).get("fuben_id"));
                sent.put("answer_list", JSON.parseArray(request.param("answer_list")));
                synchronized (sets) {
                    KaotiPart.list(sets, "fubenAnswers").add(sent);
                }
                JSONObject data = new JSONObject();
                data.put("wealth", fuben.getIntValue("wealth"));
                return ApiStandIn.ok(data);
            }
        });
        api.on(ApiStandIn.API_HOST, K12 + "gkchampion2?action=getNoteCatalogByid", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                return PAGE_PNG;
            }
        });
    }

    /** The request's parameters, with the name:value pairs of its signed url_tk over them. */
    static Map<String, String> fields(Request request) throws Exception {
        Map<String, String> fields = new HashMap<String, String>(request.params);
        String token = request.token();
        for (String pair : token == null ? new String[0] : token.split(",")) {
            fields.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
        }
        return fields;
    }

    /** The fuben of the request's fuben_id and course_id (plain or signed), or null. */
    static JSONObject fuben(JSONObject sets, Request request) throws Exception {
        Map<String, String> fields = fields(request);
        synchronized (sets) {
            JSONObject fuben = sets.getJSONObject("fubens").getJSONObject(fields.get("fuben_id"));
            return fuben != null && fuben.getString("course_id").equals(fields.get("course_id")) ? fuben : null;
        }
    }

    /** The questions of a paper (of Page2Part's store "page2"): those its quelist names. */
    static JSONArray paperQuestions(ApiStandIn api, Request request, String paperId) {
        JSONObject page2 = api.store("page2");
        JSONArray qids;
        synchronized (page2) {
            JSONObject paper = KaotiPart.find(page2.getJSONArray("papers"), "paper_id", paperId);
            qids = paper == null ? new JSONArray() : paper.getJSONArray("quelist");
        }
        JSONObject kaoti = api.store("kaoti");
        JSONArray all = new JSONArray();
        synchronized (kaoti) {
            for (Object qid : qids) {
                JSONObject question = KaotiPart.question(kaoti, (String) qid);
                if (question != null) {
                    all.add(marked(api.store("favourites"), request, question, "0"));
                }
            }
        }
        return all;
    }

    /** A copy of the question or word, fav=1 when the request's user collected it. */
    static JSONObject marked(JSONObject favourites, Request request, JSONObject item, String favType) {
        JSONObject copy = (JSONObject) item.clone();
        String id = copy.containsKey("wid") ? copy.getString("wid") : copy.getString("id");
        synchronized (favourites) {
            boolean fav = request.uid() != null
                    && find(KaotiPart.list(favourites, request.uid()), id, favType) != null;
            copy.put("fav", fav ? 1 : 0);
        }
        return copy;
    }

    /** The test question of a word: its meaning among the meanings of all words (word_id, word_name, bdjson). */
    static JSONObject wordQuestion(JSONObject favourites, Request request, JSONObject word, JSONArray all) {
        JSONArray options = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject text = new JSONObject();
            text.put("t", "txt");
            text.put("c", all.getJSONObject(i).getString("mean"));
            JSONObject option = new JSONObject();
            option.put("yes", all.getJSONObject(i) == word);
            option.put("ret", new JSONArray(Arrays.<Object>asList(text)));
            options.add(option);
        }
        JSONObject stem = new JSONObject();
        stem.put("t", "txt");
        stem.put("c", word.getString("name"));
        JSONObject bdjson = new JSONObject();
        bdjson.put("que_stem", new JSONArray(Arrays.<Object>asList(stem)));
        bdjson.put("que_options", new JSONArray(Arrays.<Object>asList(options)));
        JSONObject question = new JSONObject();
        question.put("id", "t" + word.getString("wid"));
        question.put("word_id", word.getString("wid"));
        question.put("word_name", word.getString("name"));
        question.put("word", word.getString("name"));
        question.put("word_level", word.getString("word_level"));
        question.put("bdjson", bdjson);
        question.put("fav", marked(favourites, request, word, "1").getIntValue("fav"));
        return question;
    }

    /** A collected question as fav?action=info lists it: its title as summary[0].c[] spans. */
    static JSONObject summarized(JSONObject question) {
        JSONObject span = new JSONObject();
        span.put("t", "span");
        span.put("c", question.getString("title"));
        JSONObject summary = new JSONObject();
        summary.put("c", new JSONArray(Arrays.<Object>asList(span)));
        JSONObject copy = (JSONObject) question.clone();
        copy.put("summary", new JSONArray(Arrays.<Object>asList(summary)));
        return copy;
    }

    static JSONObject find(JSONArray kept, String id, String favType) {
        for (int i = 0; id != null && i < kept.size(); i++) {
            JSONObject item = kept.getJSONObject(i);
            if (id.equals(item.getString("id")) && String.valueOf(favType).equals(item.getString("fav_type"))) {
                return item;
            }
        }
        return null;
    }

    /** data.ret[] with data.start and data.que_total. */
    static JSONObject questions(JSONArray ret, int start) {
        JSONObject data = new JSONObject();
        data.put("ret", ret);
        data.put("start", start);
        data.put("que_total", ret.size());
        return ApiStandIn.ok(data);
    }

    /** data.error.code 0 with data.ret {list, page {start, pn, rn, total}} over start/rn. */
    static JSONObject page(JSONArray items, Request request) {
        int start = KaotiPart.intParam(request, "start", 0);
        int rn = KaotiPart.intParam(request, "rn", items.size());
        JSONArray list = new JSONArray();
        for (int i = start; i < items.size() && i - start < rn; i++) {
            list.add(items.get(i));
        }
        JSONObject page = new JSONObject();
        page.put("start", start);
        page.put("pn", start);
        page.put("rn", rn);
        page.put("total", items.size());
        JSONObject ret = new JSONObject();
        ret.put("list", list);
        ret.put("page", page);
        return coded(0, ret);
    }

    /** {"status":{"code":0},"data":{"error":{"code":code},"ret":ret}}. */
    static JSONObject coded(int code, Object ret) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        JSONObject data = new JSONObject();
        data.put("error", error);
        data.put("ret", ret);
        return ApiStandIn.ok(data);
    }
}
