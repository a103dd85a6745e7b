/*
 * Backs a list of catalog entries. It keeps its own copy of the entries and shows each entry's
 * mCname in a single TextView with a fixed color resource, reusing recycled rows through a small
 * holder kept in the view tag.
 */
package com.baidu.k12edu.page.note.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends BaseAdapter {

    //保存目录数据
    public ArrayList<NoteInfoEntity.DataEntity.RetEntity.CatalogEntity> catalogs =
            new ArrayList<NoteInfoEntity.DataEntity.RetEntity.CatalogEntity>();

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list. No
     * redraw is triggered here, so callers need to call notifyDataSetChanged for a shown list to
     * update.
     */
    public void setData(List<NoteInfoEntity.DataEntity.RetEntity.CatalogEntity> catalogs) {
        this.catalogs.clear();
        this.catalogs.addAll(catalogs);
    }

    @Override
    public int getCount() {
        return catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogHolder holder = null;
        if (convertView == null) {
            // The row is inflated with the application context and no parent, so layout params
            // from the item layout's root are not applied against the list.
            convertView = LayoutInflater.from(EducationApplication.getInstance())
                    .inflate(R.layout.layout_note_catalog_listview_item_2, null);
            holder = new CatalogHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_catalog_name);
            convertView.setTag(holder);
        } else {
            // A non-null convertView always comes from this adapter's first branch, so its tag is
            // always a CatalogHolder.
            holder = (CatalogHolder) convertView.getTag();
        }

        //根据catalog数据设置view
        NoteInfoEntity.DataEntity.RetEntity.CatalogEntity entity = catalogs.get(position);
        holder.nameText.setText(entity.mCname);
        // The color is set on every bind, not only at inflation, so a reused row always shows this
        // color.
        holder.nameText.setTextColor(EducationApplication.getInstance()
                .getResources().getColor(R.color.color_ff828386));
        return convertView;
    }

    private static class CatalogHolder {
        TextView nameText;
    }
}
