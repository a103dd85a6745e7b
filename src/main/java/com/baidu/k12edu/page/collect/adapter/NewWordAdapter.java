/*
 * Turns a NewWordListEntity into list rows of two kinds: header rows, whose title also appears in
 * dateHeaders, and child rows for every other title. getCount and getItem read itemTitles, and
 * isEnabled blocks clicks on header rows. getView inflates a row once, keeps its views in a holder
 * stored as the view's tag, and switches layouts per position. updateData swaps the entity and
 * asks the list to rebind.
 */
package com.baidu.k12edu.page.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.collect.entity.NewWordListEntity;

public class NewWordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Source of every row: itemTitles gives each row's text in display order, dateHeaders decides
     * which titles are headers, and itemIds is read at the same index for child rows.
     */
    private NewWordListEntity wordData;

    public NewWordAdapter(Context context, NewWordListEntity data) {
        this.context = context;
        this.wordData = data;
    }

    /**
     * Replaces the entity reference, then notifyDataSetChanged makes the list query getCount again
     * and rebind visible rows; passing null empties the list because getCount then returns 0.
     */
    public void updateData(NewWordListEntity data) {
        this.wordData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wordData != null ? wordData.itemTitles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return wordData != null ? wordData.itemTitles.get(position) : null;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row counts as a header by value: its title string must be contained in dateHeaders. A
        // child whose title equals a header title is therefore treated as a header too. Header
        // rows return false, so they cannot be clicked or selected.
        if (wordData != null
                && wordData.dateHeaders.contains(getItem(position))) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        NewWordViewHolder holder;
        // A new row is inflated once and its view lookups are cached in a holder set as the tag;
        // recycled rows read the holder back instead of searching the layout again.
        if (convertView == null) {
            holder = new NewWordViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.layout_new_word_item, null);

            holder.newWordLayout = convertView.findViewById(R.id.ll_newWord);
            holder.childLayout = convertView
                    .findViewById(R.id.ll_newWord_child);
            holder.upLine = convertView.findViewById(R.id.iv_newWord_upLine);
            holder.line1 = convertView.findViewById(R.id.v_line1);
            holder.line2 = convertView.findViewById(R.id.v_line2);

            holder.wordText = (TextView) convertView
                    .findViewById(R.id.tv_newWord_text);
            holder.childText = (TextView) convertView
                    .findViewById(R.id.tv_newWord_child_text);
            convertView.setTag(holder);
        } else {
            holder = (NewWordViewHolder) convertView.getTag();
        }

        // Uses the same value-based header test as isEnabled. Each branch sets every visibility
        // because a recycled view may last have shown the other kind of row.
        if (wordData.dateHeaders.contains(getItem(pos))) {
            holder.newWordLayout
                    .setVisibility(View.VISIBLE);
            holder.childLayout
                    .setVisibility(View.GONE);
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);

            holder.wordText.setText(wordData.itemTitles
                    .get(pos));

            // 第一项隐藏上面的分割线
            if (pos == 0) {
                convertView.findViewById(R.id.iv_newWord_upLine)
                        .setVisibility(View.INVISIBLE);
            } else {
                holder.upLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.newWordLayout
                    .setVisibility(View.GONE);
            holder.childLayout
                    .setVisibility(View.VISIBLE);
            holder.upLine.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);

            holder.childText.setText(wordData.itemTitles
                    .get(pos));
            // The child's id from itemIds is stored as the text view's tag, where click handling
            // can read it; itemIds must have an entry at every child position.
            holder.childText.setTag(wordData.itemIds.get(pos));
        }

        return convertView;
    }

    class NewWordViewHolder{
        View newWordLayout;
        View childLayout;
        View upLine;

        View line1;
        View line2;

        TextView wordText;
        TextView childText;
    }
}
