/*
 * Copies activity.qqGroupNumber to the clipboard as plain text with a null label and confirms with
 * a toast; AboutActivity attaches it to the qqqun text view.
 */
package com.baidu.k12edu.page.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.baidu.k12edu.R;

class CopyClickListener implements View.OnClickListener {

    final AboutActivity activity;
    CopyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // setPrimaryClip replaces whatever the clipboard held before.
            cmb.setPrimaryClip(ClipData.newPlainText(null,
                    activity.qqGroupNumber));
            activity.showToast(activity.getString(R.string.already_copy));
        }
}
