/*
 * Parses the top-level English point response: the total, the question type code, and a ret array
 * of second-level points. Each entry becomes a NewEnglishLevel2PointEntity parsed with one shared
 * Level2PointProgressManager. The question type code is classified two ways: getTopicType goes
 * through the EnglishTopic enum to none, objective or writing, and isInteractiveTopic checks the
 * matching int constants.
 */
package com.baidu.k12edu.page.point.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.progresscontrol.Level2PointProgressManager;

import java.util.ArrayList;

/**
 * 描述: 英语二级考点顶层实体
 */
public class NewEnglishLevel2PointTopEntity {

    //题型
    private int queType;


    public int getQueType() {
        return queType;
    }

    public int getTopicType(){
        // Example: queType 100006 matches KP_WRITING and gives TYPE_WRITING, and 100007 gives
        // TYPE_OBJECTIVE. 101001 (KP_YUFA) or an unknown code stays TYPE_NONE.
        int topicType = TYPE_NONE;
        for (EnglishTopic topic :
                EnglishTopic.values()) {
            if (topic.code == queType){
                switch (topic){
                    case KP_WRITING:
                        topicType = TYPE_WRITING;
                        break;
                    case KP_YUEDU:
                    case KP_BUQUAN:
                    case KP_WANXING:
                    case KP_TIANKONG:
                    case KP_GAICUO:
                        topicType = TYPE_OBJECTIVE;
                        break;
                }
                // Codes are unique, so the loop stops at the first match.
                break;
            }
        }
        return topicType;
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_OBJECTIVE = 1;
    public static final int TYPE_WRITING = 2;

    /**
     * These ints repeat the EnglishTopic codes; both sets must be kept equal.
     */
    public static final int KP_YUFA_ID = 101001;
    public static final int KP_YUEDU_ID = 100007;
    public static final int KP_BUQUAN_ID = 100012;
    public static final int KP_WANXING_ID = 100008;
    public static final int KP_TIANKONG_ID = 100013;
    public static final int KP_WRITING_ID = 100006;
    public static final int KP_GAICUO_ID = 100014;

    /**
     * True for only four codes; writing, KP_GAICUO_ID and KP_YUFA_ID return false even though
     * getTopicType treats KP_GAICUO as objective.
     */
    public static boolean isInteractiveTopic(int queType){
        if (queType == KP_YUEDU_ID
                ||queType == KP_BUQUAN_ID
                ||queType == KP_WANXING_ID
                ||queType == KP_TIANKONG_ID){
            return true;
        }else {
            return false;
        }
    }
    public enum EnglishTopic{
        KP_YUFA(101001),
        KP_YUEDU(100007),
        KP_BUQUAN(100012),
        KP_WANXING(100008),
        KP_TIANKONG(100013),
        KP_WRITING(100006),
        KP_GAICUO(100014);
        private int code;
        private EnglishTopic(int value){
            this.code = value;
        }

    }


    public int total;
    public ArrayList<NewEnglishLevel2PointEntity> points;
    private String level1PointId;

    private Level2PointProgressManager progressManager;

    public NewEnglishLevel2PointTopEntity(String levelPointId){
        this.level1PointId = levelPointId;
        points = new ArrayList<>();
        // One manager per top entity, shared by every child parse.
        progressManager = new Level2PointProgressManager();
    }

    public void parseJSON(JSONObject jsonObject){
        if (jsonObject != null){
            // Missing keys read as 0, so a missing que_type gives TYPE_NONE.
            total = jsonObject.getIntValue("total");
            queType = jsonObject.getIntValue("que_type");
            JSONArray ret = jsonObject.getJSONArray("ret");
            if (ret != null && !ret.isEmpty()){
                for(int i = 0; i< ret.size(); i++){
                    JSONObject pointObject = ret.getJSONObject(i);
                    // Entries are appended and never cleared. A null entry still adds a point
                    // whose fields stay unset and whose hasQuestions stays true.
                    NewEnglishLevel2PointEntity point = new NewEnglishLevel2PointEntity(level1PointId);
                    point.parseJSON(pointObject, progressManager);
                    this.points.add(point);
                }
            }
        }
    }

}
