/*
 * Loads a note's catalog list over the network, builds per-page image URLs, and keeps a user's
 * reading position in a local content provider. loadCatalog sends the request, and
 * CatalogLoadCallback calls back into parseNoteItemJson2, which numbers pages across the whole
 * note and calls buildPageList for each catalog. getLearnProgress and saveViewProgress hash the
 * uid through getHashedUid and hand LearnProgressTask or SaveProgressTask to execute.
 * checkSDCardSpace checks storage independently of the other calls.
 */
package com.baidu.k12edu.page.kaoti.note.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.Md5Util;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.page.kaoti.entity.KaotiInfoEntity;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.utils.RsaParams;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Note详情页管理类，主要负责笔记详情页提交请求、保存本地数据
 */
public class NoteDetailManager extends CommonParams {

    private static final String TAG = "NoteDetailManager";
    private static final boolean DEBUG = false;
    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes, which still fits in int before it is widened to
     * long.
     */
    private static final long MIN_FREE_SPACE = 100 * 1024 * 1024;
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final int DEFAULT_PAGE_INDEX = 1;
    private NetworkDao httpClient;

    public NoteDetailManager() {
        httpClient = new NetworkDao();
    }

    /**
     * 加载笔记详情（目录列表）
     *
     * @param nid 笔记本ID
     * @param listener 数据加载监听器
     */
    public void loadCatalog(String nid, IListLoadDataListener<NoteCatalog> listener) {
        // The query string from params.toString() is appended directly to
        // KaotiConstants.gkchampion2FullPath to form the GET URL.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "get_note_catalog");
        params.put("nid", String.valueOf(nid));
        final String url = KaotiConstants.gkchampion2FullPath + params.toString();
        httpClient.enqueueGet(TAG, false, url, new CatalogLoadCallback(this, listener));
    }

    /**
     * 获取学习进度
     *
     * @param noteId 笔记本ID
     * @param resultCallback 回调处理
     */
    public void getLearnProgress(String noteId, ResultCallback resultCallback) {
        // The uid is hashed before the task runs, so the lookup matches rows saved under the same
        // hashed value by saveViewProgress.
        final String uid = getHashedUid();
        execute(new LearnProgressTask(this, noteId, uid, resultCallback));
    }

    /**
     * 保存学习进度
     *
     * @param noteId 笔记本ID
     * @param entity 加载项
     */
    public void saveViewProgress(String noteId, NotePage entity) {
        // A null page returns before any task is queued, so nothing is written.
        if (entity == null) {
            Logger2.w(TAG, "entity is null, return");
            return;
        }

        final String uid = getHashedUid();
        execute(new SaveProgressTask(this, noteId, uid, entity));
    }

    /**
     * SD卡空间及合法性检查
     *
     * @param listener 检查结果回调
     */
    public void checkSDCardSpace(ResultCallback listener) {
        // The listener is only ever called on failure: 200000 when no SD card is available, and
        // 200001 when AppConfig.MITI_ROOT_DIR has less than MIN_FREE_SPACE free. An available card
        // with enough space calls nothing, and a null listener skips the checks entirely.
        if (listener != null) {
            if (FileUtils2.isSdCardAvailable()) {
                if (!FileUtils2.hasEnoughSpace(AppConfig.MITI_ROOT_DIR,
                                    MIN_FREE_SPACE)) {
                    listener.onFail(200001, null);
                }
            } else {
                listener.onFail(200000, null);
            }
        }
    }

    /**
     * 解析目录列表
     * 
     * @param json 目录列表json
     * @param info 咨询信息
     */
    List<NoteCatalog> parseNoteItemJson2(JSONObject json, KaotiInfoEntity info) {
        List<NoteCatalog> catalogs = null;
        if (json == null) {
            Logger2.w(TAG, "parseNoteItemJson json is null, return");
            return null;
        }

        try {
            // Expected shape is data.ret with nid, course, champion and a catalog array. A missing
            // data, ret or catalog returns null, while a missing champion object throws inside the
            // try and also ends as null.
            JSONObject dataObject = json.getJSONObject("data");
            if (dataObject == null) {
                Logger2.w(TAG, "parseNoteItemJson, dataObject is null, return null");
                return null;
            }

            JSONObject retObject = dataObject.getJSONObject("ret");
            if (retObject == null) {
                Logger2.w(TAG, "parseNoteItemJson, retObject is null, return null");
                return null;
            }
            String nid = retObject.getString("nid");
            String courseName = retObject.getString("course");
            JSONObject championObject = retObject.getJSONObject("champion");
            String championName = championObject.getString("uname");

            // Header values are copied into the caller's KaotiInfoEntity. The optional keys are
            // read only when present, so absent keys leave the entity's existing values.
            info.count = retObject.getIntValue("download_price");
            info.name = championObject.getString("course_type");
            info.id = championObject.getString("province");
            if (retObject.containsKey("mail_exchange")) {
                info.selected = retObject.getBoolean("mail_exchange");
            }
            if (retObject.containsKey("mail_exchange_send_mail")) {
                info.collected = retObject.getBoolean("mail_exchange_send_mail");
            }
            if (retObject.containsKey("mail_exchange_mail_addr")) {
                info.url = retObject.getString("mail_exchange_mail_addr");
            }
            if (retObject.containsKey("mail_exchange_mail_addr_last")) {
                info.description = retObject.getString("mail_exchange_mail_addr_last");
            }

            JSONArray listArray = retObject.getJSONArray("catalog");
            if (listArray == null) {
                Logger2.w(TAG, "parseNoteItemJson, listArray is null, return null");
                return null;
            }

            int size = listArray.size();
            catalogs = new ArrayList<NoteCatalog>(size);
            // Running page number across the note: catalogs with ctotal 3 and 5 get pages 1 to 3
            // and 4 to 8.
            int pageNoInNote = DEFAULT_PAGE_INDEX;
            for (int i = 0; i < size; ++i) {
                JSONObject selectedObject = listArray.getJSONObject(i);
                // Null entries are skipped without advancing pageNoInNote, but catalogPosition
                // below still uses the raw array index i.
                if (selectedObject == null) {
                    continue;
                }

                NoteCatalog entity = new NoteCatalog();
                entity.courseName = courseName;
                entity.championName = championName;
                entity.catalogId = selectedObject.getString("cid");
                entity.catalogName = selectedObject.getString("cname");
                entity.pageCount = selectedObject.getIntValue("ctotal");
                int version = selectedObject.getIntValue("version");
                entity.pages = buildPageList(nid, entity.catalogId, entity.pageCount, pageNoInNote,
                                                i, version);
                pageNoInNote += entity.pageCount;
                catalogs.add(entity);
            }
        } catch (Exception e) {
            // Any exception discards partial results, so callers see either the full list or null.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "NoteDetailManager-parseNoteItemJson()", e.getMessage());
            e.printStackTrace();
            catalogs = null;
        }
        return catalogs;
    }

    /**
     * Builds pageCount NotePage entries for one catalog, numbered from 1 within the catalog and
     * from startCount within the note. The request URL is signed once per catalog, and each page
     * then adds its own index, an MD5 sign, the page total and the version.
     */
    private ArrayList<NotePage> buildPageList(String nid, String catalogId, int pageCount,
                                                int startCount, int catalogPosition, int version) {
        ArrayList<NotePage> entities = new ArrayList<NotePage>();
        RequestParams params = buildRequestParams(true, false);
        params.put("action", "getNoteCatalogByid");
        params.put("nid", nid);
        params.put("cid", catalogId);
        params.put("get_url", "0");
        StringBuilder builder = new StringBuilder();
        // The sign content passed to RsaParams.addEncryptParams repeats the action, cid and
        // get_url values put into params above.
        builder.append("action:").append("getNoteCatalogByid").append(",")
                    .append("cid:").append(catalogId);
        builder.append(",get_url:0");
        String signContent = builder.toString();
        RsaParams.addEncryptParams(params, signContent, 2);

        String basicUrl = KaotiConstants.gkchampion2FullPath + params.toString();
        for (int i = 0; i < pageCount; ++i) {
            NotePage entity = new NotePage();
            entity.catalogId = catalogId;
            entity.catalogPosition = catalogPosition;
            entity.pageNoInCatalog = i + 1;
            entity.pageNoInNote = startCount + i;
            // The builder still holds the RSA sign content, so it is cleared and refilled for each
            // page.
            builder.replace(0, builder.length(), nid);
            builder.append("_");

            builder.append(catalogId);
            builder.append("_");

            int pageIndex = entity.pageNoInCatalog;
            builder.append(pageIndex);
            builder.append("_");

            builder.append(SIGN_KEY);
            // The hash input is nid, cid and page index joined by underscores, followed by an
            // underscore and SIGN_KEY. For nid n1, catalog c2 and page 3 the input starts
            // n1_c2_3_, and _1 is appended to the digest string.
            String sign = Md5Util.getMd5(builder.toString()) + "_1";
            entity.imageUrl = basicUrl + "&index=" + pageIndex + "&sign=" + sign
                              + "&total=" + pageCount + "&version=" + version;
            entities.add(entity);
        }
        return entities;
    }
}
