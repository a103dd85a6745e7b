/*
 * Opens KaotiDetailActivity for a tapped English level-2 point that has questions and a non-empty
 * pointId. It chooses the "from" extra by the top entity's topic type and passes a page to resume
 * from. Taps on points that fail these checks instead upload a diagnostic message with the
 * entity's text and raw JSON.
 */
package com.baidu.k12edu.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointEntity;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointTopEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class NewEnglishLevel2ItemClickListener implements AdapterView.OnItemClickListener {
    final NewEnglishLevel2PointActivity activity;

    NewEnglishLevel2ItemClickListener(NewEnglishLevel2PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens until the list result has been stored and the list view exists.
        if (activity.topEntity == null || activity.listView == null) {
            return;
        }
        NewEnglishLevel2PointEntity entity = (NewEnglishLevel2PointEntity) activity.listView.getAdapter().getItem(position);
        if (entity != null && (entity == null || entity.hasQuestions) && !TextUtils.isEmpty(entity.pointId)) {
            Intent intent = new Intent(activity, KaotiDetailActivity.class);
            // Topic types other than the three listed put no "from" extra on the intent; the
            // writing type uses the activity's getItemLimit value instead of a fixed code.
            switch (activity.topEntity.getTopicType()) {
                case NewEnglishLevel2PointTopEntity.TYPE_NONE:
                    intent.putExtra("from", 21);
                    break;
                case NewEnglishLevel2PointTopEntity.TYPE_OBJECTIVE:
                    intent.putExtra("from", 22);
                    break;
                case NewEnglishLevel2PointTopEntity.TYPE_WRITING:
                    intent.putExtra("from", activity.getItemLimit());
                    break;
            }

            Bundle args = new Bundle();
            args.putString("kpointId", entity.pointId);
            // Progress at or beyond totalCount restarts at page 0 and is written back to the
            // entity: progress 5 of 5 opens page 0, while progress 3 of 5 opens page 3.
            int progress = entity.progress < entity.totalCount ? entity.progress : 0;
            entity.progress = progress;
            args.putInt("gotoPageIndex", progress);
            args.putString("kaoti", entity.title);

            args.putInt("sourseTabPage", 41);
            args.putInt("exam_detail_from_page_id", 3260);
            intent.putExtras(args);
            activity.startActivity(intent);
        } else if (entity != null) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishLevel2PointActivity", "entity to String:" + entity.toString(), " json from server: " + entity.rawJson);
        } else {
            ExceptionUploader.getInstance().uploadDetailMessage("NewEnglishLevel2PointActivity", "entity is null");
        }
    }
}
