/*
 * Handles a tap on a catalog list row. It first marks the tapped position as current in the
 * widget's adapter, so the highlight moves, and then passes that row's catalog entry to the
 * supplied listener.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.page.kaoti.note.adapter.CatalogAdapter;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;

class CatalogItemClickHandler implements AdapterView.OnItemClickListener {

    final CatalogWidget catalogWidget;
    final CatalogWidget.ICatalogItemClickListener itemClickListener;

    CatalogItemClickHandler(CatalogWidget catalogWidget, CatalogWidget.ICatalogItemClickListener itemClickListener) {
        this.catalogWidget = catalogWidget;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CatalogAdapter)catalogWidget.adapter).setCurrentCatalogItemIndex(position);
        // The listener is not null-checked, so the handler must be built with a listener.
        itemClickListener.onItemClick(catalogWidget.adapter.getItem(position));
    }
}
