/*
 * Builds point-list requests for the current subject and grade, and turns the server's kpoint_info
 * array into a PointListEntity tree of points, sub-points and sub-point infos. fetchPoints sends
 * the request through NetworkDao and hands the result to PointFetchCallback. That callback calls
 * back into parsePoints and loadLocalPoints and stores the response under the two cache keys built
 * here. Parsing merges local progress: per-sub-point view levels from SubPointViewCountManager, a
 * stored current point id and two stored word-progress counters. Totals flow upward: each
 * sub-point adds its done and total into its parent point, and completed sub-points are counted on
 * the list entity.
 */
package com.baidu.k12edu.main.point.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.main.examination.model.ExamData;
import com.baidu.k12edu.main.examination.model.ExamGroup;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.PointListEntity;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.entity.SubPointInfoEntity;
import com.baidu.k12edu.page.point.entity.LegacyPointEntity;
import com.baidu.k12edu.page.point.manager.SubPointViewCountManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * buildRequestParams and encodeIfNeeded are inherited from CommonParams.
 */
public class PointManager extends CommonParams {
    private static final String TAG = "PointManager";

    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private static final String KEY_KPOINT_INFO = "kpoint_info";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_VIEW = "view";
    private static final String KEY_HOT = "hot";
    private static final String KEY_PREDICT_SCORE = "predict_score";
    private static final String KEY_CHANCE = "chance";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_TYPE_ID = "type_id";
    private static final String KEY_TYPE_NAME = "type_name";
    private static final String KEY_SON_KPOINT = "son_kpoint";
    private static final String KEY_EP_ID = "ep_id";
    private static final String KEY_CHANCE_SUB = "chance";
    private static final String KEY_KP_INFO = "kp_info";
    private static final String KEY_KP_ID = "kp_id";
    private static final String KEY_KP_NAME = "kp_name";
    private static final String KEY_TOTAL_SUB = "total";
    private static final String KEY_QUESTION_INFO = "question_info";
    private static final String KEY_KEY = "key";
    private static final String KEY_COUNT = "count";

    private static final String KEY_TIME = "time";

    private NetworkDao networkClient = new NetworkDao();

    private SubPointViewCountManager pointProgressDao = new SubPointViewCountManager();

    /**
     * With a null callback nothing is sent. cts must have subject and grade set; for mathematics
     * the course name is the classify name followed by the subject name, otherwise it is just the
     * subject name.
     */
    public void fetchPoints(final PersonalSettings cts, boolean showDialog, final ResultCallback callback) {
        if (callback != null) {
            // 获取请求参数
            RequestParams params = buildRequestParams(true, true);

            params.put("action", "index");
            String subject = cts.subject == SubjectType.MATHEMATICS ?
                    cts.classify.getName() + cts.subject.getName() : cts.subject.getName();
            params.put("course", encodeIfNeeded(subject, true));
            params.put("grade", encodeIfNeeded(cts.grade.getName(), true));

            // Only with showDialog set does the request carry lasttime, the time saved by the last
            // successful fetch for this key, or 0 when none was saved; otherwise the parameter is
            // left out.
            if (showDialog) {
                long time = StorageFactory.getStorage().getLong(pointCacheKey(cts.getKey()), 0L);
                params.put("lasttime", String.valueOf(time));
            }

            // params.toString() supplies the query appended to CARD_URL; the fallback to cached
            // data lives in PointFetchCallback.
            String url = UrlConstants.CARD_URL + params.toString();
            networkClient.enqueueGet(TAG, false, url, new PointFetchCallback(this, cts, callback));
        }
    }

    /**
     * Returns null when nothing is cached for the key, the cached text is empty, or parsing
     * throws; errors are reported and swallowed, so callers only ever see null.
     */
    public PointListEntity loadLocalPoints(String id) {
        PointListEntity pointListEntity = null;
        try {
            String localData = StorageFactory.getStorage().getString(pointDataCacheKey(id), null);

            if (!TextUtils.isEmpty(localData)) {
                JSONObject jsonObject = JSON.parseObject(localData);
                // The cached string is the full server response, so the same data.ret path as a
                // live fetch applies.
                JSONObject ret = jsonObject.getJSONObject(KEY_DATA).getJSONObject(KEY_RET);
                pointListEntity = parsePoints(ret, id);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PointManager-getDataFromLocal()", e.getMessage());
            e.printStackTrace();
        }

        return pointListEntity;
    }

    /**
     * The id selects the saved view levels, while the current point id comes from a storage entry
     * whose key does not depend on the id. The returned entity's pointList stays null when
     * kpoint_info is missing or empty.
     */
    PointListEntity parsePoints(JSONObject ret, String id) {
        JSONArray jsonArray = ret.getJSONArray(KEY_KPOINT_INFO);
        PointListEntity pointListEntity = new PointListEntity();
        List<LegacyPointEntity> levelPoints = pointProgressDao.getViewCountList(id);
        String currentPointId = StorageFactory.getStorage().getString("current_point_id", null);
        fillPoints(pointListEntity, jsonArray, levelPoints, currentPointId);
        return pointListEntity;
    }

    private ExamData parseExamKeys(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.size() == 0) {
            return null;
        }

        int length = jsonArray.size();
        ExamData objects = new ExamData();
        objects.groups = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jpointJSONObject = jsonArray.getJSONObject(i);
            ExamGroup examGroup = new ExamGroup();
            examGroup.name = jpointJSONObject.getString(KEY_KEY);
            examGroup.updateTime = jpointJSONObject.getLongValue(KEY_COUNT);

            objects.groups.add(examGroup);
        }

        return objects;
    }

    // 从 JSONArray 获取 kpoint_info
    private void fillPoints(PointListEntity pointListEntity, JSONArray jsonArray, List<LegacyPointEntity>
            levelPoints, String currentPointId) {
        // An empty or missing array leaves pointList null, which PointFetchCallback reads as
        // having no points.
        if (null == jsonArray || jsonArray.size() == 0) {
            return;
        }

        int length = jsonArray.size();
        pointListEntity.pointList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jpointJSONObject = jsonArray.getJSONObject(i);

            PointEntity pointEntity = new PointEntity();
            pointEntity.pmId = jpointJSONObject.getString(KEY_ID);
            pointEntity.pmName = jpointJSONObject.getString(KEY_NAME);
            pointEntity.pmView = jpointJSONObject.getLongValue(KEY_VIEW);
            pointEntity.pmHot = jpointJSONObject.getIntValue(KEY_HOT);
            pointEntity.pmScore = jpointJSONObject.getIntValue(KEY_PREDICT_SCORE);
            // The double is multiplied by 100 and truncated, so 0.356 becomes 35; anything that
            // truncates to 0 is raised to 1.
            pointEntity.pmChance = (int) (jpointJSONObject.getDoubleValue(KEY_CHANCE) * 100);
            if (pointEntity.pmChance == 0) {
                pointEntity.pmChance = 1;
            }
            pointEntity.pmTypeId = jpointJSONObject.getIntValue(KEY_TYPE_ID);
            pointEntity.pmTypeName = jpointJSONObject.getString(KEY_TYPE_NAME);
            // A missing type name, or the literal text null, falls back to a fixed default name.
            if (TextUtils.isEmpty(pointEntity.pmTypeName) || "null".equals(pointEntity.pmTypeName)) {
                pointEntity.pmTypeName = "单选题";
            }

            JSONArray subPointArray = jpointJSONObject.getJSONArray(KEY_SON_KPOINT);

            // Must run before the checks below, because it adds every sub-point's done and total
            // into pointEntity and increments totalCount on the list.
            pointEntity.pmList = parseSubPoints(pointListEntity, pointEntity, subPointArray, pointEntity.pmId, levelPoints);

            // Marks only the point whose id equals the stored current point id.
            if (pointEntity.pmId.equals(currentPointId)) {
                pointEntity.pmMark = 1;
            }

            // For these two ids the sums built from sub-points are overwritten: done comes from a
            // stored word-progress counter and total from the point's own total field.
            if ("sk_24_gaopindanci".equals(pointEntity.pmId)) {
                pointEntity.pmDone = StorageFactory.getStorage().getInt("frequency_word_progress", 0);
                pointEntity.pmTotal = jpointJSONObject.getIntValue(KEY_TOTAL);
            } else if ("sk_24_kebendanci".equals(pointEntity.pmId)) {
                pointEntity.pmDone = StorageFactory.getStorage().getInt("all_word_progress", 0);
                pointEntity.pmTotal = jpointJSONObject.getIntValue(KEY_TOTAL);
            }

            pointListEntity.pointList.add(pointEntity);

            // doneCount grows by the number of sub-points, not by their progress; for example,
            // points with 3 and 4 sub-points leave it at 7.
            if (pointEntity.pmList != null) {
                pointListEntity.doneCount += pointEntity.pmList.size();
            }
        }
    }

    /**
     * Returns null for a missing or empty array. Besides building the list, it adds to
     * pointEntity's done and total and to pointListEntity's totalCount, so each sub-point array
     * must pass through it only once.
     */
    private ArrayList<SubPointEntity> parseSubPoints(PointListEntity pointListEntity, PointEntity pointEntity,
                                                     JSONArray jsonArray, String pointId,
                                                     List<LegacyPointEntity> levelPoints) {
        if (null == jsonArray || jsonArray.size() == 0) {
            return null;
        }

        int length = jsonArray.size();
        ArrayList<SubPointEntity> subPointEntities = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jpointJSONObject = jsonArray.getJSONObject(i);

            SubPointEntity subPointEntity = new SubPointEntity();
            subPointEntity.pmEpId = jpointJSONObject.getString(KEY_EP_ID);

            // 给chance设置范围边界
            subPointEntity.pmChance = jpointJSONObject.getDoubleValue(KEY_CHANCE_SUB);
            // Unlike the point chance, this value is not scaled: it is capped at 100, a zero
            // becomes 1, and negatives pass through unchanged.
            if (subPointEntity.pmChance > 100) {
                subPointEntity.pmChance = 100;
            } else if (subPointEntity.pmChance == 0) {
                subPointEntity.pmChance = 1;
            }

            subPointEntity.pmTotal = jpointJSONObject.getIntValue(KEY_TOTAL_SUB);

            // Progress comes from the first saved level whose code equals the parent point id and
            // whose title equals the ep_id; without a match, pmDone keeps the value a new
            // SubPointEntity starts with.
            if (levelPoints != null && !levelPoints.isEmpty()) {
                for (LegacyPointEntity levelPoint : levelPoints) {
                    if (pointId.equals(levelPoint.code) && subPointEntity.pmEpId
                            .equals(levelPoint.title)) {
                        subPointEntity.pmDone = levelPoint.level;
                        // Done is capped at total, so a saved level of 12 against a total of 10
                        // records 10, which keeps the completion check below reachable.
                        if (subPointEntity.pmDone > subPointEntity.pmTotal) {
                            subPointEntity.pmDone = subPointEntity.pmTotal;
                        }
                        break;
                    }
                }
            }

            // A sub-point counts as completed only when its total is non-zero and its done equals
            // its total.
            if (subPointEntity.pmTotal != 0 && subPointEntity.pmDone == subPointEntity.pmTotal) {
                pointListEntity.totalCount++;
            }

            // Sub-points at 3/5 and 5/5 give their point 8/10 and add one to totalCount.
            pointEntity.pmDone += subPointEntity.pmDone;
            pointEntity.pmTotal += subPointEntity.pmTotal;

            JSONArray kpInfoArray = jpointJSONObject.getJSONArray(KEY_KP_INFO);
            subPointEntity.pmList = parseSubPointInfos(kpInfoArray);

            subPointEntities.add(subPointEntity);
        }

        return subPointEntities;
    }

    /**
     * Returns null for a missing or empty array; each entry keeps only its kp_id and kp_name.
     */
    private ArrayList<SubPointInfoEntity> parseSubPointInfos(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.size() == 0) {
            return null;
        }

        int length = jsonArray.size();
        ArrayList<SubPointInfoEntity> subPointInfoEntities = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jpointJSONObject = jsonArray.getJSONObject(i);

            SubPointInfoEntity subPointInfoEntity = new SubPointInfoEntity();
            subPointInfoEntity.pmKpId = jpointJSONObject.getString(KEY_KP_ID);
            subPointInfoEntity.pmKpName = jpointJSONObject.getString(KEY_KP_NAME);

            subPointInfoEntities.add(subPointInfoEntity);
        }

        return subPointInfoEntities;
    }

    /**
     * Key for the server time of the last fetch that returned points; fetchPoints reads it back as
     * lasttime.
     */
    String pointCacheKey(String id) {
        return "point_" + id;
    }

    /**
     * Key for the whole raw response, which loadLocalPoints parses again.
     */
    final String pointDataCacheKey(String id) {
        return "point_data_" + id;
    }
}
