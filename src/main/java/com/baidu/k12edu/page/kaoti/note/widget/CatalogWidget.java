/*
 * Shows a list of note catalog entries, or an empty-state message when there are none. initViews
 * inflates the layout and wires a CatalogAdapter into the list. addCatalogData appends entries and
 * switches visibility between the list and the message. Taps go through CatalogItemClickHandler,
 * which updates the adapter's current index before notifying the caller.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.adapter.BaseListAdapter;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.note.adapter.CatalogAdapter;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;

import java.util.List;

/**
 * 目录
 */
public class CatalogWidget extends RelativeLayout {

    private Context context;
    private ListView catalogList;
    private TextView emptyView;
    /**
     * Package-visible so CatalogItemClickHandler can reach it; the casts here and in the handler
     * rely on it holding the CatalogAdapter set in initViews.
     */
    BaseListAdapter<NoteCatalog> adapter;

    public interface ICatalogItemClickListener {
        public void onItemClick(NoteCatalog noteCatalog);
    }

    public CatalogWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CatalogWidget(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.widget_note_catalog, this);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        catalogList = (ListView) findViewById(R.id.lst_catalog);

        adapter = new CatalogAdapter();

        catalogList.setAdapter(adapter);
    }

    /**
     * Appends rather than replaces. A null or empty list only shows the empty message and hides
     * the list, and leaves earlier entries in the adapter.
     */
    public void addCatalogData(List<NoteCatalog> noteCatalogs) {
        if (null != noteCatalogs && !noteCatalogs.isEmpty()) {
            adapter.addData(noteCatalogs);

            emptyView.setVisibility(View.GONE);
            catalogList.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            catalogList.setVisibility(GONE);
        }
    }

    /**
     * Only empties the adapter; the list and message keep their current visibility.
     */
    public void clearCatalog() {
        adapter.clearData();
    }

    public List<NoteCatalog> getCatalogData() {
        return adapter.getData();
    }

    public void setCatalogItemClickListener(final ICatalogItemClickListener itemListener) {
        if (null != catalogList) {
            catalogList.setOnItemClickListener(new CatalogItemClickHandler(this, itemListener));
        }
    }

    public void setCurrentPageItemIndex(final int pageIndex) {
        ((CatalogAdapter)adapter).setCurrentItemIndex(pageIndex);
    }

}
