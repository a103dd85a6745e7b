/*
 * Fetches one page of exclusive papers and turns the JSON reply into a PaperList. fetchPapers
 * builds the query from the shared parameters of CommonParams plus paging and filter values, then
 * sends the raw reply to PaperResponseCallback. That callback calls back into parsePaperList,
 * which uses parsePaperArray to read data.total and data.list into model objects. parsePaperList
 * reports every failure by returning null rather than throwing.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperItem;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperList;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class NationalExclusivePaperManager extends CommonParams {

	private static final String TAG = "NationalExclusivePaperManager";

	/**
	 * Each fragment builds its own manager, and so its own NetworkDao, in initViews.
	 */
	private NetworkDao httpClient;
	
	public NationalExclusivePaperManager(){
		httpClient = new NetworkDao();
	}

    /**
     * fetch paper data
     */

    public void fetchPapers(int courseId, int start, int pageSize, int paperType, ResultCallback callback){
		RequestParams params = buildRequestParams(true, true);

        // The fragments pass their page index as start, so their second page sends start=1 with
        // rn=10.
        params.put("rn", String.valueOf(pageSize));
        params.put("start", String.valueOf(start));
        // -1 means no filter: the key is left out of the query entirely.
        if (courseId != -1) {
            params.put("course_id", String.valueOf(courseId));
        }
        if (paperType != -1){
            params.put("type", String.valueOf(paperType));
        }
        // The query string from RequestParams is appended directly to the list URL.
        String url = UrlConstants.VOLUMES_EXCLUSIVE_LIST_URL + params.toString();
        // PaperResponseCallback parses the reply with this manager and forwards the outcome to the
        // caller's callback.
        httpClient.request(TAG, false, url, new PaperResponseCallback(this, callback));
    }
	
	/**
	 *  解析试卷数据
	 */
	PaperList parsePaperList(JSONObject jsonObject) {
		// Stays null unless every step below succeeds, so a thrown exception also ends in a null
		// return.
		PaperList nationalExclusivePaperList = null;
        try {
            if (jsonObject == null) {
                Logger2.log(TAG,
                        "parseNationalExclusivePaperList, jsonObject is null, return null");
                return null;
            }

            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject == null) {
                Logger2.log(TAG,
                        "parseNationalExclusivePaperList, dataObject is null, return null");
                return null;
            }

            PaperList paperList = new PaperList();
            ArrayList<PaperItem> items = new ArrayList<PaperItem>();
            // A missing "total" unboxes a null Integer and throws; the catch reports it and the
            // method returns null.
            paperList.total = dataObject.getInteger("total");

            // 取列表数据
            JSONArray list = dataObject.getJSONArray("list");
            // Data without a list gives null, which the response callback turns into onFail. An
            // empty list instead gives a PaperList with zero items, which counts as success.
            if (list == null) {
                Logger2.log(TAG,
                        "parseNationalExclusivePaperList, list is null, return null");
                return null;
            }

            items.addAll(parsePaperArray(list));
            paperList.items = items;
            nationalExclusivePaperList = paperList;
        } catch (Exception e) {
            // The message goes to the exception uploader and the trace is printed; the caller sees
            // only the null return.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    TAG + "-parseNationalExclusivePaperList()", e.getMessage());
            e.printStackTrace();
        }

        return nationalExclusivePaperList;
	}

	private ArrayList<PaperItem> parsePaperArray(JSONArray jsonArray) {
        ArrayList<PaperItem> items = new ArrayList<PaperItem>();
		int size = jsonArray.size();
        if (size > 0) {
            for (int index = 0; index < size; index++){
                JSONObject jsonItem = jsonArray.getJSONObject(index);
                // Null entries are skipped, so the result can be shorter than the array.
                if (jsonItem == null) {
                    continue;
                }
                PaperItem paperItem = new PaperItem();
				// Each field is read as a string, so a missing key leaves that field null.
				paperItem.paperId = jsonItem.getString("paper_id");
                paperItem.paperName = jsonItem.getString("paper_name");
                paperItem.doNum = jsonItem.getString("do_num");
                paperItem.difficulty = jsonItem.getString("difficulty");

                items.add(paperItem);
            }
        }
        return items;
	}

}
