/*
 * Opens KaotiDetailActivity for a tapped level-3 card that is marked as shown. Before launching,
 * it moves the isLatest marker to the tapped item, taking it from the current item, or from the
 * item at lastDoneIndex when none is current, and it records a view count. The intent carries a
 * "from" code and extras chosen by card kind, plus the card's point, difficulty and stored
 * progress. Afterwards the list is redrawn and progress is saved.
 */
package com.baidu.k12edu.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;
import com.baidu.zuowen.helper.StatUtils;

class Level3PointItemClickListener implements AdapterView.OnItemClickListener {
    final Level3PointDetailActivity activity;

    Level3PointItemClickListener(Level3PointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Level3PointDetailItemEntity item;
        // Taps on an empty list, or on an item whose isShow is false, do nothing.
        if (activity.pointDetail.items.size() > 0 && (item = activity.pointDetail.items.get(position)).isShow) {
            // 如果当前显示的题目为nil，而且存在activity.lastDoneIndex，则当前题目为activity.lastDoneIndex对应的Item
            if (activity.currentItem == null && activity.pointDetail.lastDoneIndex >= 0) {
                activity.currentItem = activity.pointDetail.items.get(activity.pointDetail.lastDoneIndex);
            }

            if (activity.currentItem != null) {
                activity.currentItem.isLatest = false; // 当前题目为Nil，则上次一定没有记录最近访问的题目，所以不需要处理
            }

            activity.currentItem = item;

            item.isLatest = true;

            activity.viewCountManager.recordLevel3PointViewCount(activity.pointEntity.mLevel1PointId, activity.pointEntity.mLevel2PointId,
                    activity.pointEntity.mLevel3PointId, 0, activity.getUserKey(), String.valueOf(item.cardIndex), false);


            Intent intent = new Intent(activity, KaotiDetailActivity.class);
            Bundle bundle = new Bundle();
            // Basic and skill cards each get their own "from" code, and skill taps also send two
            // statistics events; every other kind gets from 26 and a page id of 3131.
            if (item.cardIndex == Level3PointDetailItemEntity.CARD_KIND_BASIC) {
                intent.putExtra("from", 25);
            } else if (Level3PointDetailItemEntity.CARD_KIND_SKILL == item.cardIndex) {
                intent.putExtra("from", 30);
                intent.putExtra("from_type_skill", 0);
                StatUtils.sendEvent("newproblemskillclicknum", item.pointId);
                StatisticsManager.getInstance().sendEvent("kaodian_knowledge_card_problem_skill_click_num",
                        "act_id", NLogConstants.ACT_ID_SKILL_CLICK,
                        "exercise_point_id", item.pointId);
            } else {
                intent.putExtra("from", 26);
                bundle.putInt("exam_detail_from_page_id", 3131);
            }
            bundle.putString("kpointId", item.pointId);
            bundle.putInt("difficulty", item.difficulty);
            bundle.putInt("kaotiPointType", item.cardIndex);
            bundle.putString("kaoti", item.cardName);

            bundle.putInt("gotoPageIndex", item.recordedProgress);
            // A card counts as finished once its recorded progress reaches cardValue: with
            // cardValue 10, progress 10 sends is_finish true and gotoPageIndex 10, while progress
            // 7 sends false.
            bundle.putBoolean("is_finish", item.recordedProgress >= item.cardValue);

            bundle.putInt("sourseTabPage", 41);

            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Redrawing makes the moved isLatest marker visible in the list.
            activity.adapter.notifyDataSetChanged();
            activity.saveProgress(activity.pointEntity, item);
        }
    }
}
