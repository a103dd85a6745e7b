/*
 * Models one card on the third-level detail page. parseJSON fills it from a server object and
 * merges the local record found through Level3PointViewCountManager, keyed by the card index. That
 * gives the done count, question count, new-question flag and a difficulty derived from the card
 * kind. toJsonString and parseJsonString write and read a small four-field JSON under the same
 * keys, so difficulty, name, index and knowledge name can travel as a string and be restored.
 */
package com.baidu.k12edu.page.point.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.progresscontrol.Level3PointViewCountManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 描述: 知识点3层详情页：每个item的实体对象2
 */

public class Level3PointDetailItemEntity {

    private static final String TAG = "Level3PointDetailItemEntity";


    /**
     * 卡片种类0，显示类型
     */
    public static final int CARD_KIND_BASIC = 0;

    /**
     * 卡片种类1，显示类型
     */
    public static final int CARD_KIND_SKILL = 1;

    /**
     * 卡片种类2，显示类型
     */
    public static final int CARD_KIND_BASE_EXERCISE = 2;

    /**
     * 卡片种类3，显示类型
     */
    public static final int CARD_KIND_IMPROVE_EXERCISE = 3;

    /**
     * 卡片种类4，显示类型
     */
    public static final int CARD_KIND_CHALLENGE_EXERCISE = 4;


    /**
     * 卡片名称
     */
    public static final String KEY_CARD_NAME = "card_name";

    /**
     * 卡片类型
     */
    public static final String KEY_CARD_INDEX = "card_index";

    /**
     * 卡片概述
     */
    public static final String KEY_CARD_INFO = "card_info";

    /**
     * Read into isShow; a missing key gives false.
     */
    public static final String KEY_IS_SHOW = "is_show";

    /**
     * Used only by toJsonString and parseJsonString; parseJSON leaves knowledgeName empty.
     */
    public static final String KEY_KNOWLEDGE_NAME = "knowledge_name";


    private Level3PointViewCountManager viewCountManager = new Level3PointViewCountManager();

    ////    以下是当前页使用的数据


    /**
     * 卡片题目数，卡片类型大于1时由卡片概述解析
     */
    public int cardValue = 0;

    /**
     * 当前卡片的已做题数(本地记录)
     */
    public int recordedProgress = 0;

    /**
     * 当前卡片是否显示
     */
    public boolean isShow = false;

    /**
     * 卡片类型
     */
    public int cardIndex = CARD_KIND_BASIC;

    /**
     * 卡片名称
     */
    public String cardName = "";


    /**
     * 卡片所属的入口/知识点名称
     */
    public String knowledgeName = "";

    /**
     * 卡片概述
     */
    public String cardInfo = "";

    /**
     * 卡片所属的知识点/入口id
     */
    public String pointId = "";

    /**
     * 当前卡片是否有新增题目
     */
    public boolean isNewRecord = false;

    /**
     * 本次是否该卡片对应最新作答题目
     */
    public boolean isLatest = false;


    /**
     * 难度，由卡片类型换算：类型2、3、4分别对应难度1、2、3
     */
    public int difficulty = 1;


    /**
     * 通过服务器，解析3层对象item属性
     *
     * @param jsonObject 服务器下发的json
     * @param storedValue 本地json串
     */
    public boolean parseJSON(String level1PointId, String pointId, String storedValue, JSONObject jsonObject) {
        // Returns false only for null or empty input; a malformed card_info still yields true with
        // cardValue 0.
        boolean isValid = false;

        if (jsonObject != null && jsonObject.size() > 0) {
            this.pointId = pointId;
            cardName = jsonObject.getString(KEY_CARD_NAME);
            cardInfo = jsonObject.getString(KEY_CARD_INFO);
            // A missing card_index reads as 0, i.e. CARD_KIND_BASIC.
            cardIndex = jsonObject.getIntValue(KEY_CARD_INDEX);
            isShow = jsonObject.getBooleanValue(KEY_IS_SHOW);

            //从本地查找该卡片的记录
            Level3PointEntity2 localPoint = viewCountManager.getLevel3PointEntity(level1PointId, pointId,
                    cardIndex + "", storedValue);

            if (localPoint != null) {
                //只取属于当前知识点的本地记录
                if (localPoint.level3PointId.equals(this.pointId)) {
                    // A record whose level3PointId differs leaves recordedProgress at 0, yet that
                    // record is still compared for isNewRecord below.
                    this.recordedProgress = localPoint.doneCount;
                }
            }


            //赋值题目数和是否有新题
            if (cardIndex > 1) {
                // Only kinds above 1, the three exercise kinds, carry a question count in
                // card_info; basic and skill cards keep cardValue 0.
                try {
                    this.cardValue = Integer.parseInt(cardInfo);
                    if(localPoint != null) {
                        // Example: card_info "12" against a local totalCount of 10 sets
                        // isNewRecord. An equal or smaller count leaves it false, as does having
                        // no local record.
                        this.isNewRecord = this.cardValue > localPoint.totalCount;
                    }
                } catch (Exception e) {

                    // A non-numeric card_info throws NumberFormatException at parseInt; cardValue
                    // and isNewRecord keep their defaults and the message is reported.
                    ExceptionUploader.getInstance().uploadDetailMessage("Level3PointDetailItemEntity-parseJSON()", e.getMessage());
                    e.printStackTrace();
                }
            }

            //卡片类型2、3、4分别对应难度1、2、3
            switch (cardIndex) {
                // Kinds 0 and 1 and unknown kinds match no case and keep the current difficulty,
                // which is 1 on a fresh instance.
                case CARD_KIND_BASE_EXERCISE:
                    this.difficulty = 1;
                    break;
                case CARD_KIND_IMPROVE_EXERCISE:
                    this.difficulty = 2;
                    break;
                case CARD_KIND_CHALLENGE_EXERCISE:
                    this.difficulty = 3;
                    break;
            }
            isValid = true;
        }
        return isValid;
    }


    public String toJsonString(String knowledgeName) {

        // The same key string is used in parseJsonString, so the two must change together for
        // round trips to keep working.
        final String keyDiff = "difficutlrate";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(keyDiff, difficulty);
        jsonObject.put(KEY_CARD_NAME, cardName);
        jsonObject.put(KEY_CARD_INDEX, cardIndex);
        // knowledgeName comes from the argument, not the field.
        jsonObject.put(KEY_KNOWLEDGE_NAME, knowledgeName);
        return jsonObject.toString();
    }

    public boolean parseJsonString(String jsonString){
        boolean isValid = false;
        // Null or empty input returns false without touching fields; parse failures are caught and
        // also return false.
        if(!TextUtils.isEmpty(jsonString)){
            try {
                JSONObject object = JSON.parseObject(jsonString);
                final String keyDiff = "difficutlrate";
                // Missing keys read as 0 for difficulty and cardIndex and as null for the strings.
                difficulty = object.getIntValue(keyDiff);
                knowledgeName = object.getString(KEY_KNOWLEDGE_NAME);
                cardName = object.getString(KEY_CARD_NAME);
                cardIndex = object.getIntValue(KEY_CARD_INDEX);
                isValid = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }
}
