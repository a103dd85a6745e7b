/*
 * Requests the cover data for a paper and parses the JSON reply into NewYucePaperEntity,
 * NewYuceCoverEntity and NewYuceItemEntity objects. loadCover adds the type and paper_id to the
 * common request parameters and builds the URL. It then queues a string request on NetworkDao with
 * a ManagerCallback. That callback later calls parseEntity, which calls parseCovers, which calls
 * parseItems for each cover group.
 */
package com.baidu.k12edu.page.paper.newyucepaper.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYuceCoverEntity;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYuceItemEntity;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;

public class NewYucePaperManager extends CommonParams {

    /**
     * Used both as the request tag passed to NetworkDao and as the prefix of uploaded exception
     * messages.
     */
    static String TAG = "NewYucePaperManager";
    private NetworkDao client;

    public NewYucePaperManager() {
        super();
        client = new NetworkDao();
    }

    public void loadCover(String paperId, String type, ResultCallback callback) {
        // The common parameters come from CommonParams, and type and paper_id are added on top of
        // them.
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("type", type);
        requestParams.put("paper_id", paperId);

        // The full URL is the constant followed by the string form of the parameters.
        String url = UrlConstants.VOLUMES_COVER_URL + requestParams.toString();
        client.enqueueString(TAG, false, url, new ManagerCallback(this, callback));
    }

    /**
     * Returns null when root is null, "data" is missing, or parsing throws.
     * Exceptions are reported and not rethrown.
     */
    NewYucePaperEntity parseEntity(JSONObject root) {

        NewYucePaperEntity entity = null;
        if (root != null) {
            try {
                JSONObject dataObject = root.getJSONObject("data");
                // With fastjson, getString returns null for a missing key, so any absent field
                // leaves its entity field null instead of failing.
                if (dataObject != null) {
                    NewYucePaperEntity parsed = new NewYucePaperEntity();
                    parsed.toplist = dataObject.getString("toplist");
                    parsed.haveCover = dataObject.getString("haveCover");
                    parsed.quanguo = dataObject.getString("quanguo");
                    parsed.paperId = dataObject.getString("paper_id");

                    // A paper without a cover (haveCover "0") may send no cover array; its cover
                    // stays null.
                    JSONArray itemsObject = dataObject.getJSONArray("cover");
                    if (itemsObject != null) {
                        parsed.cover = parseCovers(itemsObject);
                    }
                    entity = parsed;
                }

            } catch (Exception e) {
                String detailMessage = TAG + "-parseData()";
                ExceptionUploader.getInstance().uploadDetailMessage(detailMessage, e.getMessage());
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * Returns null for a null array and an empty list for an empty array. Null elements are
     * skipped, so the result can be shorter than the array. A group with no "list" key gets a null
     * list, which the adapter treats as a group with no items.
     */
    private ArrayList<NewYuceCoverEntity> parseCovers(JSONArray array) {
        ArrayList<NewYuceCoverEntity> arrayList = new ArrayList<NewYuceCoverEntity>();

        if (array == null) {
            arrayList = null;
        } else {
            int len = array.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        NewYuceCoverEntity entity = new NewYuceCoverEntity();
                        entity.type = object.getString("type");
                        entity.list = parseItems(object.getJSONArray("list"));
                        arrayList.add(entity);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Uses the same rules as parseCovers: null in gives null out, empty gives an empty list, and
     * null elements are dropped. Each item's name and both scores are kept as strings exactly as
     * sent.
     */
    private ArrayList<NewYuceItemEntity> parseItems(JSONArray array) {
        ArrayList<NewYuceItemEntity> arrayList = new ArrayList<NewYuceItemEntity>();

        if (array == null) {
            arrayList = null;
        } else {
            int len = array.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        NewYuceItemEntity entity = new NewYuceItemEntity();
                        entity.name = object.getString("name");
                        entity.moniscore = object.getString("moniscore");
                        entity.turescore = object.getString("turescore");
                        arrayList.add(entity);
                    }
                }
            }
        }
        return arrayList;
    }
}
