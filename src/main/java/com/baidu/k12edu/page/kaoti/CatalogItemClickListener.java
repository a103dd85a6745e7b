/*
 * Handles a tap on a catalog entry in the note's side menu: the menu is toggled and the pager
 * jumps to the entry's first page. pageNoInNote is one-based, so it is made zero-based before
 * selectPage.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.page.kaoti.note.widget.CatalogWidget;

class CatalogItemClickListener implements CatalogWidget.ICatalogItemClickListener {

    final NoteDetailFragment fragment;

    CatalogItemClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(NoteCatalog catalog) {
        fragment.sideMenu.toggle();
        // Falls back to page 1 when the catalog, its page list or its first page is missing, so
        // such an entry selects index 0.
        int uiIndex = 1;
        if (catalog != null && catalog.pages != null && !catalog.pages.isEmpty()) {
            NotePage page = catalog.pages.get(0);
            if (page != null) {
                uiIndex = page.pageNoInNote;
            }
        }
        // For example, pageNoInNote 5 selects pager index 4.
        uiIndex = uiIndex -1;
        fragment.selectPage(uiIndex);
    }
}
