/*
 * Toggles one subject tile on click. An item with value 0 becomes 1 and moves from
 * ChannelStore.otherSubjects to mySubjects; any other value becomes 0 and the item moves back. The
 * store entry with the same name is removed, the item itself is appended, the grid redraws, and
 * the listener learns whether mySubjects is now empty.
 */
package com.baidu.k12edu.subject.adapter;

import android.view.View;

import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelStore;

class WelcomeItemClickListener implements View.OnClickListener {
    final SubjectWelcomeAdapter adapter;
    final int position;

    WelcomeItemClickListener(SubjectWelcomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        ChannelItem item = adapter.getChannelItem(position);
        if (item.selected == 0) {
            item.selected = 1;

            for(ChannelItem it:ChannelStore.otherSubjects){
                if(item.name.equals(it.name)){
                    ChannelStore.otherSubjects.remove(it);
                    // Only the first name match is removed, and leaving the loop right away also
                    // stops iteration over a list that was just changed.
                    break;
                }
            }
            ChannelStore.mySubjects.add(item);
        } else {
            item.selected = 0;

            for(ChannelItem it:ChannelStore.mySubjects){
                if(item.name.equals(it.name)){
                    ChannelStore.mySubjects.remove(it);
                    break;
                }
            }
            ChannelStore.otherSubjects.add(item);
        }
        adapter.notifyDataSetChanged();

        if(ChannelStore.mySubjects.isEmpty()){
            if (adapter.listener != null) {
                adapter.listener.onChange(false);
            }
        }else{
            if (adapter.listener != null) {
                adapter.listener.onChange(true);
            }
        }
    }
}
