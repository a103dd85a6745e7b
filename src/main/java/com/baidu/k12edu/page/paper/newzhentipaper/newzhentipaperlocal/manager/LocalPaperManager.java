/*
 * Fetches a province's papers for a year and parses them. loadPapers appends common request
 * parameters plus province_id and year to the local-exam URL and queues a string request. Its
 * ServerResponseCallback turns the body into JSON and calls back into parseResponse. parseResponse
 * reads data.paper into a PaperListData, and parsePaperArray copies each entry's fields as
 * strings.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.data.PaperListData;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class LocalPaperManager  extends CommonParams {
	/**
	 * TAG serves both as the request tag and as the prefix of uploaded error messages.
	 */
	static String TAG="NewZhentiLocalPaperManager";

	private NetworkDao httpClient = new NetworkDao();

	public void loadPapers(String provinceId, String year, ResultCallback callback) {
		RequestParams params = buildRequestParams(true, true);
		params.put("province_id", provinceId);
		params.put("year", year);
		String url = UrlConstants.VOLUMES_LOCAL_EXAM_URL + params.toString();
		httpClient.enqueueString(TAG, false, url,  new ServerResponseCallback(this, callback));
	}

	PaperListData parseResponse(JSONObject obj) {
		PaperListData result = null;

		// Null is returned when the object is null, when it has no data object or no paper array,
		// or when reading throws. An empty paper array instead gives a PaperListData with an empty
		// list.
		if (obj != null) {
			try {

				JSONObject dataObj = obj.getJSONObject("data");
				if (dataObj != null) {
					PaperListData data = new PaperListData();
					JSONArray paperArr = dataObj.getJSONArray("paper");
					if (paperArr != null) {
						data.papers = parsePaperArray(paperArr);
						result = data;
					}
				}
			} catch (Exception e) {
				String message = TAG + "-parseData()";
				ExceptionUploader.getInstance().uploadDetailMessage(message,e.getMessage());
				e.printStackTrace();
			}
		}
		return result;
	}

	private ArrayList<ZhentiPaperEntity> parsePaperArray(JSONArray paperArr) {
		ArrayList<ZhentiPaperEntity> result = null;
		if (paperArr == null) {
			return null;
		}
		result = new ArrayList<ZhentiPaperEntity>();
		int len = paperArr.size();
		if (len <= 0) {
			return result;
		}
		for (int i = 0; i < len; i++) {
			JSONObject obj = paperArr.getJSONObject(i);
			// Null entries in the array are skipped, so the result can be shorter than the array.
			if (obj != null) {
				ZhentiPaperEntity temp = new ZhentiPaperEntity();
				temp.courseId = obj.getString("course_id");
				temp.done = obj.getString("done");
				temp.paperId = obj.getString("paper_id");
				temp.provinceId = obj.getString("province_id");
				temp.titleToDisplay = obj.getString("title_to_display");
				result.add(temp);
			}
		}
		return result;
	}
}
