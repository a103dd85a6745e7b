/*
 * Keeps one progress count for each subject and kpid pair in the HotBangExec table, reached
 * through the shared DatabaseManager session. updateProgress finds the row with queryRecord, then
 * inserts a new row or adds to the stored count, resetting it to 0 once it reaches totaltxt - 1.
 * getProgress reads the count back and reports 0 when no row exists.
 */
package com.baidu.k12edu.db.local.manager;

import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.local.helper.DatabaseManager;

import greendaoentity.HotBangExecDao;
import greendaoentity.HotBangExecEntity;

public class HotBangProgressManager extends CommonParams {


    public void updateProgress(int subjectId, String kpid, int totaltxt, int progress) {
        HotBangExecEntity hotBangExecEntity = queryRecord(subjectId, kpid);
        if (hotBangExecEntity == null) { //如果为空 新建
            hotBangExecEntity = new HotBangExecEntity();
            hotBangExecEntity.setKpid(kpid);
            // A new row starts at the given progress unless that already reaches the last index:
            // with totaltxt 10, progress 9 stores 0 and progress 5 stores 5.
            hotBangExecEntity.setProgress(progress >= totaltxt - 1 ? 0 : progress);
            hotBangExecEntity.setSubjectid(subjectId);
            hotBangExecEntity.setTotal(totaltxt);
            getDao().insert(hotBangExecEntity);
        } else { //如果有记录 更新
            hotBangExecEntity.setTotal(totaltxt);
            // The step is added to the stored value rather than replacing it: stored 6 plus 3 with
            // totaltxt 10 gives 9, which is >= 9 and resets to 0.
            int pro = hotBangExecEntity.getProgress() + progress;
            if (pro >= totaltxt - 1) {
                pro = 0;
            }
            hotBangExecEntity.setProgress(pro);
            getDao().update(hotBangExecEntity);
        }

    }

    public HotBangExecEntity queryRecord(int subjectId, String kpid) {


        // unique() returns null when nothing matches and throws when more than one row matches, so
        // each subject and kpid pair must have at most one row.
        HotBangExecEntity recordHotBangExecEntity = getDao().queryBuilder().where(HotBangExecDao.Properties.Subjectid.eq(subjectId),
                HotBangExecDao.Properties.Kpid.eq(kpid)).build().unique();

        return recordHotBangExecEntity;
    }

    public int getProgress(int subjectId, String kpid) {

        HotBangExecEntity hotBangExecEntity = getDao().queryBuilder().where(HotBangExecDao.Properties.Subjectid.eq(subjectId),
                HotBangExecDao.Properties.Kpid.eq(kpid)).build().unique();
        if (hotBangExecEntity == null) {
            return 0;
        }
        return hotBangExecEntity.getProgress();
    }


    /**
     * Looked up on every call, so all reads and writes go through the single session held by
     * DatabaseManager.
     */
    private HotBangExecDao getDao() {
        return DatabaseManager.getInstance(EducationApplication.getInstance())
                .getDaoSession()
                .getHotBangExecDao();
    }

}
