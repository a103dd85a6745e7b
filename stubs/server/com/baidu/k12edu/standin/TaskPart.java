package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in part (see ApiStandIn): the task center on api.example, from the store "tasks"
 * (seed: stubs/server/seed/tasks.json). GET k12/task?action=tasks answers the daily and novice
 * tasks with the signed-in user's progress and wealth (no progress when signed out).
 * GET k12/task?action=submit&id&progress adds progress to a task of the signed-in user, up to its
 * maxCount, and the task's wealth for each step to the user's wealth; the request's url_tk must
 * name the same action, id and progress (else code 2). Signed out, a submit answers code 1.
 */
class TaskPart implements ApiStandIn.Part {

    @Override
    public void register(final ApiStandIn api) {
        api.on(ApiStandIn.API_HOST, "/k12/task", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                JSONObject tasks = api.store("tasks");
                synchronized (tasks) {
                    String action = request.param("action");
                    if ("tasks".equals(action)) {
                        return ApiStandIn.ok(list(tasks, request.uid()));
                    }
                    if (!"submit".equals(action)) {
                        return null;
                    }
                    if (request.uid() == null) {
                        return ApiStandIn.status(1, "请先登录", null);
                    }
                    String id = request.param("id");
                    String progress = request.param("progress");
                    String token = request.token();
                    if (token == null || !token.startsWith("action:submit,id:" + id + ",progress:" + progress)) {
                        return ApiStandIn.status(2, "签名错误", null);
                    }
                    JSONObject task = find(tasks, Integer.parseInt(id));
                    if (task == null) {
                        return ApiStandIn.status(3, "没有这个任务", null);
                    }
                    JSONObject user = user(tasks, request.uid());
                    JSONObject done = user.getJSONObject("progress");
                    int before = done.getIntValue(id);
                    int after = Math.min(task.getIntValue("maxCount"), before + Integer.parseInt(progress));
                    int reward = (after - before) * task.getIntValue("wealth");
                    done.put(id, after);
                    user.put("wealth", user.getIntValue("wealth") + reward);
                    JSONObject data = new JSONObject();
                    data.put("wealth", reward);
                    return ApiStandIn.ok(data);
                }
            }
        });
    }

    /** The task list as the app reads it (TaskListEntity's "data"). */
    private static JSONObject list(JSONObject tasks, String uid) {
        JSONObject done = uid == null ? new JSONObject() : user(tasks, uid).getJSONObject("progress");
        JSONObject data = new JSONObject();
        int can = 0;
        int got = 0;
        int remain = 0;
        for (String kind : new String[] {"dailyTask", "noviceTask"}) {
            JSONArray out = new JSONArray();
            for (Object o : tasks.getJSONArray(kind)) {
                JSONObject task = (JSONObject) ((JSONObject) o).clone();
                int count = done.getIntValue(task.getString("tid"));
                task.put("currentCount", count);
                out.add(task);
                if ("dailyTask".equals(kind)) {
                    can += task.getIntValue("maxCount") * task.getIntValue("wealth");
                    got += count * task.getIntValue("wealth");
                    remain += count < task.getIntValue("maxCount") ? 1 : 0;
                }
            }
            data.put(kind, out);
        }
        data.put("wealthCanGetOnToday", can);
        data.put("wealthHasGetOnToday", got);
        data.put("myWealth", String.valueOf(uid == null ? 0 : user(tasks, uid).getIntValue("wealth")));
        data.put("remainCount", remain);
        return data;
    }

    private static JSONObject find(JSONObject tasks, int tid) {
        for (String kind : new String[] {"dailyTask", "noviceTask"}) {
            for (Object o : tasks.getJSONArray(kind)) {
                if (((JSONObject) o).getIntValue("tid") == tid) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** The user's record: {"wealth": n, "progress": {tid: count}}, made on first use. */
    static JSONObject user(JSONObject tasks, String uid) {
        JSONObject users = tasks.getJSONObject("users");
        JSONObject user = users.getJSONObject(uid);
        if (user == null) {
            user = new JSONObject();
            user.put("wealth", tasks.getIntValue("startWealth"));
            user.put("progress", new JSONObject());
            users.put(uid, user);
        }
        return user;
    }
}
