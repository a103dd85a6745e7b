/*
 * Turns the result of a cover load into exactly one PaperCoverListener call: a success whose data
 * is a NewYucePaperEntity with haveCover equal to "1" reports true with that entity. Any other
 * success, and every failure, reports false with null.
 */
package com.baidu.k12edu.page.paper.papercover.cover;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;
import com.baidu.k12edu.page.paper.papercover.listener.PaperCoverListener;

final class CoverLoadCallback implements ResultCallback {

    final PaperCoverListener listener;

    CoverLoadCallback(PaperCoverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data != null && data instanceof NewYucePaperEntity) {
            NewYucePaperEntity entity = (NewYucePaperEntity)data;
            // Because the comparison starts from the literal, a null haveCover counts as no cover
            // instead of throwing.
            if ("1".equals(entity.haveCover)) {
                listener.onCoverResult(true, entity);
            } else {
                listener.onCoverResult(false, null);
            }
        } else {
            listener.onCoverResult(false, null);
        }
    }

    @Override
    public void onFail(int code, Object data) {
        listener.onCoverResult(false, null);
    }
}
