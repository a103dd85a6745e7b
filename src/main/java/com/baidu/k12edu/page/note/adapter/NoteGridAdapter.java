package com.baidu.k12edu.page.note.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.note.manager.OnNoteItemClickListener;
import com.baidu.k12edu.page.note.model.NoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user's notes, one cell a note (its course), then a last cell that exchanges more;
 * a tap on cell n tells the listener n (the last cell's n is the number of notes).
 */
public class NoteGridAdapter extends BaseAdapter {

    private List<NoteItem> notes = new ArrayList<NoteItem>();
    private OnNoteItemClickListener listener;

    public void setNotes(List<NoteItem> notes, OnNoteItemClickListener listener) {
        this.notes = notes;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < notes.size() ? notes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_note_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_my_note_course);
        name.setText(position < notes.size() ? notes.get(position).course
                : parent.getContext().getString(R.string.new_my_note_empty_button));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoteItemClick(position, position);
                }
            }
        });
        return convertView;
    }
}
