/*
 * Holds one question's answer state and turns it into the fastjson objects sent for different
 * purposes: the answer record (toString and toAnswerJson), a difficulty record, a knowledge-point
 * record and a paper record. Each serializer reads only the public fields that callers have set.
 * The difficulty and knowledge-point records derive a correctness score from correctResult through
 * computeCorrectness. Exceptions while building JSON are printed, and only toString also reports
 * them to ExceptionUploader.
 */
package com.baidu.k12edu.page.kaoti.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.kaoti.manager.KaotiTypeUtil;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KaotiAnswerEntity {
    private final static String ANSWER_ENTITY_TAG = "AnswerEntity";

    public String kpId1;
    public String kpId3;
    public String subject;
    public String qid;
    public int courseId;
    public String course;
    public int score;

    /**
     * Embedded as-is under the "answerEntity" key by toString and toAnswerJson.
     */
    public JSONObject answerEntity;
    /**
     * Holds an "isCorrect" entry, either a single int or an int array whose 1 and -1 values
     * computeCorrectness tests for. If it is null, toDifficultyJson omits "answer" and toKpJson
     * writes 0.
     */
    public JSONObject correctResult;
    public int difficulty;

    public String answerText;
    public String rightAnswer;
    public boolean finished; // finished answer

    public int templateType;

    public static final int ANSWER_STATUS_RIGHT = 1;
    public static final int ANSWER_STATUS_WRONG = 2;
    public static final int ANSWER_STATUS_UNKNOWN = 0;

    /**
     * Returns whatever KaotiTypeUtil.isSubjectiveType reports for templateType.
     */
    public boolean isTemplateSupported() {
        return KaotiTypeUtil.isSubjectiveType(templateType);
    }

    /**
     * Starts at 0, the value of ANSWER_STATUS_UNKNOWN. The serializers here derive "status" from
     * finished instead of this field.
     */
    public int answerStatus = 0;
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("qid", qid);
            json.put("course_id", courseId);
            json.put("index", 0);
            json.put("answer_abc", answerAbc);
            // finished (answered correctly) maps to ANSWER_STATUS_RIGHT (1), else ANSWER_STATUS_WRONG (2).
            json.put("status", finished ? ANSWER_STATUS_RIGHT : ANSWER_STATUS_WRONG);
            json.put("answerEntity", answerEntity);
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(ANSWER_ENTITY_TAG+"-getFragmentPage", e.getMessage());
        }

        return json.toString();

    }
    /**
     * Builds the same keys as toString but returns the object and only prints errors. Keep the two
     * in step when a key changes.
     */
    public JSONObject toAnswerJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("qid", qid);
            json.put("course_id", courseId);
            json.put("index", 0);
            json.put("answer_abc", answerAbc);
            json.put("status", finished ? ANSWER_STATUS_RIGHT : ANSWER_STATUS_WRONG);
            json.put("answerEntity", answerEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * Unlike toKpJson, the "answer" key is present here only when correctResult is non-null.
     */
    public JSONObject toDifficultyJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("qid", qid);
            if(null != correctResult) {
                int correct = computeCorrectness();
                json.put("answer", correct);
            }
            json.put("difficulty", difficulty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public JSONObject toKpJson(){
    	JSONObject json = new JSONObject();
    	try {
    		json.put("qid", qid);
    		int correct = 0;
    		if(null != correctResult) {
    			// An array goes through computeCorrectness, while a scalar is read directly with
    			// getIntValue.
    			correct = correctResult.get("isCorrect") instanceof JSONArray
    					? computeCorrectness() : correctResult.getIntValue("isCorrect");
    		}
    		json.put("answer", correct);
    		json.put("kid1", kpId1);
    		json.put("kid3", kpId3);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return json;
    }

    public JSONObject toPaperJson(String paperId){
    	JSONObject json = new JSONObject();
    	try {
    		json.put("qid", qid);
    		json.put("right", rightAnswer);
    		json.put("paperId", paperId);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return json;
    }

    /**
     * Reduces correctResult's "isCorrect" to one int. An array gives 1 if every element is 1, -1
     * if every element is -1, and 0 for a mix, while a scalar is returned as read. Example: [1, 1]
     * gives 1, [-1, -1] gives -1, and [1, -1, 1] gives 0.
     */
    public int computeCorrectness() {
        // -1 is kept when "isCorrect" is absent, and also when correctResult is null, because the
        // resulting NullPointerException is caught below.
        int isCorrect = -1;

        try {
            Object obj = correctResult.get("isCorrect");
            if (null != obj && obj instanceof JSONArray) {
                JSONArray resultArray = correctResult.getJSONArray("isCorrect");
                boolean isAllRight = true;
                boolean isAllWrong = true;
                // An empty array leaves both flags true, and isAllRight is tested first, so []
                // yields 1.
                for (int i = 0; i < resultArray.size(); i++) {
                    int tmp = resultArray.getIntValue(i);

                    isAllRight = isAllRight && tmp == 1;
                    isAllWrong = isAllWrong && tmp == -1;
                }
                if (isAllRight) {
                    isCorrect = 1;
                } else if (isAllWrong) {
                    isCorrect = -1;
                } else {
                    isCorrect = 0;
                }
            } else if (null != obj) {
                isCorrect = correctResult.getIntValue("isCorrect");
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return isCorrect;
    }
    public int fragmentIndex = 0;

    int lastTimeDummy = 0;
    public long lastTime = 0;
    public Map<Integer, Long> timestampsByIndex = new HashMap<Integer, Long>();
    public boolean isDone = false;

    public int retryCount = 0;
    public int choiceIndex = 0;
    /**
     * "-1" is what answer_abc carries in the answer record until a caller sets a choice.
     */
    public String answerAbc = "-1";

    public Date createdTime = null;
    public Map<Integer, Date> datesByIndex = new HashMap<Integer, Date>();

    public ArrayList<Integer> indexList = new ArrayList<Integer>();
}
