/*
 * Handles the reply to a collect or uncollect request on the remember-word screen. The entity
 * being toggled is fixed when the callback is built, so a page change while the request is pending
 * does not change which word is updated. Success flips its mIsCollect flag, moves the fragment's
 * collected count by one, toasts, posts the word id and date over EventBus, refreshes extras and,
 * when asked, the footer list. Failure reads the fragment's current entity to choose its message.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.PairEvent;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import de.greenrobot.event.EventBus;

class KaotiDetailRememberWordCollectCallback implements ResultCallback {
    final KaotiDetailRememberWordFragment fragment;
    final KaotiEntity entity;
    final boolean refreshNeeded;

    KaotiDetailRememberWordCollectCallback(KaotiDetailRememberWordFragment fragment, KaotiEntity entity,
                                           boolean refreshNeeded) {
        this.fragment = fragment;
        this.entity = entity;
        this.refreshNeeded = refreshNeeded;
    }

    @Override
    public void onSuccess(int what, Object msg) {
        if (fragment.isAttached()) {
            // The captured entity must be a NewWordEntity, or this cast throws.
            NewWordEntity collectEntity = (NewWordEntity) entity;
            if (collectEntity != null) {
                // Toggling assumes the request asked for the opposite state; e.g. mIsCollect false
                // becomes true, collectedCount 3 becomes 4 and the add-success text is shown.
                collectEntity.mIsCollect = !collectEntity.mIsCollect;
                String text = collectEntity.mIsCollect ? fragment.getString(R.string.newword_add_suc) : fragment.getString(R.string.newword_remove_suc);
                fragment.collectedCount = collectEntity.mIsCollect ? fragment.collectedCount + 1 : fragment.collectedCount - 1;
                fragment.showToast(text);
            }
            EventBus.getDefault().post(new PairEvent(getClass(), collectEntity.mId, collectEntity.mDate));
            fragment.setupExtras();
            if (refreshNeeded) {
                fragment.footerView.refresh();
            }
        }
    }

    @Override
    public void onFail(int what, Object msg) {
        if (fragment.isAttached()) {
            NewWordEntity collectEntity = (NewWordEntity) fragment.getCurrentEntity();
            if (collectEntity != null) {
                // The flag is not flipped on failure, so a word that is still collected means a
                // removal failed.
                String text = collectEntity.mIsCollect ? fragment.getString(R.string.newword_remove_fail) : fragment.getString(R.string.newword_add_fail);
                fragment.showToast(text);
            }

            // 1: not logged in
            if (what == 1) {
                fragment.logoutAndGoLogin();
            }
        }
    }
}
