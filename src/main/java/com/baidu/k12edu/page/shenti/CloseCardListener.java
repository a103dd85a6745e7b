/*
 * Click handler that closes the shake card by calling the activity's dismissCard.
 */
package com.baidu.k12edu.page.shenti;

import android.view.View;

class CloseCardListener implements View.OnClickListener {
    final ShentiActivity activity;

    CloseCardListener(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCard();
    }
}
