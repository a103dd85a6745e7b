/*
 * Parses the top-level English response into two lists: knowledge points from "kplist" and
 * sentence patterns from "pattern_for_word". Each item is handed to its entity's own parse method.
 * The lists are created in the constructor and parseJSON only appends to them, so parsing twice
 * into one instance keeps both results.
 */
package com.baidu.k12edu.main.point.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版英语顶层实体类
 */
public class NewEnglishTopEntity implements Serializable {

    /**
     * 知识点实体列表
     */
    public ArrayList<KnowledgePointEntity> mNewEnglishEntity;

    /**
     * 句型实体
     */
    public List<EnglishPatternEntity> mEnglishPatternEntitys;

    /**
     * 构造函数
     */
    public NewEnglishTopEntity() {
        // Creating both lists here lets parseJSON and callers add to them or read their size
        // without a null check.
        mNewEnglishEntity = new ArrayList<KnowledgePointEntity>();
        mEnglishPatternEntitys = new ArrayList<EnglishPatternEntity>();
    }

    /**
     * 解析JSON数据
     * @param obj jsonobject
     */
    public void parseJSON(final JSONObject obj) {
        if (obj == null) {
            return;
        }
        // 知识点列表
        JSONArray knowLedgeList = obj.getJSONArray("kplist");
        // Every item is added, even a null one; parseObj then returns early and the entry keeps
        // its defaults (no kpId, counts 0, enabled true).
        if (knowLedgeList != null && !knowLedgeList.isEmpty()) {
            for (int i = 0, length = knowLedgeList.size(); i < length; i++) {
                JSONObject itemObj = knowLedgeList.getJSONObject(i);
                KnowledgePointEntity newEnglishEntity = new KnowledgePointEntity();
                newEnglishEntity.parseObj(itemObj);
                mNewEnglishEntity.add(newEnglishEntity);
            }
        }
        // 英语句型
        JSONArray pattern_for_word = obj.getJSONArray("pattern_for_word");
        // A missing array gives length 0, so the loop is skipped rather than dereferencing null.
        for (int i = 0, length = pattern_for_word == null ? 0 : pattern_for_word.size(); i < length; i++) {
            JSONObject itemObj = pattern_for_word.getJSONObject(i);
            EnglishPatternEntity entity = new EnglishPatternEntity();
            // Only items that parse are kept: for [{}, {"name":"x"}] the empty object is dropped
            // and one pattern is added.
            if (entity.parseJSON(itemObj)) {
                mEnglishPatternEntitys.add(entity);
            }
        }
    }

}
