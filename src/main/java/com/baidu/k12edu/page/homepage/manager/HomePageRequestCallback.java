package com.baidu.k12edu.page.homepage.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;
import com.baidu.k12edu.page.note.model.ZhuangyuanNoteData;

/**
 * Reads a champion's home page, data.ret {champion{uid, uname, picture, year, eregion, senior,
 * college, major}, note_list[{nid, course, detail, exchange_num, online_read_price, fav}]}, into a
 * ZhuangyuanNoteData for the caller's callback.
 */
class HomePageRequestCallback implements ResultCallback {

    final ResultCallback callback;

    HomePageRequestCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object response) {
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        JSONObject status = json.getJSONObject("status");
        int statusCode = status == null ? -1 : status.getIntValue("code");
        JSONObject data = json.getJSONObject("data");
        JSONObject ret = data == null ? null : data.getJSONObject("ret");
        if (statusCode != 0 || ret == null || ret.getJSONObject("champion") == null) {
            callback.onFail(statusCode, response);
            return;
        }
        JSONObject champion = ret.getJSONObject("champion");
        ZhuangyuanNoteData page = new ZhuangyuanNoteData();
        page.zhuangyuan = new ZhuangyuanInfo();
        page.zhuangyuan.uid = champion.getString("uid");
        page.zhuangyuan.name = champion.getString("uname");
        page.zhuangyuan.avatarUrl = champion.getString("picture");
        page.zhuangyuan.year = champion.getString("year");
        page.zhuangyuan.region = champion.getString("eregion");
        page.zhuangyuan.oldSchool = champion.getString("senior");
        page.zhuangyuan.school = champion.getString("college");
        page.zhuangyuan.major = champion.getString("major");
        JSONArray notes = ret.getJSONArray("note_list");
        for (int i = 0; notes != null && i < notes.size(); i++) {
            JSONObject item = notes.getJSONObject(i);
            NoteItem note = new NoteItem();
            note.nid = item.getString("nid");
            note.course = item.getString("course");
            note.detail = item.getString("detail");
            note.favCount = item.getString("exchange_num");
            note.wealth = item.getString("online_read_price");
            note.exchanged = item.getBooleanValue("fav");
            page.noteList.add(note);
        }
        callback.onSuccess(code, page);
    }

    @Override
    public void onFail(int code, Object response) {
        callback.onFail(code, response);
    }
}
