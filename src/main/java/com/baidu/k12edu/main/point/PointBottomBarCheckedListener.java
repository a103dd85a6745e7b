/*
 * Maps a bottom-bar button to a classify and subject pair written straight into the fragment's
 * shared personalSettings. Only when that pair differs from before does it dismiss the switch
 * dialog and apply the settings. Ids it does not know return early and change nothing.
 */
package com.baidu.k12edu.main.point;

import com.baidu.k12edu.R;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.widget.BottomBarLayout;

class PointBottomBarCheckedListener implements BottomBarLayout.OnCheckedChangeListener {
    final PointFragment fragment;

    PointBottomBarCheckedListener(final PointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(BottomBarLayout bottomBarLayout, int rid) {
        // The old values are captured first because the switch below overwrites the same object
        // that is later compared and applied.
        final ClassifyType oldClassifyType = fragment.personalSettings.classify;
        final SubjectType oldSubjectType = fragment.personalSettings.subject;

        // English and the wenke mathematics button use ClassifyType.WENKE, and every other listed
        // subject uses ClassifyType.LIKE.
        switch (rid) {
            case R.id.rb_english:
                fragment.personalSettings.classify = ClassifyType.WENKE;
                fragment.personalSettings.subject = SubjectType.ENGLISH;
                break;

            case R.id.rb_mathematics_like:
                fragment.personalSettings.classify = ClassifyType.LIKE;
                fragment.personalSettings.subject = SubjectType.MATHEMATICS;
                break;

            case R.id.rb_mathematics_wenke:
                fragment.personalSettings.classify = ClassifyType.WENKE;
                fragment.personalSettings.subject = SubjectType.MATHEMATICS;
                break;

            case R.id.rb_physics:
                fragment.personalSettings.classify = ClassifyType.LIKE;
                fragment.personalSettings.subject = SubjectType.PHYSICS;
                break;

            case R.id.rb_chemistry:
                fragment.personalSettings.classify = ClassifyType.LIKE;
                fragment.personalSettings.subject = SubjectType.CHEMISTRY;
                break;

            case R.id.rb_biology:
                fragment.personalSettings.classify = ClassifyType.LIKE;
                fragment.personalSettings.subject = SubjectType.BIOLOGY;
                break;

            default:
                return;
        }

        // Reselecting the current subject leaves both values equal, so the dialog stays open and
        // nothing is applied again; for example, tapping rb_english while already WENKE and
        // ENGLISH.
        if (oldClassifyType != fragment.personalSettings.classify ||
                oldSubjectType != fragment.personalSettings.subject) {
            fragment.switchLayerDialog.dismiss();

            fragment.applySettings(fragment.personalSettings);
        }
    }
}
