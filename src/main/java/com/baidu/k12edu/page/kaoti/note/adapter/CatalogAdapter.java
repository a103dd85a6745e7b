/*
 * Drives a list of note catalogs, one row per NoteCatalog showing its name, with one row
 * highlighted as current and a divider under every row but the last. The highlight is set either
 * directly by row index or by a page number that findCatalogIndex maps to a row through the
 * catalogs' cumulative pageCount values. Both setters call notifyDataSetChanged so visible rows
 * are redrawn with the new colors.
 */
package com.baidu.k12edu.page.kaoti.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.note.entity.NoteCatalog;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.common.adapter.BaseListAdapter;

public class CatalogAdapter extends BaseListAdapter<NoteCatalog> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Both colors are resolved once in the constructor from the application context, so getView
     * only applies cached ints.
     */
    private int normalColor;
    private int selectedColor;
    private int previousIndex = -1;
    /**
     * Starts at 0, so the first row is highlighted until a setter runs.
     */
    private int currentIndex;

    public CatalogAdapter() {
        context = EducationApplication.getInstance();
        inflater = LayoutInflater.from(context);
        normalColor = context.getResources().getColor(R.color.color_ff3b3b3b);
        selectedColor = context.getResources().getColor(R.color.color_ff4bacee);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_note_catalog_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_catalog_name);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        NoteCatalog catalog = getItem(position);
        // Color is set on every bind, not only when inflating, because a recycled row may still
        // carry the highlight from another position.
        if (currentIndex == position) {
            holder.nameView.setTextColor(selectedColor);
        } else {
            holder.nameView.setTextColor(normalColor);
        }
        holder.nameView.setText(catalog.catalogName);
        // The last row hides its divider, and the else branch shows it again on a recycled row
        // that was last before.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setCurrentItemIndex(int pageNo) {
        int index = findCatalogIndex(pageNo);
        currentIndex = index;
        notifyDataSetChanged();
    }

    public void setCurrentCatalogItemIndex(int index) {
        currentIndex = index;
        notifyDataSetChanged();
    }

    private int getFirstPageNo(NoteCatalog catalog) {
        if (catalog == null || catalog.pages == null || catalog.pages.isEmpty()) {
            return 1;
        }

        NotePage page = catalog.pages.get(0);
        if (page != null) {
            return page.pageNoInNote;
        }
        return 1;
    }

    private int getTotalPageCount() {
        int total = 0;
        for (NoteCatalog item : getDataList()) {
            total += item.pages.size();
        }
        return total;
    }

    /**
     * Walks the catalogs adding each pageCount to a running total and returns the first row whose
     * total exceeds pageNo, or 0 if none does. With counts 3 and 4, pageNo 5 gives totals 3 then
     * 7, so row 1 is returned.
     */
    private int findCatalogIndex(int pageNo) {
        int index = 0;
        int start = 0;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            NoteCatalog item = getItem(i);
            int less = item.pageCount;
            start += less;
            if (pageNo < start) {
                index = i;
                break;
            }
        }
        return index;
    }

    private static class ViewHolder {
        TextView nameView;
        View bottomLine;
    }
}
