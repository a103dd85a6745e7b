/*
 * Starts the exchange submission on the SubmitActivity when the confirm button is clicked, and
 * ignores clicks from any other view id.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

import com.baidu.k12edu.R;

class ConfirmClickListener implements View.OnClickListener {

    final SubmitActivity activity;

    ConfirmClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_btn:
                activity.submit();
                break;
            default:
                break;
        }
    }

}
