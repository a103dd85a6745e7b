/*
 * Sliding side menu whose content panel is a CatalogWidget. Its catalog methods delegate to that
 * widget, and showMenu and hideMenu change the visibility of the menu view.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;

import java.util.List;

/**
 * 目录
 */
public class NoteSideMenu extends SlidingMenu<CatalogWidget> {

    public NoteSideMenu(Context context) {
        super(context);
    }

    public NoteSideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // onInit runs from the SlidingMenu constructor before this subclass's constructor body.
        // Inflating with this as the root returns this view, so menuView is the menu itself and
        // showMenu and hideMenu hide or show all of it.
        menuView = inflate(getContext(), R.layout.widget_note_sliding_menu, this);
        // The view with id content (the one SlidingMenu requires) must be a CatalogWidget.
        contentView = (CatalogWidget) findViewById(R.id.content);
    }

    @Override
    public void toggle() {
        // Overridden to make the protected SlidingMenu.toggle public.
        super.toggle();
    }

    public void addCatalogData(List<NoteCatalog> catalogData) {
        this.contentView.addCatalogData(catalogData);
    }

    public void clearCatalog() {
        this.contentView.clearCatalog();
    }

    public List<NoteCatalog> getCatalogData() {
        return this.contentView.getCatalogData();
    }

    public void setCatalogItemClickListener(CatalogWidget.ICatalogItemClickListener itemListener) {
        this.contentView.setCatalogItemClickListener(itemListener);
    }

    public void setCurrentPageItemIndex(final int pageIndex) {
        this.contentView.setCurrentPageItemIndex(pageIndex);
    }

    public void showMenu() {
        this.menuView.setVisibility(VISIBLE);
    }

    public void hideMenu() {
        this.menuView.setVisibility(GONE);
    }
}
