/*
 * Keeps one exam progress count per subject through QuestionExecDao in the shared DatabaseManager
 * session. updateProgress looks up the row with queryProgress, then inserts a new one or adds the
 * given step to the stored count, resetting it to 0 once it reaches totaltxt - 1. getProgress
 * returns the stored count, or 0 when the subject has no row.
 */
package com.baidu.k12edu.db.local.manager;

import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.local.helper.DatabaseManager;

import greendaoentity.ExamProgressEntity;
import greendaoentity.QuestionExecDao;

public class QuestionProgressManager extends CommonParams {


    public void updateProgress(int subjectId,  int totaltxt, int progress) {
        ExamProgressEntity examProgressEntity = queryProgress(subjectId);
        if (examProgressEntity == null) { //如果为空 新建
            examProgressEntity = new ExamProgressEntity();
            // A new row starts at the given progress unless it already reaches the last index:
            // with totaltxt 20, progress 19 stores 0 and progress 4 stores 4.
            examProgressEntity.setProgress(progress >= totaltxt-1? 0 : progress);
            examProgressEntity.setSubjectid(subjectId);
            examProgressEntity.setTotal(totaltxt);

            getDao().insert(examProgressEntity);

        } else { //如果有记录 更新
            examProgressEntity.setTotal(totaltxt);
            // The step is cumulative and total is overwritten each time: stored 15 plus 5 with
            // totaltxt 20 gives 20, which is >= 19 and resets to 0.
            int pro = examProgressEntity.getProgress() + progress;
            if(pro>=totaltxt -1 ){
                pro = 0;
            }
            examProgressEntity.setProgress(pro);
            getDao().update(examProgressEntity);
        }

    }

    public ExamProgressEntity queryProgress(int subjectId) {

        // Returns null when the subject has no row; unique() throws if a subject has more than
        // one.
        ExamProgressEntity  examProgressEntity = getDao().queryBuilder().where(QuestionExecDao.Properties.Subjectid.eq(subjectId)).build().unique();

        return examProgressEntity;
    }

    public int getProgress(int subjectId) {

        ExamProgressEntity progressEntity = getDao().queryBuilder().where(QuestionExecDao.Properties.Subjectid.eq(subjectId)).build().unique();
        if(progressEntity == null){
            return 0;
        }
        return progressEntity.getProgress();
    }


    private QuestionExecDao getDao() {
        return DatabaseManager.getInstance(EducationApplication.getInstance())
                .getDaoSession()
                .getQuestionExecDao();
    }

}
