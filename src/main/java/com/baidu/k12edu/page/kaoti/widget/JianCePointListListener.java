/*
 * Replaces the footer result's questions with a freshly loaded knowledge point list and passes the
 * result to the adapter.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class JianCePointListListener implements IListLoadDataListener<KnowledgePointEntity> {
    final KaotiReportJianCeFooterView footerView;

    JianCePointListListener(KaotiReportJianCeFooterView footerView) {
        this.footerView = footerView;
    }

    /**
     * Data loaded.
     *
     * @param data     the data
     * @param paginate the paginate
     */
    @Override
    public void onDataLoaded(List<KnowledgePointEntity> data, int paginate, Object extras) {
        // A null or empty list keeps the current questions, so a blank reply never clears what is
        // shown.
        if (null == data || data.isEmpty()) {
            return;
        }
        // Clearing before adding keeps a repeated load from duplicating entries.
        footerView.result.questions.clear();
        footerView.result.questions.addAll(data);
        footerView.adapter.setData(footerView.result);
    }

    /**
     * Load failed.
     *
     * @param status the status
     */
    @Override
    public void onLoadFailed(int status) {
    }
}
