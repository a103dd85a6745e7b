/*
 * Keeps one department radio checked and copies the choice into the activity's department field.
 * When a radio becomes checked, it unchecks the previous departmentRadio, records the new button,
 * maps its view id to a DepartmentType and refreshes the save button. Events for a radio becoming
 * unchecked are ignored. That includes the event its own setChecked(false) call raises on the
 * previous radio.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.DepartmentType;

class DepartmentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GaokaoInfoEditActivity activity;

    DepartmentCheckedListener(GaokaoInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.departmentRadio != null) {
                activity.departmentRadio.setChecked(false);
            }
            activity.departmentRadio = (RadioButton) buttonView;
            // Only the three department buttons have a case; any other id yields NOVALUE.
            switch (buttonView.getId()) {
                case R.id.rb_like:
                    activity.department = DepartmentType.LIKE;
                    break;
                case R.id.rb_wenke:
                    activity.department = DepartmentType.WENKE;
                    break;
                case R.id.rb_wenke_like:
                    activity.department = DepartmentType.ALL;
                    break;
                default:
                    activity.department = DepartmentType.NOVALUE;
                    break;
            }
            activity.updateSubmitState();
        }
    }
}
