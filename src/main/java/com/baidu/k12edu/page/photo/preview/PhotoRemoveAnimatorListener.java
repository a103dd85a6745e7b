/*
 * Completes the removal of a preview row around its shrink animation: the row leaves the upload
 * list at start and the view tree at end.
 */
package com.baidu.k12edu.page.photo.preview;

import android.animation.Animator;
import android.view.View;

/**
 * 预览大图消失动画事件响应
 */

class PhotoRemoveAnimatorListener implements Animator.AnimatorListener {
    final UploadPreviewActivity activity;
    final View view;

    PhotoRemoveAnimatorListener(UploadPreviewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Clearing the tag drops this path from what upload and onPause collect.
        view.setTag(null);
        // A count of one means the last photo is going, so saving is disabled.
        if (activity.imageContainer.getChildCount() == 1) {
            activity.saveButton.setEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.imageContainer.removeView(view);
        // Below two rows, the add-more entry can show again.
        if (activity.imageContainer.getChildCount() < 2) {
            activity.moreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
