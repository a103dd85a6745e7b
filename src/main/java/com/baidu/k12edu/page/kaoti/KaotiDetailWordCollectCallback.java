/*
 * Handles collect or uncollect replies on the word detail screen and acts on the entity that is
 * current when the reply arrives. Success flips mIsCollect and moves collectedCount by one the
 * same way (true after the flip turns 5 into 6). It toasts and posts the id and date over EventBus
 * only when an entity exists, and refreshes extras in either case. Failure toasts and may force a
 * new login.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.PairEvent;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;

import de.greenrobot.event.EventBus;

class KaotiDetailWordCollectCallback implements ResultCallback {
    final KaotiDetailWordFragment fragment;

    KaotiDetailWordCollectCallback(KaotiDetailWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int what, Object msg) {
        if (fragment.isAttached()) {
            NewWordEntity entity = (NewWordEntity) fragment.getCurrentEntity();
            if (entity != null) {
                entity.mIsCollect = !entity.mIsCollect;
                String text = entity.mIsCollect ? fragment.getString(R.string.newword_add_suc) : fragment.getString(R.string.newword_remove_suc);
                fragment.collectedCount = entity.mIsCollect ? fragment.collectedCount + 1 : fragment.collectedCount - 1;
                fragment.showToast(text);
                EventBus.getDefault().post(new PairEvent(getClass(), entity.mId, entity.mDate));
            }
            fragment.setupExtras();
        }
    }

    @Override
    public void onFail(int what, Object msg) {
        if (fragment.isAttached()) {
            NewWordEntity entity = (NewWordEntity) fragment.getCurrentEntity();
            if (entity != null) {
                // The flag is unchanged on failure, so collected here means a removal was
                // attempted.
                String text = entity.mIsCollect ? fragment.getString(R.string.newword_remove_fail) : fragment.getString(R.string.newword_add_fail);
                fragment.showToast(text);
            }

            // 1: not logged in
            if (what == 1) {
                fragment.logoutAndGoLogin();
            }
        }
    }
}
