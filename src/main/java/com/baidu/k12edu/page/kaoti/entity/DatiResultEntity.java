/*
 * Builds an answer report from graded questions. Each addQuestion call turns one question's
 * grading JSON into AnswerEntity rows, updates the shared counters, score and error list, and
 * recomputes accuracy, average and rank. addQuestion hands every row to addAnswer, which grades it
 * through applyAnswerResult and files it in answerMap, so the order of addQuestion calls sets the
 * numbering and grouping. KaotiType maps numeric type codes to labels and drawables for those
 * rows. updateRank turns the running accuracy into a rank level, a rank name and a displayed
 * percentage randomised within a band.
 */
package com.baidu.k12edu.page.kaoti.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class DatiResultEntity {

    private static final String TAG = "DatiResultEntity";

    /**
     * Answers grouped by type code; LinkedHashMap keeps the groups in the order their first answer
     * arrived.
     */
    private LinkedHashMap<Integer, List<AnswerEntity>> answerMap
            = new LinkedHashMap<Integer, List<AnswerEntity>>();

    public List<KnowledgePointEntity> questions = new ArrayList<KnowledgePointEntity>();
    public List<KnowledgePointEntity> subQuestions = new ArrayList<KnowledgePointEntity>();
    public List<WrongTypeEntity> groups = new ArrayList<WrongTypeEntity>();
    public List<CourseEntity> sections = new ArrayList<CourseEntity>();
    public List<AbEntity> blocks = new ArrayList<AbEntity>();
    public List<KaotiAnswerEntity> errorQuestions = new ArrayList<KaotiAnswerEntity>();

    /**
     * Percentage from 0 to 100 of graded items answered right, recalculated after each question.
     */
    public float accuracyRate = 0.0f;//正确率

    public float percent = 0.0f;

    public String rateText = "0%";
    
    public int questionCount = 0;

    /**
     * Grows by the same amount as itemCount.
     */
    public int totalCount = 0;

    /**
     * Graded items: 1 for a single question, retryCount for a multi-part one.
     */
    public int itemCount = 0;

    /**
     * Counts items marked right or wrong; unanswered items are not counted.
     */
    public int answeredCount = 0;

    public int correctCount = 0;

    public int scoredCount = 0;

    public int wrongCount = 0;

    /**
     * Sum of the scores carried by the grading JSON, except that a fully right multi-part question
     * replaces its parts' scores with the question's own score.
     */
    public float score = 0.0f;

    public int totalPoints = 0;

    /**
     * Sum of question difficulties plus each answer's score; averageScore is this divided by
     * questionCount.
     */
    private float scoreSum = 0.0f;

    public float averageScore = 0.0f;

    public int rankLevel;
    
    public String rankName;
    
    public HashMap getAnswerMap() {
        // Returns the live map, so later addQuestion calls change what the caller holds.
        return answerMap;
    }

    public void addQuestion(int questionIdx,
            KaotiAnswerEntity question, boolean supportAnswer) {

        if (question == null) {
            // A null question is skipped without touching any counter.
            return;
        }

        questionCount++;
        totalPoints += question.score;

        scoreSum += question.difficulty;

        int count = 0;
        int right = 0;
        int wrong = 0;
        // retryCount 0 means one answer for the whole question; otherwise retryCount sub-answers
        // are graded, one per index of the grading arrays.
        if (question.retryCount == 0) {
            itemCount++;
            count = 1;

            AnswerEntity answerEntity = new AnswerEntity();
            answerEntity.typeCode = question.templateType;
            answerEntity.questionId = question.qid;
            answerEntity.number = String.valueOf(questionIdx + 1);
            // The single answer's score takes the question's choiceIndex, which addAnswer then
            // adds to scoreSum.
            answerEntity.score = question.choiceIndex;
            answerEntity.typeName = answerEntity.getTypeName(question.templateType);

            addAnswer(0, question.answerEntity, answerEntity, supportAnswer, question.isTemplateSupported());
            if (answerEntity.status == AnswerEntity.STATUS_RIGHT) {
                right++;
            } else if (answerEntity.status == AnswerEntity.STATUS_WRONG) {
                // For single choice, answerAbc becomes the first selected index counted from 1,
                // e.g. selected [2] gives "3"; material choice questions keep answerAbc as it was.
                if (question.templateType == KaotiType.TYPE_SC.getType()) {
                    JSONArray selected = question.correctResult.getJSONArray("selected");
                    if (selected != null && selected.size() > 0) {
                        question.answerAbc = "" + (selected.getIntValue(0) + 1);
                    }
                } else if (question.templateType != KaotiType.TYPE_CHOOSE.getType()) {
                    // Other types store the selected and isCorrect values from correctResult as a
                    // JSON string.
                    JSONObject ob = new JSONObject();
                    try {
                        ob.put("selected", question.correctResult.get("selected"));
                        ob.put("isCorrect", question.correctResult.get("isCorrect"));
                    }catch (Exception e) {
                        e.printStackTrace();
                        ExceptionUploader.getInstance().uploadDetailMessage(
                                "DatiResultEntity-initAnswerEntity()", e.getMessage());
                    }
                    question.answerAbc = ob.toString();
                }
                errorQuestions.add(question);
                wrong++;
            }

            // The answer keeps its own constants (right 1, wrong 2), not the report's.
            question.answerStatus = right > 0 ? KaotiAnswerEntity.ANSWER_STATUS_RIGHT
                    : wrong > 0 ? KaotiAnswerEntity.ANSWER_STATUS_WRONG : KaotiAnswerEntity.ANSWER_STATUS_UNKNOWN;
        } else {
            itemCount += question.retryCount;
            count = question.retryCount;

            // Scores the parts add in applyAnswerResult are discarded when every part is right:
            // e.g. a score of 10 before, plus two right parts worth 3 each, gives 16, and then it
            // is reset to 10 plus question.score.
            float oldScore = score;
            boolean rightAll = true;
            boolean unAnswer = true;
            for (int i = 0; i < question.retryCount; i++) {
                AnswerEntity answerEntity = new AnswerEntity();
                answerEntity.typeCode = question.templateType;
                answerEntity.questionId = question.qid;
                // Sub-answers are numbered question.part, e.g. the second part of question 4 is
                // "4.2".
                answerEntity.number = (questionIdx + 1) + "" + "." + (i + 1);
                answerEntity.typeName = answerEntity.getTypeName(question.templateType);
                addAnswer(i, question.answerEntity, answerEntity, supportAnswer,
                        question.isTemplateSupported());
                rightAll = rightAll && (answerEntity.status == AnswerEntity.STATUS_RIGHT);
                unAnswer = unAnswer && (answerEntity.status == AnswerEntity.STATUS_UNANSWERED);

                if (answerEntity.status == AnswerEntity.STATUS_RIGHT) {
                    right++;
                } else if (answerEntity.status == AnswerEntity.STATUS_WRONG) {
                    wrong++;
                }
            }

            boolean hasError = false;

            // A question counts as having an error unless every part is right or every part is
            // unanswered, so one right part and one unanswered part already make an error.
            if (!rightAll && !unAnswer) {
                hasError = true;
            }

            if (rightAll) {
                score = oldScore + question.score;
                question.answerStatus = KaotiAnswerEntity.ANSWER_STATUS_RIGHT;
            } else if (unAnswer) {
                question.answerStatus = KaotiAnswerEntity.ANSWER_STATUS_UNKNOWN;
            } else {
                question.answerStatus = KaotiAnswerEntity.ANSWER_STATUS_WRONG;
            }

            // A multi-part question with an error joins errorQuestions only when it is not a
            // material choice question, and then even if no part is graded wrong; single choice
            // uses the JSON form here too.
            if (hasError && question.templateType != KaotiType.TYPE_CHOOSE.getType()) {
                JSONObject ob = new JSONObject();
                try {
                    ob.put("selected", question.correctResult.get("selected"));
                    ob.put("isCorrect", question.correctResult.get("isCorrect"));
                }catch (Exception e) {
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "DatiResultEntity-initAnswerEntity()", e.getMessage());
                }
                question.answerAbc = ob.toString();
                errorQuestions.add(question);
            }
        }

        totalCount += count;
        wrongCount += wrong;
        scoredCount += right;

        // Accuracy stays unchanged, so 0 at first, until at least one item is right; e.g. 3 right
        // of 4 items gives 75.0.
        if (totalCount != 0 && scoredCount != 0){
            accuracyRate = scoredCount * 1.0f / totalCount * 100;
        }
        // questionCount is at least 1 here, because it was incremented above.
        averageScore = scoreSum / questionCount;

        updateRank(accuracyRate);

        if(count != 0) {
            // rightAnswer is "0", "1" or the right fraction with two decimals, e.g. 2 right of 3
            // gives ".67" since the pattern has no leading zero digit.
            if (right == 0) {
                question.rightAnswer = "0";
            } else if (right == count) {
                question.rightAnswer = "1";
            } else {
                DecimalFormat df = new DecimalFormat("#.00");//格式化小数
                float f = (float) right / count;
                question.rightAnswer = df.format(f);
            }
        }
    }

    private void addAnswer(int retryIdx, JSONObject obj,
                           AnswerEntity answer, boolean isMixedType, boolean isSupportTemplate) {

        // An answer without a question id is neither graded nor stored, so it stays unanswered and
        // adds to no counter.
        if (answer == null || TextUtils.isEmpty(answer.questionId)) {
            return;
        }

        applyAnswerResult(retryIdx, answer, obj, isSupportTemplate);

        scoreSum += answer.score;

        // When types are mixed, each type code gets its own list; otherwise every answer joins the
        // first list, keyed by the first answer's type code.
        if (isMixedType) {
            if (!answerMap.containsKey(answer.typeCode)) {
                List<AnswerEntity> list = new ArrayList<AnswerEntity>();
                list.add(answer);

                answerMap.put(answer.typeCode, list);
            } else {

                List<AnswerEntity> list = answerMap.get(answer.typeCode);
                list.add(answer);
            }
        } else {
            if (answerMap.size() > 0) {
                Iterator<Integer> iter = answerMap.keySet().iterator();

                //获取第一个值即可
                List<AnswerEntity> list = answerMap.get(iter.next());
                list.add(answer);
            } else {
                List<AnswerEntity> list = new ArrayList<>();
                list.add(answer);
                answerMap.put(answer.typeCode, list);
            }
        }
    }

    private void applyAnswerResult(int index, AnswerEntity answerEntity,
                                   JSONObject answerResult, boolean cloudAnswer) {
        if (answerResult == null) {
            return;
        }
        // Cloud-graded results hold arrays indexed by part and are read at position index; other
        // results hold one isCorrect value and one score value for the whole answer.
        if (cloudAnswer) {
            JSONArray scoreArr = answerResult.getJSONArray("score");
            JSONArray array = answerResult.getJSONArray("isCorrect");

            //isCorrect	Number/Array
            //1：回答正确
            //-1：未回答/回答但无法判断对错
            //0：回答错误

            if (array == null || array.size() <= 0) {
                return;
            }

            // An index past the end of isCorrect leaves the status as it was, which is unanswered
            // by default.
            if (index < array.size()) {

                // Scores are added only for right or wrong items, never for unanswered ones.
                int sc = scoreArr.getIntValue(index);
                switch (array.getIntValue(index)) {
                    case 0:
                        answerEntity.status = AnswerEntity.STATUS_WRONG;
                        score += sc;
                        answeredCount++;
                        break;
                    case 1:
                        answerEntity.status = AnswerEntity.STATUS_RIGHT;
                        correctCount++;
                        score += sc;
                        answeredCount++;
                        break;
                    case -1:
                        answerEntity.status = AnswerEntity.STATUS_UNANSWERED;
                        break;
                    default:
                        answerEntity.status = AnswerEntity.STATUS_UNANSWERED;
                        break;
                }
            }
        } else {
            // A missing isCorrect reads as 0 and so counts as wrong.
            int answerCorrect = answerResult.getIntValue("isCorrect");
            int itemScore = answerResult.getIntValue("score");

            switch (answerCorrect) {
                case 0:
                    answerEntity.status = AnswerEntity.STATUS_WRONG;
                    score += itemScore;
                    answeredCount++;
                    break;
                case 1:
                    answerEntity.status = AnswerEntity.STATUS_RIGHT;
                    correctCount++;
                    score += itemScore;
                    answeredCount++;
                    break;
                case -1:
                    answerEntity.status = AnswerEntity.STATUS_UNANSWERED;
                    break;
                default:
                    answerEntity.status = AnswerEntity.STATUS_UNANSWERED;
                    break;
            }
        }
    }

    private void updateRank(double accuracyRate) {
        // Starts at level 1 with the first rank name, which is kept for any accuracy up to 60;
        // above 60 up to 90 gives level 2, and above 90 gives level 3.
        rankLevel = 1;
        rankName = EducationApplication.getInstance().
                getApplicationContext().getString(R.string.report_get_name_shaonian);
        if (accuracyRate == 0) {
            rateText = "0%";
        } else if (0 < accuracyRate && accuracyRate <= 30) {
            // The shown percentage is random within the band, not the real accuracy; only 0 and
            // 100 are shown exactly.
            rateText = formatRandomRate(30, 20);
        } else if (30 < accuracyRate && accuracyRate <= 60) {
            rateText = formatRandomRate(55, 40);
        } else if (60 < accuracyRate && accuracyRate <= 80) {
            rateText = formatRandomRate(80, 70);
            rankLevel = 2;
            rankName = EducationApplication.getInstance().
                    getApplicationContext().getString(R.string.report_get_name_xueshen);
        } else if (80 < accuracyRate && accuracyRate <= 90) {
            rateText = formatRandomRate(90, 80);
            rankLevel = 2;
            rankName = EducationApplication.getInstance().
                    getApplicationContext().getString(R.string.report_get_name_xueshen);
        } else if (90 < accuracyRate && accuracyRate < 100) {
            rateText = formatRandomRate(99, 90);
            rankLevel = 3;
            rankName = EducationApplication.getInstance().
                    getApplicationContext().getString(R.string.report_get_name_xueba);
        } else if (accuracyRate == 100) {
            rateText = "100%";
            rankLevel = 3;
            rankName = EducationApplication.getInstance().
                    getApplicationContext().getString(R.string.report_get_name_xueba);
        }
    }

    private String formatRandomRate(int max, int min) {
        Random rand = new Random();
        // Picks an integer from min to max inclusive and scales it by 1.01 with one decimal, e.g.
        // 20 gives "20.2%"; the top of a band can exceed max, as 99 gives "100.0%".
        return String.format("%.1f", (rand.nextInt(max - min + 1) + min) * 1.01f) + "%";
    }

    /**
     * Report question types, each with a label, a numeric type code and a footer drawable.
     */
    public enum KaotiType {
        TYPE_DEFAULT("综合题", 0, R.drawable.kaoti_detail_report_footer_paper_yuedu_tip),
        TYPE_SC("选择题", 1, R.drawable.kaoti_detail_report_footer_paper_xuanze_tip),
        TYPE_BK("填空题", 2, R.drawable.kaoti_detail_report_footer_paper_tiankong_tip),
        /**
         * Shares code 2 with TYPE_BK, which is declared first, so lookups by code 2 always return
         * TYPE_BK's values.
         */
        TYPE_CAL("计算题", 2, R.drawable.kaoti_detail_report_footer_paper_tiankong_tip),
        /**
         * Uses the same label as TYPE_DEFAULT under a different code.
         */
        TYPE_ZONGHE("综合题", 10, R.drawable.kaoti_detail_report_footer_paper_yuedu_tip),
        TYPE_TINGLI("听力题", 5, R.drawable.kaoti_detail_report_footer_paper_yuedu_tip),
        TYPE_DOC("作文", 6, R.drawable.kaoti_detail_report_footer_paper_shumian_tip),
        TYPE_YUEDU("阅读理解", 7, R.drawable.kaoti_detail_report_footer_paper_yuedu_tip),
        TYPE_WANXING("完形填空", 8, R.drawable.kaoti_detail_report_footer_paper_wanxing_tip),
        TYPE_TRANS("翻译题", 9, R.drawable.kaoti_detail_report_footer_paper_fanyi_tip),
        TYPE_QA("简答题", 4, R.drawable.kaoti_detail_report_footer_paper_jianda_tip),
        TYPE_CHOOSE("材料选择题", 11, R.drawable.kaoti_detail_report_footer_paper_xuanze_tip),
        TYPE_BQ("补全信息", 12, R.drawable.kaoti_detail_report_footer_paper_buquan_tip),
        TYPE_GRAMMER("语法填空", 13, R.drawable.kaoti_detail_report_footer_paper_grammer_tiankong_tip),
        ;
        private String label;
        private int typeCode;
        private int resourceId;

        KaotiType(String label, int typeCode, int id) {
            this.label = label;
            this.typeCode = typeCode;
            this.resourceId = id;
        }

        public String getName() {
            return label;
        }

        public static String getName(int type) {
            // Linear search in declaration order; an unknown code gives an empty string.
            String result = "";
            for (KaotiType ele : KaotiType.values()) {
                if (ele.typeCode == type) {
                    result = ele.label;
                    break;
                }
            }
            return result;
        }

        public static int getResourceId(int type) {
            // Unknown codes fall back to the choice question drawable.
            int result = R.drawable.kaoti_detail_report_footer_paper_xuanze_tip;
            for (KaotiType ele : KaotiType.values()) {
                if (ele.typeCode == type) {
                    result = ele.resourceId;
                    break;
                }
            }
            return result;
        }

        public int getType() {
            return typeCode;
        }

    }

    /**
     * Non-static inner class, so each instance needs an enclosing DatiResultEntity, as in
     * addQuestion.
     */
    public class AnswerEntity {

        public static final int STATUS_UNANSWERED = 0;  //未作答
        public static final int STATUS_WRONG = 1;
        public static final int STATUS_RIGHT = 2;

        public String answerLetter = "-1";      //用户的作答
        public String questionId;  		//题目标识
        public int courseId;			//学科id
        public String number = "1";				//题目编号
        public String title;      		//题目标题
        public int status = STATUS_UNANSWERED;   //回答状态
        public int typeCode = 1;
        public String typeName = "";					//题目类型

        public int score = 0;
        public int index;

        public String getTypeName(int type) {
            return KaotiType.getName(type);
        }

        public int getTypeResourceId(int type) {
            return KaotiType.getResourceId(type);
        }

        @Override
        public String toString() {
            // Serialises a fixed set of fields; index is always written as 0 whatever the field
            // holds, and typeCode, number and score are left out.
            JSONObject obj = new JSONObject();
            try {
                // 固定格式
                obj.put("qid", questionId);
                obj.put("course_id", courseId);
                obj.put("index", 0);
                obj.put("answer_abc", answerLetter);
                obj.put("status", status);
            } catch (JSONException exception) {
                exception.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage("DatiResultEntity-toString()", exception.getMessage());
            }

            return obj.toString();
        }
    }
}
