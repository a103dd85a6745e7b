/*
 * Handles a click on a DragAdapter row's delete icon: it stores the row's position in the
 * adapter's clickedPosition, then, if a listener is set, passes it the position, the row view, the
 * row's text view and the clicked icon.
 */
package com.baidu.k12edu.subject.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;

class DeleteClickListener implements View.OnClickListener {
    final DragAdapter adapter;
    final int position;
    final View view;

    DeleteClickListener(DragAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    public void onClick(View v) {
        adapter.clickedPosition = position;
        if(null != adapter.listener){
            adapter.listener.onDeleteClick(position, view, (TextView) view.findViewById(R.id.text_item), v);
        }
    }
}
