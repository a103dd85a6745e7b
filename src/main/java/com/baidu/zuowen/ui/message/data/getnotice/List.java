package com.baidu.zuowen.ui.message.data.getnotice;

import com.alibaba.fastjson.JSONObject;

/**
 * One notice of the message list. uri is the jump target for UriDispatcher ({"t":type,"d":{...}}).
 */
public class List {

    private int msgType;
    private Integer id;
    private boolean hasRead;
    private String uri;
    private String subContent;
    private String content;
    private String time;
    private String nickname;
    private String avatarImageUrl;

    public void parseJson(JSONObject object) {
        msgType = object.getIntValue("msg_type");
        id = object.getInteger("id");
        hasRead = object.getBooleanValue("has_read");
        uri = object.getString("uri");
        subContent = object.getString("sub_content");
        content = object.getString("content");
        time = object.getString("time");
        nickname = object.getString("nickname");
        avatarImageUrl = object.getString("avatar_image_url");
    }

    public int getMsgType() {
        return msgType;
    }

    public Integer getId() {
        return id;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getUri() {
        return uri;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }
}
