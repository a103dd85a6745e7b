/*
 * Fetches one page of provincial papers and turns the JSON reply into a PaperListResult.
 * loadPaperList builds the query from the shared parameters inherited from CommonParams plus the
 * paging and province values. It then queues a GET whose reply LocalPaperManagerCallback feeds
 * back into parseResult.
 */
package com.baidu.k12edu.page.paper.newpaper.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.newpaper.model.PaperItem;
import com.baidu.k12edu.page.paper.newpaper.model.PaperListResult;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class LocalPaperManager extends CommonParams {

    private static final String TAG = "LocalPaperManager";

    private NetworkDao client;

    public LocalPaperManager() {
        this.client = new NetworkDao();
    }

    public void loadPaperList(int provinceId, int start, int rn, ResultCallback callback) {

        // The common parameters come first; the three values below are added to the same set
        // before it becomes the query string.
        RequestParams requestParams = buildRequestParams(true, true);
        // The caller's start is the page index, not an item offset, because the activity passes
        // pageStart.
        requestParams.put("start", String.valueOf(start));
        requestParams.put("rn", String.valueOf(rn));
        requestParams.put("province_id", String.valueOf(provinceId));

        String url = UrlConstants.VOLUMES_EXCLUSIVE_LIST_URL + requestParams.toString();

        client.enqueueGet(TAG, false, url, new LocalPaperManagerCallback(this, callback));
    }

    /**
     * Returns null when the JSON, its data object or its list is missing, or when parsing throws;
     * the callback treats null as failure.
     */
    PaperListResult parseResult(JSONObject jsonResult) {

        PaperListResult ret = null;

        if (jsonResult != null) {
            //解析jsonObject对象, 数据最外层
            try {
                JSONObject dataObject = jsonResult.getJSONObject("data");

                if (dataObject != null) {
                    PaperListResult paperList = new PaperListResult();

                    // getInteger gives null when total is absent; unboxing that null throws, and
                    // the catch turns it into a null result.
                    paperList.total = dataObject.getInteger("total");
                    JSONArray papersArray = dataObject.getJSONArray("list");
                    if (papersArray != null) {
                        paperList.papers = parsePaperList(papersArray);
                        ret = paperList;
                    }
                }
            } catch (Exception e) {
                // Parse errors are reported and logged, never thrown to the caller.
                ExceptionUploader.getInstance().uploadDetailMessage("LocalPaperManager-parseLocalPaperListEntity()", e.getMessage());
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 解析地方试卷列表
     */
    private ArrayList<PaperItem> parsePaperList(JSONArray papersArray) {

        // An empty array gives an empty list, not null, so an empty page still counts as success.
        ArrayList<PaperItem> paperList = new ArrayList<PaperItem>();

        int paperCount = papersArray.size();
        if (paperCount > 0) {
            for (int index = 0; index < paperCount; ++index) {
                JSONObject paperObject = papersArray.getJSONObject(index);
                // Null entries are skipped, so the list can be shorter than the array.
                if (paperObject != null) {
                    PaperItem paperItem = new PaperItem();

                    paperItem.paperId = paperObject.getString("paper_id");
                    paperItem.paperName = paperObject.getString("paper_name");
                    paperItem.doNum = paperObject.getString("do_num");
                    paperItem.difficulty = paperObject.getString("difficulty");

                    paperList.add(paperItem);
                }
            }
        }
        return paperList;
    }
}
