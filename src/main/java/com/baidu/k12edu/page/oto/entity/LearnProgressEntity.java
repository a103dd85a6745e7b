/*
 * Parses a unit's learning progress: a base_info object with counts and difficulty, and a ret
 * array of cards parsed through CardItemEntity. While parsing, it adds the cards' process values
 * into processSum and records which card was learned last.
 */
package com.baidu.k12edu.page.oto.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class LearnProgressEntity {

    public final static String baseInfoKey = "base_info";
    public final static String retKey = "ret";

    public final static String difficultyKey = "difficulty";
    public final static String learnNumKey = "learn_num";
    public final static String totalNumKey = "total_num";

    public static final int LEVEL_EASY = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HARD = 3;

    public int difficulty = LEVEL_EASY; // default easy
    public long learnNum = 0;
    public int totalNum = 0;
    public int processSum = 0;
    public String courseId = "";
    public String title = "";

    public ArrayList<CardItemEntity> cards = new ArrayList<CardItemEntity>();

    public int currentCardIndex = -1;

    /**
     * Returns false for a null or empty object. Otherwise cards and processSum are reset, but
     * currentCardIndex is not, so it keeps its earlier value when no card is learned.
     */
    public boolean parseJson(String courseId, JSONObject object) {
        boolean flag = true;
        if (object == null || object.size() <= 0) {
            flag = false;
        } else {
            cards.clear();
            processSum = 0;
            JSONObject infoJson = object.getJSONObject(baseInfoKey);
            String learnNumStr = infoJson.getString(learnNumKey);
            if (!TextUtils.isEmpty(learnNumStr)) {
                // An empty or missing learn_num keeps the previous value.
                learnNum = Long.valueOf(learnNumStr);
            }
            totalNum = infoJson.getIntValue(totalNumKey);
            final int tmpDifficulty = infoJson.getIntValue(difficultyKey);
            // Raw difficulty 1 or 2 gives easy, 3 or 4 gives medium, and anything else gives hard,
            // including 0 for a missing key.
            if (tmpDifficulty == 1 || tmpDifficulty == 2) {
                difficulty = LEVEL_EASY;
            } else if (tmpDifficulty == 3 || tmpDifficulty == 4) {
                difficulty = LEVEL_MEDIUM;
            } else {
                difficulty = LEVEL_HARD;
            }

            this.courseId = courseId;

            JSONArray jsonArray = object.getJSONArray(retKey);
            final int cardCount = jsonArray.size();
            for (int i = 0; i < cardCount; i++) {
                JSONObject cardJson = jsonArray.getJSONObject(i);
                if (cardJson != null && cardJson.size() > 0) {
                    CardItemEntity card = new CardItemEntity();
                    if (card.parseJson(courseId, cardJson)) {
                        cards.add(card);
                        processSum += card.process;
                        if (card.isLearned) {
                            // This is the index in the raw ret array, not in cards, and the last
                            // learned card wins.
                            currentCardIndex = i;
                        }
                    }
                }
            }
        }
        return flag;
    }
}
