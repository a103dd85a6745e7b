package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class ShowEffectListener implements DialogInterface.OnShowListener {

    final StudyTrackShareDialog _this;

    ShowEffectListener(StudyTrackShareDialog dialog) {
        _this = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // effectType is read at show time, so setEffectType applies from the next show on.
        _this.playEffect(_this.effectType);
    }

}
