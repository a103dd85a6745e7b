package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn): the champions' notes on api.example, from the store "notes"
 * (seed: stubs/server/seed/notes.json, champions by year and their notes). GET
 * k12/gkchampion2?action=getChampionList (fav = the signed-in user may read the note online),
 * action=getMyNoteCatalog (the user's notes by year, [] when none; status 1 signed out),
 * action=get_note_catalog&nid (catalogue, prices, champion, e-mail state). Buying spends the
 * user's total_wealth of AssetsPart: k12/wealth?action=exchangeNote&nid (online reading, answers a
 * bill_id), k12/chamnoteemail2016?action=reduce&nid (e-mail copy; data.statusWealth -1 when short)
 * and action=sendEmail&nid&email (data.statusEmail: paid for), k12/wealth?action=
 * exchangeSinglePaperNote&set_noteid&set_email and action=exchangeGift&set_email (the shop).
 * k12/gkchampion?action=homepage&uid (the older champion's home page: the champion and the
 * champion's notes with their detail, exchange_num, online_read_price and fav).
 * What users buy is kept per uid in "users".
 */
class NotePart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        final JSONObject notes = api.store("notes");
        api.on(ApiStandIn.API_HOST, "/k12/gkchampion2", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (notes) {
                    String action = request.param("action");
                    if ("getChampionList".equals(action)) {
                        return ret(champions(notes, request.uid(), false));
                    }
                    if ("getMyNoteCatalog".equals(action)) {
                        if (request.uid() == null) {
                            return ApiStandIn.status(1, "not login", null);
                        }
                        JSONObject mine = champions(notes, request.uid(), true);
                        return ret(mine.isEmpty() ? new JSONArray() : mine);
                    }
                    if ("get_note_catalog".equals(action)) {
                        return noteInfo(notes, request.param("nid"), request.uid());
                    }
                    return null;
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/gkchampion?action=homepage", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                synchronized (notes) {
                    return homePage(notes, request.param("uid"), request.uid());
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/chamnoteemail2016", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject assets = api.store("assets");
                synchronized (assets) {
                    synchronized (notes) {
                        JSONObject note = notes.getJSONObject("notes").getJSONObject(request.param("nid"));
                        if (request.uid() == null || note == null) {
                            return ApiStandIn.status(1, request.uid() == null ? "not login" : "no note", null);
                        }
                        JSONObject mail = mail(notes, request.uid(), request.param("nid"));
                        JSONObject data = new JSONObject();
                        if ("reduce".equals(request.param("action"))) {
                            boolean paid = mail.getBooleanValue("paid") || spend(assets, request.uid(), note.getIntValue("download_price"));
                            mail.put("paid", paid);
                            data.put("statusWealth", paid ? 0 : -1);
                            return ApiStandIn.ok(data);
                        }
                        if ("sendEmail".equals(request.param("action"))) {
                            boolean paid = mail.getBooleanValue("paid");
                            if (paid) {
                                mail.put("last", mail.getString("addr"));
                                mail.put("addr", request.param("email"));
                                mail.put("sent", true);
                            }
                            data.put("statusEmail", paid);
                            return ApiStandIn.ok(data);
                        }
                        return null;
                    }
                }
            }
        });
        AssetsPart.wealthAction("exchangeNote", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject assets = api.store("assets");
                synchronized (notes) {
                    JSONObject note = notes.getJSONObject("notes").getJSONObject(request.param("nid"));
                    if (note == null) {
                        return AssetsPart.reply(2, null);
                    }
                    JSONArray read = user(notes, request.uid()).getJSONArray("read");
                    if (!read.contains(request.param("nid"))) {
                        if (!spend(assets, request.uid(), note.getIntValue("online_read_price"))) {
                            return AssetsPart.reply(1008, null);
                        }
                        read.add(request.param("nid"));
                        note.put("exchange_num", note.getIntValue("exchange_num") + 1);
                    }
                    return bill(assets, request);
                }
            }
        });
        AssetsPart.wealthAction("exchangeSinglePaperNote", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject assets = api.store("assets");
                synchronized (notes) {
                    JSONObject note = notes.getJSONObject("notes").getJSONObject(request.param("set_noteid"));
                    if (note == null) {
                        return AssetsPart.reply(2, null);
                    }
                    if (!spend(assets, request.uid(), note.getIntValue("download_price"))) {
                        return AssetsPart.reply(1008, null);
                    }
                    JSONObject mail = mail(notes, request.uid(), request.param("set_noteid"));
                    mail.put("paid", true);
                    mail.put("addr", request.param("set_email"));
                    mail.put("sent", true);
                    return bill(assets, request);
                }
            }
        });
        AssetsPart.wealthAction("exchangeGift", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject assets = api.store("assets");
                synchronized (notes) {
                    if (!spend(assets, request.uid(), notes.getIntValue("gift_price"))) {
                        return AssetsPart.reply(1008, null);
                    }
                    user(notes, request.uid()).getJSONArray("gifts").add(request.param("set_email"));
                    return bill(assets, request);
                }
            }
        });
    }

    /** Champions by year with their notes, or (mine) the notes the user may read, by year. */
    static JSONObject champions(JSONObject notes, String uid, boolean mine) {
        JSONArray read = uid == null ? new JSONArray() : user(notes, uid).getJSONArray("read");
        JSONObject years = notes.getJSONObject("champions");
        JSONObject ret = new JSONObject(true);
        for (String year : years.keySet()) {
            JSONArray out = new JSONArray();
            JSONArray groups = years.getJSONArray(year);
            for (int i = 0; i < groups.size(); i++) {
                JSONObject champion = groups.getJSONObject(i).getJSONObject("champion");
                JSONArray list = new JSONArray();
                for (Object nid : groups.getJSONObject(i).getJSONArray("notes")) {
                    JSONObject note = notes.getJSONObject("notes").getJSONObject((String) nid);
                    JSONObject item = new JSONObject();
                    item.put("uid", champion.getString("uid"));
                    item.put("nid", nid);
                    item.put("course", note.getString("course"));
                    item.put("course_id", note.getString("course_id"));
                    item.put("exchange_num", note.getIntValue("exchange_num"));
                    item.put("fav", read.contains(nid));
                    if (mine && read.contains(nid)) {
                        item.put("uname", champion.getString("uname"));
                        item.put("province", champion.getString("province"));
                        item.put("course_type", champion.getString("course_type"));
                        out.add(item);
                    } else if (!mine) {
                        list.add(item);
                    }
                }
                if (!mine) {
                    JSONObject group = new JSONObject();
                    group.put("champion", champion);
                    group.put("note_list", list);
                    out.add(group);
                }
            }
            if (!out.isEmpty()) {
                ret.put(year, out);
            }
        }
        return ret;
    }

    /** The champion of uid and the champion's notes (fav: the signed-in user may read it); status 1 for an unknown uid. */
    static JSONObject homePage(JSONObject notes, String championUid, String uid) {
        JSONArray read = uid == null ? new JSONArray() : user(notes, uid).getJSONArray("read");
        JSONObject years = notes.getJSONObject("champions");
        for (String year : years.keySet()) {
            for (Object group : years.getJSONArray(year)) {
                JSONObject champion = ((JSONObject) group).getJSONObject("champion");
                if (!champion.getString("uid").equals(championUid)) {
                    continue;
                }
                JSONArray list = new JSONArray();
                for (Object nid : ((JSONObject) group).getJSONArray("notes")) {
                    JSONObject note = notes.getJSONObject("notes").getJSONObject((String) nid);
                    JSONObject item = new JSONObject();
                    item.put("nid", nid);
                    item.put("course", note.getString("course"));
                    item.put("detail", note.getString("detail"));
                    item.put("exchange_num", note.getIntValue("exchange_num"));
                    item.put("online_read_price", note.getIntValue("online_read_price"));
                    item.put("fav", read.contains(nid));
                    list.add(item);
                }
                JSONObject ret = new JSONObject();
                ret.put("champion", champion);
                ret.put("note_list", list);
                return ret(ret);
            }
        }
        return ApiStandIn.status(1, "no champion", null);
    }

    static JSONObject noteInfo(JSONObject notes, String nid, String uid) {
        JSONObject note = notes.getJSONObject("notes").getJSONObject(nid);
        if (note == null) {
            return ApiStandIn.status(1, "no note", null);
        }
        JSONObject info = (JSONObject) note.clone();
        info.put("nid", nid);
        JSONObject mail = uid == null ? new JSONObject() : mail(notes, uid, nid);
        info.put("fav", uid != null && user(notes, uid).getJSONArray("read").contains(nid));
        info.put("mail_exchange", mail.getBooleanValue("paid"));
        info.put("mail_exchange_mail_addr", mail.getString("addr"));
        info.put("mail_exchange_mail_addr_last", mail.getString("last"));
        info.put("mail_exchange_send_mail", mail.getBooleanValue("sent"));
        JSONObject years = notes.getJSONObject("champions");
        for (String year : years.keySet()) {
            for (Object group : years.getJSONArray(year)) {
                if (((JSONObject) group).getJSONArray("notes").contains(nid)) {
                    info.put("champion", ((JSONObject) group).getJSONObject("champion"));
                }
            }
        }
        return ret(info);
    }

    static JSONObject ret(Object ret) {
        JSONObject data = new JSONObject();
        data.put("ret", ret);
        return ApiStandIn.ok(data);
    }

    static JSONObject user(JSONObject notes, String uid) {
        JSONObject users = notes.getJSONObject("users");
        JSONObject user = users.getJSONObject(uid);
        if (user == null) {
            user = new JSONObject();
            user.put("read", new JSONArray());
            user.put("mail", new JSONObject());
            user.put("gifts", new JSONArray());
            users.put(uid, user);
        }
        return user;
    }

    static JSONObject mail(JSONObject notes, String uid, String nid) {
        JSONObject mails = user(notes, uid).getJSONObject("mail");
        JSONObject mail = mails.getJSONObject(nid);
        if (mail == null) {
            mail = new JSONObject();
            mails.put(nid, mail);
        }
        return mail;
    }

    /** Takes price from the user's total_wealth (AssetsPart); false when it is short. */
    static boolean spend(JSONObject assets, String uid, int price) {
        JSONObject wealth = AssetsPart.user(assets, uid).getJSONObject("wealth");
        int total = wealth.getIntValue("total_wealth") - price;
        if (total < 0) {
            return false;
        }
        wealth.put("total_wealth", total);
        return true;
    }

    /** A bill_id that k12/wealth?action=checkBill confirms. */
    static JSONObject bill(JSONObject assets, Request request) {
        String billId = request.uid() + "-" + request.param("action") + "-" + assets.size();
        assets.put("bill_" + billId, request.uid());
        JSONObject ret = new JSONObject();
        ret.put("bill_id", billId);
        return AssetsPart.reply(0, ret);
    }
}
