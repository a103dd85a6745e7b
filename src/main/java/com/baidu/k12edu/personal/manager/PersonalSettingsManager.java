/*
 * Saves and reads the user's chosen classify/subject/grade combination in the personal settings
 * table through the content resolver, and fetches a remote on_off flag. Each row holds one
 * combination, and the row with Mark=1 is the current selection. recordPersonalSettings moves that
 * mark to another row and getPersonalSettings reads the marked row back. Database errors are
 * uploaded and swallowed.
 */
package com.baidu.k12edu.personal.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.db.schema.PersonalSettingsTable;
import com.baidu.k12edu.page.kaoti.KaotiConstants;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class PersonalSettingsManager extends CommonParams {

    private static final String TAG = "PersonalSettingsManager";

    public static final String DATA = "data";

    /**
     * One client per manager instance; its requests are enqueued under TAG.
     */
    private NetworkDao client = new NetworkDao();

    public void recordPersonalSettings(PersonalSettings settings) {
        // Selects the row for the new combination; for example LIKE, PHYSICS and GAO3 give
        // "Classify=1 AND Subject=1 AND Grade=0".
        String condition = "Classify=" + settings.classify.getId()
                + " AND Subject=" + settings.subject.getId()
                + " AND Grade=" + settings.grade.getId();
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    PersonalSettingsTable.contentUri, null, "Mark=1",
                            null, null);

            ContentValues values = new ContentValues();
            // With no marked row, or a null cursor, the combination is inserted as the marked row
            // and the method returns; the finally block still closes the cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                values.put("Mark", 1);
                values.put("Classify", settings.classify.getId());
                values.put("Subject", settings.subject.getId());
                values.put("Grade", settings.grade.getId());

                EducationApplication.getInstance().getContentResolver().insert(
                        PersonalSettingsTable.contentUri, values);
                return;
            }

            int classifyId = cursor.getInt(cursor.getColumnIndex("Classify"));
            int subjectId = cursor.getInt(cursor.getColumnIndex("Subject"));
            int gradeId = cursor.getInt(cursor.getColumnIndex("Grade"));
            // The marked row already matches, so nothing is written.
            if (settings.classify.getId() == classifyId && settings.subject.getId() == subjectId &&
                    settings.grade.getId() == gradeId) {
                return;
            }

            // Here values holds only Mark=0, so this update clears the mark on every marked row
            // and leaves their other columns alone.
            values.put("Mark", 0);
            EducationApplication.getInstance().getContentResolver().update(
                    PersonalSettingsTable.contentUri, values, "Mark=1", null);

            // Closed before the variable is reassigned, because the finally block closes only the
            // last cursor.
            cursor.close();
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    PersonalSettingsTable.contentUri, null, condition, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Replaces the Mark=0 entry in the same ContentValues, so the matching row gets
                // Mark=1 and keeps its other columns.
                values.put("Mark", 1);
                EducationApplication.getInstance().getContentResolver().update(
                        PersonalSettingsTable.contentUri, values, condition, null);
            } else {
                // No row holds this combination yet, so it is inserted already marked.
                values.put("Mark", 1);
                values.put("Classify", settings.classify.getId());
                values.put("Subject", settings.subject.getId());
                values.put("Grade", settings.grade.getId());

                EducationApplication.getInstance().getContentResolver().insert(
                        PersonalSettingsTable.contentUri, values);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalSettingsManager-recordPersonalSettings()",
                    e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public PersonalSettings getPersonalSettings() {
        PersonalSettings settings = new PersonalSettings();
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    PersonalSettingsTable.contentUri, null, "Mark=1",
                    null, null);

            // When there is no marked row or an error occurs, the PersonalSettings defaults WENKE,
            // ENGLISH and GAO3 are returned.
            if (cursor != null && cursor.moveToFirst()) {
                int classify = cursor.getInt(cursor.getColumnIndex("Classify"));
                int subject = cursor.getInt(cursor.getColumnIndex("Subject"));
                int grade = cursor.getInt(cursor.getColumnIndex("Grade"));

                // Unknown stored ids fall back per type to WENKE, MATHEMATICS and GAO3, so an
                // unknown subject becomes MATHEMATICS and not the ENGLISH default.
                settings.classify = ClassifyType.getTypeById(classify);
                settings.subject = SubjectType.getTypeById(subject);
                settings.grade = GradeType.getTypeById(grade);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalSettingsManager-getPersonalSettings()",
                    e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return settings;
    }

    /**
     * Takes the common request parameters from CommonParams, adds na_uncheck=1 and appends their
     * string form to the communication path to make the GET URL; GotoCircleCallback unwraps the
     * response before callback sees it.
     */
    public void gotoCircle(ResultCallback callback) {
        RequestParams params = buildRequestParams(true, true);
        params.addParam("na_uncheck", "1");
        String url = KaotiConstants.communicationFullPath + params.toString();
        client.enqueueGet(TAG, false, url, new GotoCircleCallback(this, callback));
    }
}
