/*
 * Builds a KaotiIndexEntity from a response's data object and hands it to the wrapped callback.
 * Three optional arrays, kp_list, ab_list and guide_list, are each parsed element by element
 * through the owner into knowledge points, chapter entities and tag entries. Any parsing
 * exception, or a result that is not a JSONObject, ends in onFail with the original result.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.CourseEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiIndexEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.entity.WrongTypeEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

class KnowledgeListCallback implements ResultCallback {
    /**
     * Copied into the description of every chapter entity built from ab_list.
     */
    final String source;
    final ResultCallback delegate;
    final KaotiDetailManager owner;

    KnowledgeListCallback(KaotiDetailManager owner, ResultCallback delegate, String source) {
        this.owner = owner;
        this.delegate = delegate;
        this.source = source;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (delegate != null) {
            try {
                if (result instanceof JSONObject) {
                    // If data is absent, the getJSONArray call below throws on null, and the catch
                    // turns that into onFail.
                    JSONObject data = ((JSONObject) result).getJSONObject("data");
                    KaotiIndexEntity indexEntity = new KaotiIndexEntity();
                    JSONArray kps = data.getJSONArray("kp_list");
                    // An absent or empty array leaves kpList unassigned rather than setting it to
                    // an empty list.
                    if (kps != null && kps.size() > 0) {
                        indexEntity.kpList = new ArrayList<>(kps.size());
                        for (int i = 0; i < kps.size(); i++) {
                            JSONObject kp = kps.getJSONObject(i);
                            KnowledgePointEntity entity = owner.parseKpName(kp);
                            indexEntity.kpList.add(entity);
                        }
                    }

                    JSONArray abs = data.getJSONArray("ab_list");
                    if (abs != null && abs.size() > 0) {
                        indexEntity.chapterList = new ArrayList<>(abs.size());
                        for (int i = 0; i < abs.size(); i++) {
                            JSONObject ab = abs.getJSONObject(i);
                            CourseEntity entity = owner.parseAidEntity(ab);
                            // Overwrites any description the owner parsed, so every chapter
                            // carries the caller's source string.
                            entity.description = source;
                            indexEntity.chapterList.add(entity);
                        }
                    }

                    JSONArray guides = data.getJSONArray("guide_list");
                    if (guides != null && guides.size() > 0) {
                        indexEntity.tagList = new ArrayList<>(guides.size());
                        for (int i = 0; i < guides.size(); i++) {
                            JSONObject guide = guides.getJSONObject(i);
                            WrongTypeEntity entity = owner.parseChapterEntity(guide);
                            indexEntity.tagList.add(entity);
                        }
                    }
                    // Reached even when all three arrays are empty, so a success can carry an
                    // index entity with no lists set.
                    delegate.onSuccess(statusCode, indexEntity);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailManager-onSuccess14()",
                        e.getMessage());
                Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            }
            delegate.onFail(statusCode, result);
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (delegate != null) {
            delegate.onFail(statusCode, error);
        }
    }
}
