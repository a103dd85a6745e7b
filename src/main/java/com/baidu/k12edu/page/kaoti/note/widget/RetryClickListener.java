/*
 * When the error view is clicked, hides the error overlay, shows loading, and reloads the page
 * image from the URL last passed to setImageUrl.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final NoteItemView itemView;

    RetryClickListener(NoteItemView itemView) {
        this.itemView = itemView;
    }
    @Override
    public void onClick (View v) {
        itemView.hideEmptyView();
        itemView.showLoading();
        itemView.setImageUrl(itemView.imageUrl);
    }
}
