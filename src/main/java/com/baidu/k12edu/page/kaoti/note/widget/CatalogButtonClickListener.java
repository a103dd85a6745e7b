/*
 * Forwards a click on the progress menu's catalog button to the menu's catalog-open listener, and
 * does nothing while no listener is registered.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.view.View;

/**
 * 目录button
 */
class CatalogButtonClickListener implements View.OnClickListener {
    final NoteProgressMenu menu;

    CatalogButtonClickListener(NoteProgressMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick (View v) {
        if (null != menu.catalogOpenListener) {
            menu.catalogOpenListener.onCatalogOpen();
        }
    }
}
