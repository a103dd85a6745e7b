/*
 * Keeps a single time radio checked and copies the choice into the activity's time field. When a
 * radio becomes checked, it unchecks the previous timeRadio, records the new button, maps its id
 * to a TimeType and refreshes the save button. Unchecked events, including the one from its own
 * setChecked(false), are ignored.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.baidu.k12edu.R;

class TimeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GaokaoInfoEditActivity activity;

    TimeCheckedListener(GaokaoInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.timeRadio != null) {
                activity.timeRadio.setChecked(false);
            }
            activity.timeRadio = (RadioButton) buttonView;
            // An unknown id falls back to _2017, the same default TimeType.getTypeById uses.
            switch (buttonView.getId()) {
                case R.id.rb_time_2017:
                    activity.time = TimeType._2017;
                    break;
                case R.id.rb_time_2018:
                    activity.time = TimeType._2018;
                    break;
                case R.id.rb_time_2019:
                    activity.time = TimeType._2019;
                    break;
                case R.id.rb_time_other:
                    activity.time = TimeType.OTHER;
                    break;
                default:
                    activity.time = TimeType._2017;
                    break;
            }
            activity.updateSubmitState();
        }
    }
}
