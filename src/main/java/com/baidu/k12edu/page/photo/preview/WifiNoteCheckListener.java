/*
 * Toggles the dialog's do-not-show-again box and stores the new state under cuoti_wifi_note, which
 * the save button reads to decide whether to warn again.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;
import android.widget.CheckedTextView;

import com.baidu.k12edu.settings.StorageFactory;

/**
 * 处理非wifi环境提示中的“不再提示”选项
 */

class WifiNoteCheckListener implements View.OnClickListener {
    final UploadPreviewActivity activity;
    final CheckedTextView checkedView;

    WifiNoteCheckListener(UploadPreviewActivity activity, CheckedTextView checkedView) {
        this.activity = activity;
        this.checkedView = checkedView;
    }

    @Override
    public void onClick(View v) {
        // The box state is flipped by hand, and the stored flag is written to match what the box
        // shows.
        if (checkedView.isChecked()) {
            StorageFactory.getStorage().putBoolean("cuoti_wifi_note", false);
            checkedView.setChecked(false);
        } else {
            StorageFactory.getStorage().putBoolean("cuoti_wifi_note", true);
            checkedView.setChecked(true);
        }
    }
}
