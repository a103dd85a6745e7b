package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * API stand-in part (see ApiStandIn): the personal assets service on api.example.
 * GET k12/my?action=getMyInfo answers data.ret.base_info of the signed-in user (a copy of the
 * seed's "default" at first, stubs/server/seed/assets.json). GET k12/wealth?action=sign or
 * shareForWealth adds the day's sign or share wealth once (then code 1005 or 1010), and
 * exchangeHighFreqWord spends hf_word_wealth once (1009; 1008 when short), each answering a
 * bill_id, which action=checkBill&bill_id confirms with code 1002; other parts add actions of
 * their own with wealthAction(). POST k12/uploadfile keeps the
 * wrong-question photos it is sent. Signed out, every answer carries code 1.
 */
class AssetsPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/my", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject assets = api.store("assets");
                synchronized (assets) {
                    if (request.uid() == null) {
                        return reply(1, null);
                    }
                    JSONObject ret = new JSONObject();
                    ret.put("base_info", user(assets, request.uid()));
                    return reply(0, ret);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/wealth", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                JSONObject assets = api.store("assets");
                synchronized (assets) {
                    if (request.uid() == null) {
                        return reply(1, null);
                    }
                    JSONObject wealth = user(assets, request.uid()).getJSONObject("wealth");
                    String action = request.param("action");
                    if ("checkBill".equals(action)) {
                        return reply(assets.containsKey("bill_" + request.param("bill_id")) ? 1002 : 1003, null);
                    }
                    if ("sign".equals(action)) {
                        return change(assets, request, "has_sign", 1005, wealth.getIntValue("sign_wealth"));
                    }
                    if ("shareForWealth".equals(action)) {
                        return change(assets, request, "has_share", 1010, wealth.getIntValue("share_wealth"));
                    }
                    if ("exchangeHighFreqWord".equals(action)) {
                        return change(assets, request, "has_hfword", 1009, -wealth.getIntValue("hf_word_wealth"));
                    }
                    ApiStandIn.Endpoint other = WEALTH_ACTIONS.get(action);
                    return other == null ? null : other.answer(request);
                }
            }
        });
        api.on(ApiStandIn.API_HOST, "/k12/uploadfile", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject uploads = api.store("uploads");
                synchronized (uploads) {
                    if (request.uid() == null) {
                        return reply(1, null);
                    }
                    uploads.put(String.valueOf(uploads.size()), new String(request.body, java.nio.charset.StandardCharsets.UTF_8));
                    return reply(0, new JSONObject());
                }
            }
        });
    }

    /** Other parts' actions on k12/wealth (they spend from user(...) and put "bill_" ids). */
    static final Map<String, ApiStandIn.Endpoint> WEALTH_ACTIONS = new HashMap<String, ApiStandIn.Endpoint>();

    /** Lets another part answer an action of k12/wealth; call it from that part's register(). */
    static void wealthAction(String action, ApiStandIn.Endpoint endpoint) {
        WEALTH_ACTIONS.put(action, endpoint);
    }

    /**
     * Once a user: moves total_wealth by amount and sets the flag, answering a bill_id; code
     * once when the flag is already set, 1008 when the wealth is short.
     */
    static JSONObject change(JSONObject assets, Request request, String flag, int once, int amount) {
        JSONObject wealth = user(assets, request.uid()).getJSONObject("wealth");
        if (wealth.getBooleanValue(flag)) {
            return reply(once, null);
        }
        int total = wealth.getIntValue("total_wealth") + amount;
        if (total < 0) {
            return reply(1008, null);
        }
        wealth.put("total_wealth", total);
        wealth.put(flag, true);
        String billId = request.uid() + "-" + request.param("action") + "-" + assets.size();
        assets.put("bill_" + billId, request.uid());
        JSONObject ret = new JSONObject();
        ret.put("bill_id", billId);
        return reply(0, ret);
    }

    /** The user's base_info, made from the seed's default on first use. */
    static JSONObject user(JSONObject assets, String uid) {
        JSONObject user = assets.getJSONObject("user_" + uid);
        if (user == null) {
            user = JSON.parseObject(assets.getJSONObject("default").toJSONString());
            assets.put("user_" + uid, user);
        }
        return user;
    }

    /** The k12 answer: data.error.code, and data.ret when there is one. */
    static JSONObject reply(int code, JSONObject ret) {
        JSONObject data = new JSONObject();
        JSONObject error = new JSONObject();
        error.put("code", code);
        data.put("error", error);
        if (ret != null) {
            data.put("ret", ret);
        }
        return ApiStandIn.ok(data);
    }
}
