/*
 * Builds and sends the request for past school exams and historical papers, then converts the
 * returned paper array into entities. requestExamList encodes the filters as query parameters on a
 * fixed URL and queues it with an ExamListCallback. That callback later calls back into
 * parseExamList with the same test type, which decides which fields are read.
 */
package com.baidu.k12edu.page.paper.historyexam.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.baidu.commonx.base.app.ResultListener;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.historyexam.HistoryExamsActivity;
import com.baidu.k12edu.page.paper.historyexam.entity.SchoolExamEntity;

import java.util.List;

public class SchoolExamManager extends CommonParams {

	/**
	 * Used both as the request tag and as the prefix of exception reports from ExamListCallback.
	 */
	static String logTag = "SchoolExamManager";
	private NetworkDao client;

	public SchoolExamManager() {
		client = new NetworkDao();
	}

	/**
	 * 获取校内往年真题和历年真题列表数据
	 */
	public void requestExamList(String testType, String provinceId, String courseId, String start, String paperNumber,
	                            ResultListener listener) {
		// 读取历史回顾列表
		RequestParams params = buildRequestParams(true, true);
		params.put("start", start);
		params.put("course_id", courseId);
		params.put("test_type", testType);
		// Province is optional; when empty the parameter is left out entirely.
		if (!TextUtils.isEmpty(provinceId)) {
			params.put("province_id", provinceId);
		}
		params.put("rn", paperNumber);// 个数
		// The parameters' string form is appended directly to the base URL.
		String url = UrlConstants.VOLUMES_HISTORICAL_LIST_URL + params.toString();
		client.enqueueString(logTag, false, url, new ExamListCallback(this, listener, testType));
	}

	final void parseExamList(String type, JSONArray array, List<SchoolExamEntity> listItem) {

		SchoolExamEntity item;
		for (int i = 0; i < array.size(); i++) {
			item = new SchoolExamEntity();
			item.setmPaperTitle(array.getJSONObject(i).getString("title_to_display"));
			item.setmPeopleStudyNum(array.getJSONObject(i).getString("done"));
			item.setYear(array.getJSONObject(i).getString("year"));
			// In TYPE_YICUO mode, papers come with a question id list instead of a paper id. The
			// total count is that list's size, so paperId stays null. Other modes set only
			// paperId.
			if (HistoryExamsActivity.TYPE_YICUO.equals(type)) {
				JSONArray mQuestArray = array.getJSONObject(i).getJSONArray("quelist");
				item.setmQueTotal(String.valueOf(mQuestArray.size()));
				item.parseQuestArray(mQuestArray);
			} else {
				item.setmPaperId(array.getJSONObject(i).getString("paper_id"));
			}
			// Missing "type" becomes an empty string, so getType is never null for parsed items.
			if (array.getJSONObject(i).containsKey("type")) {
				item.setType(array.getJSONObject(i).getString("type"));
			} else {
				item.setType("");
			}
			listItem.add(item);
		}
	}

}
