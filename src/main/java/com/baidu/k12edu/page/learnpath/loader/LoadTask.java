/*
 * Reads the stored learn-path entries whose status is STATUS_NONE and whose content is not empty,
 * parses each entry's point data, and turns the entries into display rows. A title row with the
 * subject name comes before each run of entries that share a subject, followed by one content row
 * per entry. The finished list goes to the loader's callback with code 0, even when it is empty.
 */
package com.baidu.k12edu.page.learnpath.loader;

import android.text.TextUtils;

import com.baidu.k12edu.db.local.manager.LearnPathManager;
import com.baidu.k12edu.page.learnpath.model.LearnPathItem;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;

import greendaoentity.LearnPathDao;
import greendaoentity.LearnPathEntity;

import java.util.ArrayList;
import java.util.List;

class LoadTask implements Runnable {

    final LearnPathLoader loader;

    LoadTask(LearnPathLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        List<LearnPathItem> items = new ArrayList<LearnPathItem>();

        List<LearnPathEntity> list = loader.database.getDao().queryBuilder()
                .where(LearnPathDao.Properties.Status.eq(LearnPathManager.STATUS_NONE),
                        LearnPathDao.Properties.Content.notEq(""))
                .build()
                .list();
        // Grouping follows query order only: subjects A, A, B, A give title A and two rows, then
        // title B and one row, then a second title A and one row.
        String prevSubject = "";
        boolean first = true;

        for (LearnPathEntity learnPath: list) {
            String content = learnPath.getPointData();
            Level3PointDetailItemEntity pointItem = new Level3PointDetailItemEntity();
            String title;
            String summary;

            pointItem.parseJsonString(content);

            // a title row starts each new subject group
            if (first || !TextUtils.equals(prevSubject, learnPath.getSubject())) {
                items.add(new LearnPathItem(LearnPathItem.TYPE_TITLE, learnPath.getSubject(), ""));
                first = false;
            }
            title = pointItem.knowledgeName + " " + learnPath.getLabel();
            summary = pointItem.cardName + ", " + learnPath.getLabel() + ", "
                    + learnPath.getSubject() + ", 难度" + pointItem.difficulty;
            items.add(new LearnPathItem(LearnPathItem.TYPE_CONTENT, title,summary));
            prevSubject = learnPath.getSubject();
        }

        if (loader.callback != null) {
            loader.callback.onSuccess(0, items);
        }
    }
}
