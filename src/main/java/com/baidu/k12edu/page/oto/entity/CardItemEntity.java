/*
 * Parses one card of a unit's learning progress from a fastjson object into public fields.
 * LearnProgressEntity creates one for each non-empty ret entry and sums their process values. The
 * card at index 2 also carries a question count that decides whether it is shown.
 */
package com.baidu.k12edu.page.oto.entity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class CardItemEntity {

    public final static String cardTypeKey = "card_type";
    public final static String cardIndexKey = "card_index";
    public final static String cardNameKey = "card_name";
    public final static String cardInfoKey = "card_info";
    public final static String cardProcessKey = "card_process";
    public final static String isShowKey = "is_show";
    public final static String cardQueNumKey = "card_que_num"; // 只有card_index=2时有
    public final static String isLearnKey = "is_learn";
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public int queNum = 1;
    public int process = 0;
    public boolean isShow = false;
    public int cardIndex = 0;
    public String name = "";
    public String info = "";
    public String unitId = "";
    public int type = TYPE_FIRST;
    public boolean isLearned = false;
    private static final String TAG = "KPointDetailItemEntity";

    /**
     * Returns false only for a null or empty object. Otherwise it returns true even when keys are
     * missing, and those fields read as 0, false or null.
     */
    public boolean parseJson(String courseId, JSONObject object) {
        boolean flag = true;
        if (object == null || object.size() <= 0) {
            flag = false;
        } else {
            this.unitId = courseId;
            cardIndex = object.getIntValue(cardIndexKey);
            name = object.getString(cardNameKey);
            info = object.getString(cardInfoKey);
            process = object.getIntValue(cardProcessKey);
            isShow = object.getBooleanValue(isShowKey);
            type = object.getIntValue(cardTypeKey);
            // Any nonzero is_learn value counts as learned.
            isLearned = object.getIntValue(isLearnKey) != 0;
            if (cardIndex == 2) {
                try {
                    queNum = object.getIntValue(cardQueNumKey);
                    // A question count of 0 hides the card even when is_show is true. A caught
                    // exception is reported, and parsing still returns true.
                    isShow = queNum > 0;
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("KPointDetailItemEntity-parseJSON()", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }
}
