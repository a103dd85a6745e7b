/*
 * Requests the hot ranking for a grade, subject and classification and turns the JSON reply into
 * HotListItem objects. loadHotList builds the query on top of CommonParams and enqueues a GET. The
 * request takes a HotListLoadCallback that later calls back into parseHotList, so the listener
 * receives results asynchronously. parseHotList walks data.ret and relies on parseKpointList for
 * each entry's kp_info array.
 */
package com.baidu.k12edu.page.hot.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.hot.model.HotListItem;
import com.baidu.k12edu.page.hot.model.KnowledgePointInfo;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

/**
 * 热度排行榜
 */
public class HotListManager extends CommonParams {

    private static final String TAG = "HotListManager";
    private static final boolean DEBUG = false;

    /**
     * One NetworkDao per manager, shared by every request it sends.
     */
    private NetworkDao httpClient = new NetworkDao();

    public HotListManager() {

    }

    /**
	 * 获取热点榜数据
	 */
    public void loadHotList(GradeType grade, SubjectType subject, ClassifyType classify,
                            final IListLoadDataListener<HotListItem> loadDataListener) {
        RequestParams params = buildRequestParams(true, false);

        // Only mathematics prefixes the course with the classification name. classify is evaluated
        // only in that case, so it may be null for other subjects.
        String coursePrefix = subject == SubjectType.MATHEMATICS ? classify.getName() : "";
        String course = coursePrefix + subject.getName();

        params.put("grade", encodeIfNeeded(grade.getName(), true));
        params.put("course", encodeIfNeeded(course, true));
        params.put("action", "hot");

        // The query string produced by params.toString() is appended directly to the card base
        // path.
        String url = KaotiConstants.cardFullPath + params.toString();
        httpClient.enqueueGet(TAG, false, url, new HotListLoadCallback(this, loadDataListener));
    }

    /**
     * Returns null when json, "data" or "ret" is missing, and otherwise a list that may be empty.
     * Null elements are skipped. An exception partway through keeps the items already added and
     * returns that partial list.
     */
    ArrayList<HotListItem> parseHotList(JSONObject json) {
        if (json == null) {
            Logger2.debug(TAG, "parseHotListJson, json is null, return null");
            return null;
        }
        // 获取上层数据
        JSONObject dataObject = json.getJSONObject("data");
        if (dataObject == null) {
            Logger2.debug(TAG, "parseHotListJson, dataObject is null, return null");
            return null;
        }
        // 获取知识点数据
        JSONArray retArray = dataObject.getJSONArray("ret");
        if (retArray == null) {
            Logger2.debug(TAG, "parseHotListJson, retArray is null, return null");
            return null;
        }

        int itemNum = retArray.size();
        ArrayList<HotListItem> itemList = new ArrayList<HotListItem>(itemNum);
        try {
            JSONObject item;
            for (int i = 0; i < itemNum; i++) {
                item = retArray.getJSONObject(i);
                if (item == null)
                    continue;

                HotListItem hotListItem = new HotListItem();

                hotListItem.epId = item.getString("ep_id");

                // A missing kp_info leaves knowledgePoints null; see parseKpointList.
                hotListItem.knowledgePoints = parseKpointList(item.getJSONArray("kp_info"));

                hotListItem.total = item.getIntValue("total");

                // Only a trend of 1 counts as rising; 0, a missing value or anything else gives
                // false.
                int iRising = item.getIntValue("trend");
                hotListItem.rising = (iRising == 1);

                // fastjson's *Value getters return 0 for a missing key, so missing hot and total
                // values become 0.
                hotListItem.hot = item.getLongValue("hot");
                hotListItem.typeName = item.getString("type_name");

                itemList.add(hotListItem);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseHotListJson()",
                    e.getMessage());
            Logger2.error(TAG, e.getMessage(), e);
        }

        return itemList;
    }

    /**
     * Returns null for a null array or when any element fails to parse. Null elements are skipped,
     * and an empty array yields an empty list.
     */
    public static ArrayList<KnowledgePointInfo> parseKpointList(JSONArray kpListArray) {
        if (kpListArray == null) {
            return null;
        }

        int itemNum = kpListArray.size();
        ArrayList<KnowledgePointInfo> kpList = null;
        try {
            ArrayList<KnowledgePointInfo> parsedList = new ArrayList<KnowledgePointInfo>(itemNum);

            JSONObject jsonObject;
            for (int i = 0; i < itemNum; i++) {
                jsonObject = kpListArray.getJSONObject(i);
                if (jsonObject == null)
                    continue;

                KnowledgePointInfo kpInfo = new KnowledgePointInfo();
                kpInfo.kpId = jsonObject.getString("kp_id");
                kpInfo.kpName = jsonObject.getString("kp_name");
                parsedList.add(kpInfo);
            }
            // Assigned only after the loop completes, so an exception leaves kpList null instead
            // of returning a partial list.
            kpList = parsedList;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-parseL2KpointEntity()",
                    e.getMessage());
            Logger2.error(TAG, e.getMessage(), e);
        }

        return kpList;
    }

}
