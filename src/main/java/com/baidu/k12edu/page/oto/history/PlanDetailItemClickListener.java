/*
 * Routes a tap on a plan entry by its type. Summaries open the unit's exam detail, and knowledge
 * points open their detail page with their id and name.
 */
package com.baidu.k12edu.page.oto.history;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.page.oto.entity.KPointItemEntity;

class PlanDetailItemClickListener implements AdapterView.OnItemClickListener {

    final PlanDetailActivity activity;

    PlanDetailItemClickListener(PlanDetailActivity context) {
        activity = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index kpointList directly, and after parsing that list holds only types 2 and
        // 3.
        KPointItemEntity item = activity.kpointList.getItem(position);
        if (item.type == KPointItemEntity.TYPE_SUMMARY) {
            activity.openKaotiDetail();
        } else if (item.type == KPointItemEntity.TYPE_KNOWLEDGE_POINT) {
            activity.openKPointDetail(item.kpId, item.name);
        }
    }

}
