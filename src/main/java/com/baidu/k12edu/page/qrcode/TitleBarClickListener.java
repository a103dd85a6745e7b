/*
 * Click listener that finishes CameraActivity when the view with id import_titlebar_left is
 * clicked; clicks from any other view are ignored.
 */
package com.baidu.k12edu.page.qrcode;

import android.view.View;

import com.baidu.k12edu.R;

class TitleBarClickListener implements View.OnClickListener {
    final CameraActivity activity;

    TitleBarClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.import_titlebar_left:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
