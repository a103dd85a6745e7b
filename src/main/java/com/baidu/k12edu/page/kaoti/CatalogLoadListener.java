/*
 * Receives the note's catalog list and fills the note fragment's shared state: the flat page list,
 * subject name, title and price entity. It then refreshes the pager, side menu and progress bar.
 * An extra end page is appended after all catalog pages. Callbacks are ignored once the fragment
 * is no longer alive, and both success and failure set hasData to mark the load as finished.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.entity.KaotiInfoEntity;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class CatalogLoadListener implements IListLoadDataListener<NoteCatalog> {

    final NoteDetailFragment fragment;

    CatalogLoadListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<NoteCatalog> list, int pageTime, Object totalItemCount) {
        if (fragment.isAlive()) {
            if (null != list) {
                if (!list.isEmpty()) {
                    // The third callback argument carries the note's KaotiInfoEntity, not a count,
                    // and is cast without a check.
                    fragment.noteEntity = (KaotiInfoEntity)totalItemCount;
                    fragment.noteList.clear();
                    // Each catalog overwrites subjectName and noteTitle, so the last catalog's
                    // values win; pages are concatenated in list order.
                    for (NoteCatalog catalog : list) {
                        fragment.subjectName = catalog.courseName;
                        fragment.noteTitle = catalog.championName;
                        fragment.noteList.addAll(catalog.pages);
                    }

                    // 添加笔记结束页
                    NotePage page = new NotePage();
                    page.catalogId = "";
                    page.catalogPosition = 0;
                    // For example, after 12 catalog pages the end page gets pageNoInCatalog 13.
                    page.pageNoInCatalog = fragment.noteList.size() + 1;
                    page.pageNoInNote = 1;
                    fragment.noteList.add(page);
                    // The adapter is notified before setTotal, so getCount already includes the
                    // end page.
                    fragment.pagerAdapter.notifyDataSetChanged();
                    fragment.sideMenu.initScroller();
                    fragment.sideMenu.addCatalogData(list);

                    fragment.progressMenu.setTotal(fragment.pagerAdapter.getCount());
                    fragment.updateTitleAndPrice();
                }

                // A non-empty list always adds the end page, so this shows the empty view only for
                // an empty list on a pager that was already empty.
                if (fragment.pagerAdapter.getCount() == 0) {
                    fragment.showEmptyView();
                }
            }
            // A null list still counts as a finished load.
            fragment.hasData = true;
            fragment.refreshPageState();
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // On failure the loading view is swapped for the empty view.
        if (fragment.isAlive()) {
            fragment.hasData = true;
            fragment.hideLoading();
            fragment.showEmptyView();
        }
    }

}
