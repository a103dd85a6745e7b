package com.baidu.zuowen.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.standin.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the community API (zuowen ApiUrls: naapi/*, zuowenapi/*) that the circle screens
 * call on http://api.example. It answers by path, from a small seed (circle 2509, three users,
 * posts, replies, notices) and keeps what the app writes: posts, favourites, reports, deletions and
 * read notices. Writes need a signed-in user: the app sends its login token as the "bduss"
 * parameter, and the sign-in stand-in's tokens start with the uid. It is a part of ApiStandIn,
 * seeded afresh each time a stand-in starts; running() is the part of the last one.
 */
public class CircleStandIn implements ApiStandIn.Endpoint, ApiStandIn.Part {

    static final int PAGE_SIZE = 10;

    final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final TreeMap<Long, JSONObject> posts = new TreeMap<Long, JSONObject>();
    final TreeMap<Long, JSONObject> replies = new TreeMap<Long, JSONObject>();
    final TreeMap<Long, JSONObject> notices = new TreeMap<Long, JSONObject>();
    public final Map<String, List<Long>> favs = new LinkedHashMap<String, List<Long>>();
    public final List<JSONObject> reports = new ArrayList<JSONObject>();
    /** The picture bytes of each post sent with naapi/post. */
    public final Map<Long, List<byte[]>> pictures = new LinkedHashMap<Long, List<byte[]>>();
    private long nextId = 1000;
    private static CircleStandIn running;

    @Override
    public synchronized void register(ApiStandIn api) {
        for (Map<?, ?> table : new Map<?, ?>[] {users, posts, replies, notices, favs, pictures}) {
            table.clear();
        }
        reports.clear();
        seed();
        api.on(ApiStandIn.API_HOST, "/naapi", this);
        api.on(ApiStandIn.API_HOST, "/zuowenapi", this);
        api.on(ApiStandIn.API_HOST, "/pic", this);
        running = this;
    }

    public static CircleStandIn running() {
        return running;
    }

    private void seed() {
        user("1001", "语文老师", true);
        user("1002", "小明", false);
        user("1003", "小红", false);
        post("1001", "置顶：圈子规则", "文明发言，互相帮助。", 1400000300L, true, 1);
        post("1002", "怎么写好开头", "开头总是写不好，大家有什么办法？", 1400000100L, false, 0);
        post("1003", "分享一篇范文", "这是我写的《春天》，请大家指点。", 1400000200L, false, 1);
        reply(2L, "1001", "先想好要表达的中心，再写开头。");
        notice("1002", "1001", "回复了你的帖子", "怎么写好开头", 2L);
    }

    public JSONObject user(String uid, String nickname, boolean teacher) {
        JSONObject u = new JSONObject();
        u.put("user_id", Long.valueOf(uid));
        u.put("nickname", nickname);
        u.put("avatar_image_url", "");
        u.put("is_teacher", teacher);
        u.put("is_verified", teacher);
        u.put("location_label", "北京");
        u.put("grade_label", teacher ? "老师" : "初二");
        users.put(uid, u);
        return u;
    }

    public JSONObject post(String uid, String title, String content, long ts, boolean sticky, int elite) {
        long id = posts.isEmpty() ? 1 : posts.lastKey() + 1;
        JSONObject p = new JSONObject();
        p.put("discussion_id", id);
        p.put("group_id", 2509);
        p.put("group_name", "作文圈");
        p.put("title", title);
        p.put("content", content);
        p.put("summary", content);
        p.put("user_id", Long.valueOf(uid));
        p.put("create_ts", ts);
        p.put("last_response_ts", ts);
        p.put("response_count", 0);
        p.put("sticky", sticky);
        p.put("elite", elite);
        p.put("flag", elite == 1 ? new JSONArray(java.util.Collections.<Object>singletonList(1)) : new JSONArray());
        posts.put(id, p);
        return p;
    }

    public JSONObject reply(long postId, String uid, String content) {
        long id = ++nextId;
        JSONObject r = new JSONObject();
        r.put("response_id", id);
        r.put("discussion_id", postId);
        r.put("user_id", Long.valueOf(uid));
        r.put("content", content);
        r.put("create_ts", 1400000400L);
        replies.put(id, r);
        JSONObject p = posts.get(postId);
        p.put("response_count", p.getIntValue("response_count") + 1);
        return r;
    }

    public JSONObject notice(String toUid, String fromUid, String content, String subContent, long postId) {
        long id = ++nextId;
        JSONObject n = new JSONObject();
        n.put("id", id);
        n.put("to", toUid);
        n.put("msg_type", 1);
        n.put("has_read", false);
        n.put("content", content);
        n.put("sub_content", subContent);
        n.put("time", "刚刚");
        n.put("nickname", users.get(fromUid).getString("nickname"));
        n.put("avatar_image_url", "");
        n.put("uri", "{\"t\":2,\"d\":{\"id\":" + postId + ",\"rid\":0}}");
        notices.put(id, n);
        return n;
    }

    public JSONObject getPost(long id) {
        return posts.get(id);
    }

    @Override
    public Object answer(Request request) {
        if (request.path.endsWith(".png")) {
            return PNG;
        }
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String contentType = request.headers.getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            // the form's fields (bduss among them) before the uid is taken
            parseMultipart(request.body, contentType.substring(contentType.indexOf("boundary=") + 9), request.params, files);
        }
        return answer(request.path, request.uid(), new LinkedHashMap<String, String>(request.params), files);
    }

    synchronized JSONObject answer(String path, String me, Map<String, String> p, Map<String, byte[]> files) {
        if (me != null && !users.containsKey(me)) {
            user(me, "用户" + me, false);
        }
        switch (path) {
            case "/naapi/getgroupdata":
                return result(0, "", groupData(p.get("group_id"), "elite".equals(p.get("type")), p.get("ts")));
            case "/naapi/getdiscussiondata":
                return result(0, "", discussion(Long.parseLong(p.get("discussion_id")), me));
            case "/naapi/getmyinfo":
                return result(0, "", userInfo(p.get("user_id")));
            case "/naapi/getmypostlist":
                return result(0, "", postPage(p.get("user_id"), page(p)));
            default:
                break;
        }
        if (me == null) {
            return result(2, "您尚未登录", null);
        }
        switch (path) {
            case "/zuowenapi/getunreadcount": {
                int unread = 0;
                for (JSONObject n : notices.values()) {
                    unread += me.equals(n.getString("to")) && !n.getBooleanValue("has_read") ? 1 : 0;
                }
                JSONObject d = new JSONObject();
                d.put("unread_count", unread);
                return result(0, "", d);
            }
            case "/naapi/fav":
            case "/zuowenapi/fav":
                return fav(me, Long.parseLong(p.get("id")), true);
            case "/zuowenapi/unfav":
                return fav(me, Long.parseLong(p.get("fav_list[0][id]")), false);
            case "/naapi/report": {
                JSONObject r = new JSONObject();
                r.putAll(p);
                r.put("reporter", me);
                r.remove("bduss");
                reports.add(r);
                return result(0, "举报成功", new JSONObject());
            }
            case "/naapi/post": {
                if (!"2509".equals(p.get("group_id"))) {
                    return result(3, "圈子不存在", null);
                }
                JSONObject post = post(me, p.get("title"), p.get("content").trim(), System.currentTimeMillis() / 1000, false, 0);
                List<byte[]> pics = new ArrayList<byte[]>(files.values());
                pictures.put(post.getLong("discussion_id"), pics);
                if (!pics.isEmpty()) {
                    post.put("flag", new JSONArray(java.util.Collections.<Object>singletonList(2)));
                }
                JSONObject d = new JSONObject();
                d.put("new_discussion_id", post.getLong("discussion_id"));
                return result(0, "发帖成功", d);
            }
            case "/naapi/getmyreplylist":
                return result(0, "", replyPage(me, page(p)));
            case "/naapi/deletemyposts":
                return delete(p, "discussion_id_list", posts, me, "user_id");
            case "/naapi/deletemyreplies":
                return delete(p, "response_id_list", replies, me, "user_id");
            case "/zuowenapi/getnoticelist":
                return result(0, "", noticePage(me, page(p)));
            case "/zuowenapi/deletenotice":
                return delete(p, "notice", notices, me, "to");
            default:
                return result(404, "未知接口 " + path, null);
        }
    }

    private JSONObject groupData(String groupId, boolean elite, String ts) {
        if (!"2509".equals(groupId)) {
            return null;
        }
        long before = ts == null || ts.isEmpty() ? Long.MAX_VALUE : Long.parseLong(ts);
        JSONArray sticky = new JSONArray();
        JSONArray list = new JSONArray();
        boolean more = false;
        for (JSONObject post : posts.descendingMap().values()) {
            if (post.getBooleanValue("sticky")) {
                sticky.add(withAuthor(post));
            } else if ((!elite || post.getIntValue("elite") == 1) && post.getLongValue("last_response_ts") < before) {
                if (list.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                list.add(withAuthor(post));
            }
        }
        JSONObject discussions = new JSONObject();
        discussions.put("page_size", PAGE_SIZE);
        discussions.put("total", posts.size());
        discussions.put("has_more", more);
        discussions.put("list", list);
        JSONObject d = new JSONObject();
        d.put("group_id", 2509);
        d.put("group_name", "作文圈");
        d.put("group_avatar_image_url", "");
        d.put("member_count", users.size());
        d.put("discussion_count", posts.size());
        d.put("has_joined", true);
        d.put("stiky_discussion_list", sticky);
        d.put("discussion_list", discussions);
        return d;
    }

    private JSONObject discussion(long id, String me) {
        JSONObject post = posts.get(id);
        if (post == null) {
            return null;
        }
        JSONObject d = withAuthor(post);
        d.put("author_user_id", post.get("user_id"));
        d.put("author_nickname", d.get("nickname"));
        int favCount = 0;
        for (List<Long> ids : favs.values()) {
            favCount += ids.contains(id) ? 1 : 0;
        }
        d.put("fav_count", favCount);
        d.put("has_fav", me != null && favs.containsKey(me) && favs.get(me).contains(id));
        d.put("attachment_list", new JSONArray());
        return d;
    }

    private JSONObject fav(String me, long id, boolean add) {
        if (!posts.containsKey(id)) {
            return result(3, "帖子不存在", null);
        }
        List<Long> mine = favs.get(me);
        if (mine == null) {
            favs.put(me, mine = new ArrayList<Long>());
        }
        mine.remove(id);
        if (add) {
            mine.add(id);
        }
        return result(0, add ? "收藏成功" : "已取消收藏", new JSONObject());
    }

    private JSONObject userInfo(String uid) {
        JSONObject u = users.get(uid);
        if (u == null) {
            return null;
        }
        JSONObject d = (JSONObject) u.clone();
        JSONObject page = postPage(uid, 1);
        d.put("my_discussion_count", count(posts, "user_id", uid));
        d.put("my_discussions", page.get("list"));
        d.put("has_more", page.get("has_more"));
        JSONObject group = new JSONObject();
        group.put("group_id", 2509);
        group.put("group_name", "作文圈");
        group.put("group_avatar_image_url", "");
        d.put("joined_groups", new JSONArray(java.util.Collections.<Object>singletonList(group)));
        return d;
    }

    private JSONObject postPage(String uid, int page) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject post : posts.descendingMap().values()) {
            if (String.valueOf(post.get("user_id")).equals(uid)) {
                mine.add(withAuthor(post));
            }
        }
        return page(mine, page);
    }

    private JSONObject replyPage(String me, int page) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject reply : replies.descendingMap().values()) {
            if (String.valueOf(reply.get("user_id")).equals(me)) {
                JSONObject r = (JSONObject) reply.clone();
                JSONObject post = posts.get(reply.getLong("discussion_id"));
                r.put("discussion_title", post == null ? "帖子已删除" : post.getString("title"));
                r.put("author_nickname", users.get(me).getString("nickname"));
                r.put("author_user_id", reply.get("user_id"));
                r.put("create_ts_show", "刚刚");
                mine.add(r);
            }
        }
        return page(mine, page);
    }

    private JSONObject noticePage(String me, int page) {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        int unread = 0;
        for (JSONObject n : notices.descendingMap().values()) {
            if (me.equals(n.getString("to"))) {
                mine.add(n);
                unread += n.getBooleanValue("has_read") ? 0 : 1;
            }
        }
        JSONObject d = page(mine, page);
        d.put("has_unread_notice", unread);
        return d;
    }

    private JSONObject delete(Map<String, String> p, String key, Map<Long, JSONObject> table, String me, String owner) {
        int deleted = 0;
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith(key + "[")) {
                JSONObject row = table.get(Long.valueOf(e.getValue()));
                if (row != null && me.equals(String.valueOf(row.get(owner)))) {
                    table.remove(Long.valueOf(e.getValue()));
                    deleted++;
                }
            }
        }
        return deleted > 0 ? result(0, "删除成功", new JSONObject()) : result(3, "没有可删除的内容", null);
    }

    private JSONObject withAuthor(JSONObject post) {
        JSONObject d = (JSONObject) post.clone();
        JSONObject author = users.get(String.valueOf(post.get("user_id")));
        d.put("nickname", author.getString("nickname"));
        d.put("avatar_image_url", author.getString("avatar_image_url"));
        d.put("is_teacher", author.getBooleanValue("is_teacher"));
        d.put("is_verified", author.getBooleanValue("is_verified"));
        d.put("last_response_ts_show", "刚刚");
        d.put("create_ts_show", "刚刚");
        return d;
    }

    private static int count(Map<Long, JSONObject> table, String key, String value) {
        int n = 0;
        for (JSONObject row : table.values()) {
            n += String.valueOf(row.get(key)).equals(value) ? 1 : 0;
        }
        return n;
    }

    private static int page(Map<String, String> p) {
        String page = p.get("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static JSONObject page(List<JSONObject> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        JSONObject d = new JSONObject();
        d.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        d.put("has_more", to < rows.size());
        d.put("page", page);
        return d;
    }

    static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject status = new JSONObject();
        status.put("code", data == null && code == 0 ? 3 : code);
        status.put("msg", data == null && code == 0 ? "不存在" : msg);
        JSONObject r = new JSONObject();
        r.put("status", status);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    /** Text parts go to params; parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.length() - 2);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A 1x1 blue PNG, served for any *.png path (avatars, pictures in posts). */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mOwXvofAAL+AeAp3q+RAAAAAElFTkSuQmCC");
}
