/*
 * Fetches one page of exam papers for a province and course, and turns the JSON reply into a
 * PaperListResponse. loadPapers builds the query from the common parameters plus province, course,
 * start offset and row count. It then queues a string request whose reply ManagerResponseCallback
 * parses back through parseResponse.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.model.PaperListResponse;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class PaperListManager extends CommonParams {

    private NetworkDao network = new NetworkDao();
    /**
     * Used as the network request tag and as the prefix of the method names in exception reports.
     */
    static String TAG = "NewZhentiAllPaperMananger";

    public void loadPapers(String provinceId,int courseId,int count,int offset,ResultCallback callback) {
        RequestParams param = buildRequestParams(true, true);
        param.addParam("province_id", provinceId);
        param.addParam("course_id", courseId + "");
        // offset maps to start and count maps to rn, so with pageSize 10 the second page sends
        // start=10 and rn=10.
        param.addParam("start", offset + "");
        param.addParam("rn", count + "");
        String url = UrlConstants.VOLUMES_EXAM_BY_CID_URL + param.toString();
        // A shorter, comma-joined form of the same values, built only for exception reports; the
        // real request uses the full query string above.
        String requestUrl = UrlConstants.VOLUMES_EXAM_BY_CID_URL + "," + provinceId + "," + courseId + "," + offset + "," + count;
        network.enqueueString(TAG, false, url, new ManagerResponseCallback(this,callback,requestUrl));
    }



    /**
     * Returns null unless the reply has a data object holding a paper array. count falls back to 0
     * when missing, because getIntValue is used. Parsing exceptions are reported and also give
     * null.
     */
    PaperListResponse parseResponse(JSONObject json) {
        PaperListResponse response = null;
        try {
            if (json != null) {
                JSONObject dataJson = json.getJSONObject("data");
                if (dataJson != null) {
                    PaperListResponse parsed = new PaperListResponse();
                    JSONArray paperArray = dataJson.getJSONArray("paper");
                    if (paperArray != null) {
                            parsed.papers = parsePapers(paperArray);
                            parsed.count = dataJson.getIntValue("count");
                            response = parsed;
                    }
                }
            }
        } catch (Exception e) {
            String fullMethodName = TAG + "-parseData()";
            String exceptionMessage = e.getMessage();
            ExceptionUploader.getInstance().uploadDetailMessage(fullMethodName, exceptionMessage);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Copies the five string fields of each non-null array element into a new entity and skips
     * null elements. An empty array gives an empty list, and fields missing from the JSON stay
     * null.
     */
    private ArrayList<ZhentiPaperEntity> parsePapers(JSONArray papersArray) {
        ArrayList<ZhentiPaperEntity> papers = new ArrayList<ZhentiPaperEntity>();
        if (papersArray == null) {
            papers = null;
        } else {
            int paperCount = papersArray.size();
            if (paperCount > 0) {
                for (int i = 0; i < paperCount; i++) {
                    JSONObject paperJson = papersArray.getJSONObject(i);
                    if (paperJson != null) {
                        ZhentiPaperEntity paperInfo = new ZhentiPaperEntity();
                        paperInfo.courseId = paperJson.getString("course_id");
                        paperInfo.done = paperJson.getString("done");
                        paperInfo.paperId = paperJson.getString("paper_id");
                        paperInfo.provinceId = paperJson.getString("province_id");
                        paperInfo.titleToDisplay = paperJson.getString("title_to_display");
                        papers.add(paperInfo);
                    }
                }
            }
        }
        return papers;
    }

}
