/*
 * Dismiss click for the welcome guide: it stores false under subject_change_welcome and then
 * updates the fragment's subject-change hint so the hint reflects the new value.
 */
package com.baidu.k12edu.main.point;

import android.view.View;

import com.baidu.k12edu.settings.StorageFactory;

class WelcomeGuideDismissListener implements View.OnClickListener {
    final NewPointFragment fragment;

    WelcomeGuideDismissListener(NewPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StorageFactory.getStorage().putBoolean("subject_change_welcome", false);
        fragment.updateSubjectChangeHint();
    }
}
