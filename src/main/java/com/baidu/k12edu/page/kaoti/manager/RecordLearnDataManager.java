/*
 * Keeps local counters of practised questions and sends user answers to the server.
 * recordKaotiItem and recordKaotiPv only hand work to the inherited execute method, as a
 * RecordLearnCountTask and an EntryApplyTask. recordWholeLearnCount reads a counter row in
 * KpointSyncTable through the content resolver and updates it, or inserts it on first use.
 * getRecordLearnDataList reads every row of LearnedCountTable back into RecordLearnItem objects,
 * and uploadUserAnswer posts the answer list through NetworkDao.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.db.schema.KpointSyncTable;
import com.baidu.k12edu.db.schema.LearnedCountTable;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专门用于做题数量记录的类
 * 
 */
public class RecordLearnDataManager extends CommonParams {

    /** The column read back from the learn-count tables (as ExaminationFragment.SORT_KEYS). */
    static final String[] SORT_KEYS = { "Count" };
    private static final String TAG = "RecordLearnDataManager";

    /** 应用上下文 **/
    Context context = EducationApplication.getInstance();
    
    /**
     * Each manager instance has its own client, and only uploadUserAnswer uses it.
     */
    private NetworkDao networkClient = new NetworkDao();
    /**
     * 记录做题次数
     * 
     * @param subjectType
     *            课程类型
     * @param classifyType
     *            文理科类型
     * @param gradeType
     *            年级类型
     */
    public void recordKaotiItem(SubjectType subjectType, ClassifyType classifyType,
            GradeType gradeType, int type) {
        // All three types are needed to build the key. If any of them is null, the call is ignored
        // without a log.
        if (subjectType != null && classifyType != null && gradeType != null) {
            // The key joins the names in subject, grade, classify order, so names S, G and C give
            // "SGC". RecordLearnItem.getKey uses classify, subject, grade order instead.
            String keyString = subjectType.getName() + gradeType.getName() + classifyType.getName();
            String selection = "ID = '" + keyString + "'";
            execute(new RecordLearnCountTask(this, selection, type, selection, subjectType, gradeType, classifyType));
        }

    }
    
    /**
     *  记录pv量
     */
    public void recordKaotiPv(HashMap<String, Integer> inDetailCountMap) {
        // A null or empty map produces only a warning and starts no task.
        if (inDetailCountMap != null && !inDetailCountMap.isEmpty()) {
            execute(new EntryApplyTask(this, inDetailCountMap));
        } else {
            Logger2.warn(TAG, "recordKaotiPv, map is empty, return");
        }
    }
    
    /**
     * 上报用户答案.
     * 
     * @param aParamsObj
     *            answer_list参数.
     */
    public void uploadUserAnswer(String aParamsObj) {
        // Both flags are passed to buildRequestParams. Then action=do is added, and the parameters
        // are appended to the question path to form the URL.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "do");
        String url = KaotiConstants.question2FullPathB + params.toString();
        // The answer list travels in the request body as the answer_list field, not in the URL.
        String content = "answer_list=" + aParamsObj;
        // null is passed as the last argument, so nothing in this class handles the reply.
        this.networkClient.enqueueJson(TAG, false, url, content, null);
    }
    
    /**
     * 更新用户做题数目
     */
    void recordWholeLearnCount(String keyString, int type) {
        // A null or empty key does nothing.
        if (!TextUtils.isEmpty(keyString)) {
            // Matches the counter row for this key with Type 3. The same selection is reused for
            // the update, so only matching rows change.
            String selection = toIntPair("Type", 3)
                    + " AND "
                    + toQuotedPair("Id", keyString);

            Cursor c = null;
            try {
                // SORT_KEYS must include the Count column that is read below.
                c = context.getContentResolver().query(KpointSyncTable.contentUri,
                        SORT_KEYS, selection, null, null);
                if (c == null) {
                    Logger2.warn(TAG, "recordKaotiItem, cursor is null, return");
                    return;
                }
                ContentValues values = new ContentValues();
                // The stored Count is increased by type and written back. For example, a stored 5
                // with type 2 writes 7. Only the first matching row is read.
                if (c.moveToFirst()) {
                    int count = c.getInt(c.getColumnIndex("Count"));
                    count += type;
                    values.put("Count", count);
                    String where = selection;
                    int affectedNum = context.getContentResolver().update(
                            KpointSyncTable.contentUri, values, where, null);
                    Logger2.log(TAG, "recordKaotiItem, result:" + affectedNum);
                } else {
                    // No matching row exists yet, so a new row starts with Count equal to type.
                    values.put("Id", keyString);
                    values.put("Type", 3);
                    values.put("Count", type);
                    context.getContentResolver().insert(KpointSyncTable.contentUri, values);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "RecordLearnDataManager-recordKaotiItem()", e.getMessage());
                Logger2.logException(TAG, e.getMessage(), e);
            } finally {
                // Closing in finally releases the cursor after an exception or an early return as
                // well.
                if (c != null)
                    c.close();
            }
        }
    }

    /**
     * 读取做题数量记录列表
     */
    public List<RecordLearnItem> getRecordLearnDataList() {
        Cursor c = null;
        try {
            // A null projection and selection read every column of every row.
            c = EducationApplication.getInstance().getContentResolver().query(LearnedCountTable.contentUri, null, null, null, null);
            if (c != null) {
                List<RecordLearnItem> list = new ArrayList<RecordLearnItem>();
                // On an empty table, moveToFirst fails and isAfterLast is already true, so an
                // empty list is returned.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                	RecordLearnItem item = new RecordLearnItem();
                    // Each stored id is mapped back through getTypeById for the three type enums,
                    // and Count is copied as it is.
                    item.classifyType = ClassifyType.getTypeById(c.getInt(c.getColumnIndex("WenLiType")));
                    item.subjectType = SubjectType.getTypeById(c.getInt(c.getColumnIndex("Course")));
                    item.gradeType = GradeType.getTypeById(c.getInt(c.getColumnIndex("Grade")));
                    item.count = c.getInt(c.getColumnIndex("Count"));
                    list.add(item);
                    c.moveToNext();
                }
                return list;
            } else {
            	// A null cursor returns null, unlike an empty table, which returns an empty list.
            	// Exceptions also end in null after the upload.
            	return null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "RecordLearnDataManager-getRecordLearnDataList()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

}
