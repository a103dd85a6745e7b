/*
 * Turns collect-button taps in the word record adapter into collect requests: the tapped row is
 * looked up in the remember-word fragment's current entity list and passed to collectWord with the
 * footer-refresh flag set.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiWordRecordAdapter;

import java.util.ArrayList;

class KaotiDetailRememberWordCollectListener implements KaotiWordRecordAdapter.ICollectListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordCollectListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollecBtntClick(int position) {
        ArrayList<KaotiEntity> entityList = fragment.getEntityList();

        if (entityList == null || entityList.isEmpty()) {
            return;
        }

        // Positions outside the list, such as -1 or the list size, are dropped without feedback.
        if (position >= 0 && position < entityList.size()) {
            final KaotiEntity entity = entityList.get(position);
            fragment.collectWord(entity, true);
        }
    }
}
