/*
 * Runnable holding one level-3 point and its detail; when run, it writes them through the
 * manager's recordLearnPath. LearnPathManager.recordLearnPathAsync creates this task and passes it
 * to execute.
 */
package com.baidu.k12edu.db.local.manager;

import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;

class RecordLearnPathTask implements Runnable {
    final LearnPathManager manager;
    final Level3PointEntity level3Point;
    final Level3PointDetailItemEntity detail;

    RecordLearnPathTask(LearnPathManager manager,
                        Level3PointEntity level3Point, Level3PointDetailItemEntity detail) {
        this.manager = manager;
        this.level3Point = level3Point;
        this.detail = detail;
    }

    @Override
    public void run() {
        manager.recordLearnPath(level3Point, detail);
    }
}
