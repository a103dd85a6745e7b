/*
 * Handles a tap on a preview's remove button. It reports a deletion event to two statistics
 * services, then asks the activity to animate the photo away, which later detaches the whole
 * preview row.
 */
package com.baidu.k12edu.page.photo.preview;

import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.mobstat.StatService;

/**
 * 删除图片事件
 */
class DeletePhotoClickListener implements View.OnClickListener {

    final UploadPreviewActivity activity;
    final ImageView imageView;
    /**
     * The whole preview row that holds imageView; this row, not the image, is removed from the
     * container once the animation ends.
     */
    final View view;

    DeletePhotoClickListener(UploadPreviewActivity activity, ImageView imageView, View view) {
        this.activity = activity;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_del_photo",
                new Object[] {
                        "act_id",
                        NLogConstants.param3018
                });
        StatService.onEvent(activity, "stat_cuoti_del_photo",
                activity.getString(R.string.stat_cuoti_del_photo));
        activity.animateRemove(imageView, view);
    }
}
