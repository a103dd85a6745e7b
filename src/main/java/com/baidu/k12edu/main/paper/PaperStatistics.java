/*
 * Reports user actions in the paper center to analytics through static calls that share no state.
 * Most methods put subject, province, school or paper ids into a fastjson JSONObject and hand it
 * to StatisticsManager.sendEvent. That call also gets an event name and an array that pairs
 * "act_id" with an NLogConstants action code and "memo" with the JSON. The three methods that take
 * a pageTag instead send a short event id through StatisticsUtils.onEventWithJson, using the
 * generic keys ctj_common_param_1 and ctj_common_param_2. Every body sits inside a catch of
 * Exception, so a reporting failure only prints a stack trace and never reaches the caller.
 */
package com.baidu.k12edu.main.paper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

/**
 * 试题中心统计
 */
public class PaperStatistics {
    /**
     * 本省新试卷item点击
     *
     * @param subjectId   学科id
     * @param provinceId  地区id
     */
    public static void logNewPaperLocalProvinceClick(int subjectId, int provinceId) {
        // The catch covers building the JSON as well as the send, so an error in either step stays
        // inside this method.
        try {
            JSONObject json = new JSONObject();
            // course_id carries the subject id; because the parameter is an int it is stored as a
            // JSON number.
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            // The event name is passed separately from the act_id code, and the ids reach the
            // statistics backend only inside the memo JSON, not as separate array entries.
            StatisticsManager.getInstance().
            sendEvent("bd_statistics_new_paper_local_province_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_NEW_PAPER_LOCAL_PROVINCE_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全国item点击
     * @param subjectId 学科id
     * @param provinceId 地区id
     */
    public static void logNewPaperNationalItemClick(int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            // The payload is identical to the local-province click; only the event name and act_id
            // code tell the two clicks apart.
            StatisticsManager.getInstance().sendEvent("bd_statistics_new_paper_all_national_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_NEW_PAPER_ALL_NATIONAL_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权威试卷item点击
     * @param subjectId 学科id
     * @param provinceId 地区id
     */
    public static void logAllItemClick(String pageTag, int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            // The subject id goes under ctj_common_param_1 and the province id under
            // ctj_common_param_2 rather than course_id/province_id, so anything reading this event
            // must use these generic keys.
            json.put("ctj_common_param_1", subjectId);
            json.put("ctj_common_param_2", provinceId);
            // pageTag is passed through unchanged as the second argument, next to the short event
            // id.
            StatisticsUtils.
                onEventWithJson("quanweiitemclick", pageTag, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本省真题item点击
     * @param paperId 第一个参数
     * @param zhentiId 第二个参数
     */
    public static void onLocalZhentiItemClick(String pageTag, String paperId, String zhentiId) {
        try {
            JSONObject json = new JSONObject();
            // The same generic slots hold string ids here: slot 1 is the paper id and slot 2 the
            // zhenti id, so what each slot means depends on the event id.
            json.put("ctj_common_param_1", paperId);
            json.put("ctj_common_param_2", zhentiId);
            StatisticsUtils.
                    onEventWithJson("localzhentiitemclick", pageTag, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全国真题item点击
     * @param subjectId 学科id
     * @param provinceId 地区id
     */
    public static void logAllZhentiItemClick(String pageTag, int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("ctj_common_param_1", subjectId);
            json.put("ctj_common_param_2", provinceId);
            // Differs from logAllItemClick only in the event id; slot 1 is still the subject id
            // and slot 2 the province id.
            StatisticsUtils.
                    onEventWithJson("allzhentiitemclick", pageTag, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 名校卷地区点击
     * @param schoolId 名校id
     * @param provinceId 省份id
     */
    public static void logEliteSchoolLocalProvinceClick(String schoolId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            // The school id is a String while the province stays an int, so this memo mixes a JSON
            // string and a JSON number.
            json.put("province_id", provinceId);
            json.put("school_id", schoolId);
            StatisticsManager.getInstance().
                    sendEvent("bd_statistics_elite_school_paper_local_province_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_ELITE_SCHOOL_PAPER_LOCAL_PROVINCE_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 名校卷全国点击
     * @param schoolId 名校id
     * @param provinceId 省份id
     */
    public static void logEliteSchoolNationalItemClick(String schoolId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("province_id", provinceId);
            json.put("school_id", schoolId);
            StatisticsManager.getInstance().sendEvent("bd_statistics_elite_school_paper_all_national_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_ELITE_SCHOOL_PAPER_ALL_NATIONAL_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历年卷预测卷点击
     * @param subjectId 学科id
     * @param provinceId 省份id
     */
    public static void logHistoryPaperYuceClick(int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            // The four history-paper methods (yuce, yicuo, moni, zhenti) build this same
            // course_id/province_id payload and differ only in event name and act_id constant.
            StatisticsManager.getInstance().sendEvent("bd_statistics_history_paper_yuce_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_HISTORY_PAPER_YUCE_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历年卷易错卷点击
     * @param subjectId 学科id
     * @param provinceId 省份id
     */
    public static void logHistoryPaperYicuoClick(int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            StatisticsManager.getInstance().sendEvent("bd_statistics_history_paper_yicuo_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_HISTORY_PAPER_YICUO_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历年卷模拟卷点击
     * @param subjectId 学科id
     * @param provinceId 省份id
     */
    public static void logHistoryPaperMoniClick(int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            StatisticsManager.getInstance().sendEvent("bd_statistics_history_paper_moni_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_HISTORY_PAPER_MONI_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历年卷真题卷点击
     * @param subjectId 学科id
     * @param provinceId 省份id
     */
    public static void logHistoryPaperZhentiClick(int subjectId, int provinceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            StatisticsManager.getInstance().sendEvent("bd_statistics_history_paper_zhenti_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_HISTORY_PAPER_ZHENTI_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入试卷首页
     * @param provinceId 省份id
     * @param type      类型
     */
    public static void logPaperFirstPageView(int provinceId, int type) {
        try {
            JSONObject json = new JSONObject();
            json.put("province_id", provinceId);
            // type is recorded exactly as the caller passes it; nothing here checks or maps its
            // value.
            json.put("type", type);
            StatisticsManager.getInstance().
                    sendEvent("bd_statistics_paper_first_page",
                    new Object[]{"act_id", NLogConstants.ACT_PAPER_FIRST_PAGE, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入2级试卷列表页面
     * @param subjectId 学科
     * @param provinceId 地区
     * @param type 类型
     */
    public static void logNewPaperSecondPageView(int subjectId, int provinceId, int type) {
        try {
            JSONObject json = new JSONObject();
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            // Adds type to the subject/province pair that the item-click events carry.
            json.put("type", type);

            StatisticsManager.getInstance().sendEvent("bd_statistics_new_paper_second_page",
                    new Object[]{"act_id", NLogConstants.ACT_NEW_PAPER_SECOND_PAGE, "memo", json});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击某套试卷
     * @param subjectId 学科
     * @param provinceId 地区
     * @param type 类型
     * @param paperId paperId
     */
    public static void logNewPaperSecondPageItemClick(String subjectId, String provinceId, int type, String paperId) {
        try {
            JSONObject json = new JSONObject();
            // All ids arrive as Strings here, so course_id and province_id are JSON strings in
            // this event but JSON numbers in the int-based events above.
            json.put("course_id", subjectId);
            json.put("province_id", provinceId);
            json.put("type", type);
            json.put("paper_id", paperId);
            StatisticsManager.getInstance().
                    sendEvent("bd_statistics_new_paper_second_page_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_NEW_PAPER_SECOND_PAGE_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入名校卷2级页面
     */
    public static void logEliteSchoolSecondPageView() {
        try {
            // No memo is attached: the array holds only the act_id pair, so this event carries no
            // ids.
            StatisticsManager.getInstance().
                    sendEvent("bd_statistics_elite_school_paper_second_page",
                    new Object[]{"act_id", NLogConstants.ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 某套试卷点击
     * @param schollId 名校id
     * @param paperId 试卷id
     */
    public static void logEliteSchoolSecondPageItemClick(String schollId, String paperId) {
        try {
            JSONObject json = new JSONObject();
            // The schollId parameter is stored under the key school_id; the key, not the parameter
            // name, is what the event carries.
            json.put("school_id", schollId);
            json.put("paper_id", paperId);

            StatisticsManager.getInstance().
                    sendEvent("bd_statistics_elite_school_paper_second_page_item_click",
                    new Object[]{"act_id", NLogConstants.ACT_ELITE_SCHOOL_PAPER_SECOND_PAGE_ITEM_CLICK, "memo", json});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
