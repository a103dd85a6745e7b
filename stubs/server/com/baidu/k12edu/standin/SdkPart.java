package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * API stand-in part (see ApiStandIn): the services of the SDK stand-ins in stubs/java.
 * Client update (com.baidu.clientupdate.ClientUpdater): GET update.example/clientupdate/check
 * answers the store "update" when its vercode is newer than the versioncode asked, else status 0
 * (seed: no newer version). Feedback (com.baidu.ufosdk.data.DataFetcher)
 * on ufosdk.example/api/: clientid, send, chat, history, newreply, kept in the store "feedback"
 * ({"conversations":{msgid:{"clientid","content","time","read","messages":[...]}}}).
 */
class SdkPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        api.on("update.example", "/clientupdate/check", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject update = api.store("update");
                synchronized (update) {
                    return update.getIntValue("vercode") > KaotiPart.intParam(request, "versioncode", 0)
                            ? update : JSONObject.parseObject("{\"status\":\"0\"}");
                }
            }
        });
        api.on("ufosdk.example", "/api/clientid", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject answer = new JSONObject();
                answer.put("clientid", UUID.randomUUID().toString().replace("-", ""));
                return answer;
            }
        });
        api.on("ufosdk.example", "/api/send", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject conversations = conversations(api);
                synchronized (conversations) {
                    String msgid = request.param("msgid");
                    JSONObject conversation = msgid == null ? null : conversations.getJSONObject(msgid);
                    if (conversation == null) {
                        msgid = UUID.randomUUID().toString().replace("-", "");
                        conversation = new JSONObject();
                        conversation.put("clientid", request.param("clientid"));
                        conversation.put("content", request.param("content"));
                        conversation.put("messages", new JSONArray());
                        conversations.put(msgid, conversation);
                    }
                    JSONObject message = new JSONObject();
                    message.put("from", "user");
                    message.put("content", request.param("content"));
                    message.put("username", request.param("username"));
                    message.put("time", System.currentTimeMillis());
                    conversation.getJSONArray("messages").add(message);
                    conversation.put("time", message.get("time"));
                    JSONObject answer = new JSONObject();
                    answer.put("msgid", msgid);
                    return answer;
                }
            }
        });
        api.on("ufosdk.example", "/api/chat", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject conversations = conversations(api);
                synchronized (conversations) {
                    JSONObject conversation = conversations.getJSONObject(request.param("msgid"));
                    if (conversation == null || !conversation.getString("clientid").equals(request.param("clientid"))) {
                        return null;
                    }
                    conversation.put("read", true);
                    JSONObject answer = new JSONObject();
                    answer.put("msgid", request.param("msgid"));
                    answer.put("messages", conversation.getJSONArray("messages"));
                    return answer;
                }
            }
        });
        api.on("ufosdk.example", "/api/history", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject conversations = conversations(api);
                synchronized (conversations) {
                    JSONArray list = new JSONArray();
                    for (String msgid : conversations.keySet()) {
                        JSONObject conversation = conversations.getJSONObject(msgid);
                        if (conversation.getString("clientid").equals(request.param("clientid"))) {
                            JSONObject item = new JSONObject();
                            item.put("msgid", msgid);
                            item.put("content", conversation.getString("content"));
                            item.put("time", conversation.get("time"));
                            item.put("replied", replied(conversation));
                            list.add(item);
                        }
                    }
                    JSONObject answer = new JSONObject();
                    answer.put("list", list);
                    return answer;
                }
            }
        });
        api.on("ufosdk.example", "/api/newreply", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject conversations = conversations(api);
                synchronized (conversations) {
                    int count = 0;
                    for (String msgid : conversations.keySet()) {
                        JSONObject conversation = conversations.getJSONObject(msgid);
                        if (conversation.getString("clientid").equals(request.param("clientid"))
                                && replied(conversation) && !conversation.getBooleanValue("read")) {
                            count++;
                        }
                    }
                    JSONObject answer = new JSONObject();
                    answer.put("count", count);
                    return answer;
                }
            }
        });
    }

    private static JSONObject conversations(ApiStandIn api) {
        JSONObject feedback = api.store("feedback");
        synchronized (feedback) {
            if (!feedback.containsKey("conversations")) {
                feedback.put("conversations", new JSONObject());
            }
            return feedback.getJSONObject("conversations");
        }
    }

    private static boolean replied(JSONObject conversation) {
        JSONArray messages = conversation.getJSONArray("messages");
        return "service".equals(messages.getJSONObject(messages.size() - 1).getString("from"));
    }
}
