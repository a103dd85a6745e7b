package com.baidu.k12edu.page.note;

import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * A pull on the grid of MyNoteActivity loads the notes again.
 */
class NoteRefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {

    final MyNoteActivity activity;

    NoteRefreshListener(MyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        activity.loadData();
    }
}
