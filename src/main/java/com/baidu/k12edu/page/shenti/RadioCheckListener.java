/*
 * Forwards each subject radio change to applyCheckedRadio, which updates the subject setting and
 * may redraw the percentage.
 */
package com.baidu.k12edu.page.shenti;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ShentiActivity activity;

    RadioCheckListener(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.applyCheckedRadio(checkedId);
    }
}
