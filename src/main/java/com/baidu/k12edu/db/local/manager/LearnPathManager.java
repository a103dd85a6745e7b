/*
 * Logs which level-3 knowledge points were studied as LearnPath rows in the shared greenDAO
 * session. recordLearnPath and recordOrUpdateLearnPath both take the subject id from the current
 * personal settings key, the stored name from the detail's toJsonString, and the current time and
 * day. Both call removeMoreData before writing so the table stays at MAX_RECORDS rows or fewer.
 * recordLearnPathAsync hands recordLearnPath to a RecordLearnPathTask. The remaining methods are
 * thin query, insert, update and delete wrappers over the same DAO.
 */
package com.baidu.k12edu.db.local.manager;

import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.local.helper.DatabaseManager;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.type.SubjectType;

import de.greenrobot.dao.query.WhereCondition;

import greendaoentity.LearnPathDao;
import greendaoentity.LearnPathEntity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 功能说明：学习路径记录的管理
 */
public class LearnPathManager extends CommonParams {

    @SuppressWarnings("unused")
    private static final String TAG = "LearnPathManager";

    /**
     * Row cap enforced by removeMoreData before inserts in recordLearnPath and
     * recordOrUpdateLearnPath, but not in addLearnPath. It is a mutable static, so changing it
     * affects every instance.
     */
    public static int MAX_RECORDS = 5000;
    /**
     * Values written to the Status column; the record methods here only ever write STATUS_NONE.
     */
    public static int STATUS_NONE = 0;
    public static int STATUS_STARTED = 1;
    public static int STATUS_DONE = 2;
    public static int STATUS_SKIPPED = 3;

    /**
     * The synchronized lock covers only building the task and passing it to the inherited execute;
     * the insert itself happens when RecordLearnPathTask.run calls recordLearnPath.
     */
    public synchronized void recordLearnPathAsync(final Level3PointEntity level3Point,
                                                  final Level3PointDetailItemEntity detail) {
        RecordLearnPathTask task = new RecordLearnPathTask(this, level3Point, detail);
        execute(task);
    }


    public void recordLearnPath(final Level3PointEntity level3Point,
                                final Level3PointDetailItemEntity detail) {
        String current = getCurrentSubjectKey();
        // The second ':'-separated part of the key is the subject id, so a key of the form a:3
        // yields 3. A key without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric
        // part throws NumberFormatException.
        String[] index = current.split(":");
        int subjectId = Integer.valueOf(index[1]);
        String stage = SubjectType.getTypeById(subjectId).getName();
        String name = detail.toJsonString(level3Point.mPointName);
        String date = getTodayDate();

        long time = System.currentTimeMillis();
        // Trimming runs before the insert, so the count after this insert does not pass
        // MAX_RECORDS.
        removeMoreData(date);
        // A null id lets greenDAO assign the key on insert; every new row starts as STATUS_NONE.
        LearnPathEntity entity = new LearnPathEntity(
                null, level3Point.mLevel1PointId, level3Point.mLevel2PointId,
                level3Point.mLevel3PointId, subjectId, stage, STATUS_NONE, name, time, date);

        getDao().insert(entity);
    }

    public void recordOrUpdateLearnPath(final Level3PointEntity level3Point,
                                        final Level3PointDetailItemEntity detail) {

        String current = getCurrentSubjectKey();
        String[] index = current.split(":");
        int subjectId = Integer.valueOf(index[1]);

        String stage = SubjectType.getTypeById(subjectId).getName();
        String name = detail.toJsonString(level3Point.mPointName);
        String date = getTodayDate();

        long time = System.currentTimeMillis();
        removeMoreData(date);
        // Matches only today's STATUS_NONE rows for the same three point ids, so a visit on a new
        // day always inserts a fresh row.
        List<LearnPathEntity> list = queryLearnPaths(
                level3Point.mLevel1PointId, level3Point.mLevel2PointId,
                level3Point.mLevel3PointId, STATUS_NONE, date);
        if (list == null || list.size() == 0) {
            LearnPathEntity entity = new LearnPathEntity(
                    null, level3Point.mLevel1PointId, level3Point.mLevel2PointId,
                    level3Point.mLevel3PointId, subjectId, stage, STATUS_NONE, name, time, date);
            getDao().insert(entity);
        } else {
            // queryLearnPaths sorts by learn time ascending, so the last element is the one
            // touched most recently; any other duplicates for the day are left unchanged.
            LearnPathEntity entity = list.get(list.size() - 1);
            // only the learn time of the latest record is refreshed
            entity.setLearntime(time);
            getDao().update(entity);
        }

    }

    public void addLearnPath(LearnPathEntity entity) {
        getDao().insert(entity);
    }

    public void deleteLearnPath(LearnPathEntity entity, String sql) {
        getDao().delete(entity);
    }

    /**
     * The argument is the row's Id key; the delete happens by primary key.
     */
    public void deleteLearnPathByEntity(Long entity) {
        getDao().deleteByKey(entity);
    }

    public void updateLearnPath(LearnPathEntity entity) {
        getDao().update(entity);
    }

    /**
     * All five conditions must hold together. Results come in ascending learn-time order, which
     * recordOrUpdateLearnPath relies on when it picks the last element.
     */
    public List<LearnPathEntity> queryLearnPaths(String level1,
                                                 String level2, String level3, int status, String date) {
        return getDao().queryBuilder()
                .where(LearnPathDao.Properties.Level1PointId.eq(level1),
                        LearnPathDao.Properties.Level2PointId.eq(level2),
                        LearnPathDao.Properties.Level3PointId.eq(level3),
                        LearnPathDao.Properties.Status.eq(status),
                        LearnPathDao.Properties.Date.eq(date))
                .orderAsc(LearnPathDao.Properties.Learntime)
                .build().list();
    }

    public List<LearnPathEntity> queryLearnPathsByCondition(
            WhereCondition condition) {
        return getDao().queryBuilder().where(condition).build().list();

    }

    /**
     * True when queryLearnPaths returns at least one row for these exact values.
     */
    public boolean existsLearnPath(String level1, String level2,
                                   String level3, int status, String date) {
        List<LearnPathEntity> list = queryLearnPaths(level1, level2, level3, status, date);
        if (list == null || list.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The first condition fills greenDAO's required argument and the rest go in as varargs, so
     * calling this with no conditions throws ArrayIndexOutOfBoundsException.
     */
    public boolean hasLearnPath(WhereCondition... where) {
        List<LearnPathEntity> list = getDao().queryBuilder().where(where[0], Arrays.copyOfRange(where, 1, where.length)).build().list();
        if (list == null || list.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the row with the smallest Id among Ids of 0 or more, or null when there is none.
     */
    public LearnPathEntity getFirstLearnPath() {
        List<LearnPathEntity> list = getDao().queryBuilder().where(LearnPathDao.Properties.Id.ge(0))
                .limit(2)
                .orderAsc(LearnPathDao.Properties.Id)
                .build().list();
        return (list == null || list.size() == 0 ? null : list.get(0));
    }

    /**
     * Deletes the oldest rows by Id so that one insert afterwards lands at the cap. For example, a
     * count of 5003 deletes 4, leaving 4999, and an insert makes 5000. A count of exactly 5000
     * deletes 1.
     */
    public void removeMoreData(String date) {
        long count = getDao().count();
        if (count >= MAX_RECORDS) {
            long more = count - MAX_RECORDS + 1;
            List<LearnPathEntity> list = getDao()
                    .queryBuilder().where(LearnPathDao.Properties.Id.ge(0))
                    .limit((int) more)
                    .orderAsc(LearnPathDao.Properties.Id)
                    .build().list();
            if (list != null && list.size() > 0) {
                getDao().deleteInTx(list);
            }
        }
    }

    /**
     * The day is formatted as year-month-day in the default time zone; this string is the date key
     * that groups records by calendar day.
     */
    public String getTodayDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }

    public LearnPathDao getDao() {
        return DatabaseManager.getInstance(EducationApplication.getInstance())
                .getDaoSession()
                .getLearnPathDao();
    }

    /**
     * A new PersonalSettingsManager is created on each call; the returned key must contain the
     * ':'-separated subject part that the record methods parse.
     */
    private String getCurrentSubjectKey() {
        PersonalSettingsManager manager = new PersonalSettingsManager();
        return manager.getPersonalSettings().getKey();
    }

}
