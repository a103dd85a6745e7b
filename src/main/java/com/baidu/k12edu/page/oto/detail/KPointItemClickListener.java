/*
 * Opens the answering screen for a tapped practice card. It chooses extras and a statistics event
 * by the card's cardIndex, and copies the card's progress so answering resumes where it stopped.
 */
package com.baidu.k12edu.page.oto.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.oto.entity.CardItemEntity;

class KPointItemClickListener implements AdapterView.OnItemClickListener {
    final KPointDetailActivity activity;

    KPointItemClickListener(final KPointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before any cards exist are ignored. Position indexes detailEntity.cards directly,
        // so the adapter rows must follow the same order.
        if (activity.detailEntity.cards.size() <= 0) {
            return;
        }
        CardItemEntity item = activity.detailEntity.cards.get(position);
        // Cards flagged as not shown cannot be opened.
        if (!item.isShow) {
            return;
        }
        // 新开页面做答题
        Intent intent = new Intent(activity, KaotiDetailActivity.class);
        intent.putExtra("sourseTabPage", 41);
        // cardIndex 0, 1 and any other value each send a different from value, extra flags and
        // act_id; the same index is also passed as kaotiPointType.
        if (item.cardIndex == 0) {
            intent.putExtra("from", 25);
            StatisticsManager.getInstance().sendEvent("bd_statistics_oto_exercise",
                    new Object[]{"act_id", NLogConstants.ACT_ID_OTO_EXERCISE_BASIC}
            );
        } else if (1 == item.cardIndex) {
            intent.putExtra("from", 30);
            intent.putExtra("from_type_skill", 1);
            StatisticsManager.getInstance().sendEvent("bd_statistics_oto_exercise",
                    new Object[]{"act_id", NLogConstants.ACT_ID_OTO_EXERCISE_SKILL}
            );
        } else {
            intent.putExtra("from", 33);
            intent.putExtra("exam_detail_from_page_id", 3134);
            StatisticsManager.getInstance().sendEvent("bd_statistics_oto_exercise",
                    new Object[]{"act_id", NLogConstants.ACT_ID_OTO_EXERCISE_TEST}
            );
        }
        intent.putExtra("card_type", item.type);
        intent.putExtra("kpointId", item.unitId);
        intent.putExtra("course_id", activity.courseId);
        intent.putExtra("difficulty", activity.detailEntity.difficulty);
        intent.putExtra("unit_id", activity.unitId);
        intent.putExtra("kaotiPointType", item.cardIndex);
        intent.putExtra("kaoti", item.name);
        // gotoPageIndex resumes at the card's current process, and is_finish is true once process
        // reaches queNum, e.g. process 10 with queNum 10.
        intent.putExtra("gotoPageIndex", item.process);
        intent.putExtra("is_finish", item.process >= item.queNum);
        activity.startActivity(intent);
        activity.adapter.notifyDataSetChanged();
    }


}
