package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn) for the English topic screens, from the store "topics" (seed:
 * stubs/server/seed/topics.json): k12/topic/topicalllist&topicid answers the topic of that id, a
 * first-level topic (titles, text, grammar entry, list[] of its second-level topics with questions done z_progress/z_total
 * and exercises completed q_progress/q_count) or a
 * second-level topic's catalog (groups[] of exercises with progress/total; learned_count and
 * total_count are added up from its exercises). An unknown id answers status 1. Without topicid it
 * answers the seed's "all": the first-level topics (topiclist[]) and the word entries
 * (pattern_for_word[]) of the old English page.
 */
class TopicPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/topic/topicalllist", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject topics = api.store("topics");
                synchronized (topics) {
                    String topicId = request.param("topicid");
                    JSONObject topic = topics.getJSONObject(topicId == null ? "all" : topicId);
                    if (topic == null) {
                        return ApiStandIn.status(1, "no topic", null);
                    }
                    topic = (JSONObject) topic.clone();
                    if (topic.containsKey("groups")) {
                        int learned = 0;
                        int total = 0;
                        for (Object group : topic.getJSONArray("groups")) {
                            for (Object item : ((JSONObject) group).getJSONArray("list")) {
                                learned += ((JSONObject) item).getIntValue("progress");
                                total += ((JSONObject) item).getIntValue("total");
                            }
                        }
                        topic.put("learned_count", learned);
                        topic.put("total_count", total);
                    }
                    return ApiStandIn.ok(topic);
                }
            }
        });
    }
}
