/*
 * Turns a JSON payload into a list of English topic entries and a list of pattern entries, and
 * sums topic counts into entity-wide totals. parseJSON reads "topiclist" and lets
 * EnglishTopicEntity parse each item. It then looks up saved progress for each topic through the
 * level-1 view count manager, keyed by the topic tid and the current user key, before reading
 * "pattern_for_word". getUserKey fetches the personal settings once and caches them for the rest
 * of the parse.
 */
package com.baidu.k12edu.main.point.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.point.entity.Level1PointEntity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level1PointViewCountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnglishEntity implements Serializable {
    /**
     * Keeps topics with a non-empty tid, followed by one empty placeholder entity that parseJSON
     * appends after the loop.
     */
    public List<EnglishTopicEntity> mEnglishTopicEntitys = new ArrayList<EnglishTopicEntity>();
    public List<EnglishPatternEntity> mEnglishPatternEntitys = new ArrayList<EnglishPatternEntity>();
    public Level1PointViewCountManager mLevel1PointViewCountManager = new Level1PointViewCountManager();
    private PersonalSettings userKey = null;
    /**
     * Totals summed over every topic that parses, including ones later left out of the list for an
     * empty tid; nothing resets them, so a second parseJSON call adds onto the first.
     */
    public int mZtotal = 0;
    public int mQCount = 0;
    public int mZProgress = 0;
    public int mQProgrss = 0;

    /**
     * Returns false and changes nothing when data is null or empty; otherwise returns true once
     * both arrays are walked.
     */
    public boolean parseJSON(JSONObject data) {
        boolean success = false;
        if (data != null && data.size() > 0) {
            JSONArray topicarray = data.getJSONArray("topiclist");
            String key = getUserKey();
            for (int i = 0, js = topicarray.size(); i < js; i++) {
                JSONObject item = topicarray.getJSONObject(i);
                if (data.size() == 0) {
                    continue;
                }
                EnglishTopicEntity point = new EnglishTopicEntity();
                if (point.parseJSON(item)) {
                    // Saved progress replaces the topic's zero defaults; with no saved record they
                    // stay 0. For example, topics with subtopic_num 3 and 5 and saved zDoneCount 1
                    // and 2 give mZtotal 8 and mZProgress 3.
                    Level1PointEntity progress =
                            mLevel1PointViewCountManager.getLevel1PointEntity2(point.tid, key);
                    if (progress != null) {
                        point.mZProgress = progress.zDoneCount;
                        point.mQProgrss = progress.doneCount;
                    }
                    mZtotal += point.mZtotal;
                    mQCount += point.mQCount;
                    mZProgress += point.mZProgress;
                    mQProgrss += point.mQProgrss;
                    if (!TextUtils.isEmpty(point.tid)) {
                        mEnglishTopicEntitys.add(point);
                    }
                }
            }
            // Added even when the topic array is empty, so after a successful parse the list holds
            // at least one entry.
            mEnglishTopicEntitys.add(new EnglishTopicEntity());  // 占位
            JSONArray patternarray = data.getJSONArray("pattern_for_word");
            for (int i = 0, js = patternarray.size(); i < js; i++) {
                JSONObject item = patternarray.getJSONObject(i);
                if (data.size() == 0) {
                    continue;
                }
                EnglishPatternEntity point = new EnglishPatternEntity();
                if (point.parseJSON(item)) {
                    mEnglishPatternEntitys.add(point);
                }
            }
            success = true;
        }
        return success;
    }


    /**
     * The settings object is created on first use and reused by later calls.
     */
    private String getUserKey() {
        if (userKey == null) {
            userKey = new PersonalSettingsManager().getPersonalSettings();
        }
        return userKey.getKey();
    }

}
