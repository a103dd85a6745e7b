/*
 * Handles the result of a collect or uncollect request for the word shown in the collected-word
 * fragment. On success it flips the word's collect flag, adjusts the count, toasts, posts a
 * PairEvent and refreshes extras; on failure it toasts and may force a new login.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.PairEvent;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;

import de.greenrobot.event.EventBus;

class CollectWordCallback implements ResultCallback {
    final KaotiDetailCollectWordFragment fragment;

    CollectWordCallback(KaotiDetailCollectWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int resultCode, Object result) {
        // Both results are ignored once the page is gone, since the fragment's strings and views
        // are used below.
        if (!fragment.isPageAlive()) {
            return;
        }

        NewWordEntity entity = (NewWordEntity) fragment.getCurrentEntity();
        if (entity != null) {
            // 更新mIsCollect的值
            entity.mIsCollect = !entity.mIsCollect;
            // The flag has just been flipped, so it holds the new state: true picks the added
            // message and adds one to the count, false picks the removed message and subtracts
            // one.
            String text = entity.mIsCollect ? fragment.getString(R.string.newword_add_suc) : fragment.getString(R.string.newword_remove_suc);
            fragment.collectedCount = entity.mIsCollect ? (fragment.collectedCount + 1) : (fragment.collectedCount - 1);
            fragment.showToast(text);

            EventBus.getDefault().post(new PairEvent(getClass(), entity.mId, entity.mDate));
        }

        fragment.setupExtras();
    }

    @Override
    public void onFail(int resultCode, Object result) {
        if (!fragment.isPageAlive()) {
            return;
        }

        NewWordEntity entity = (NewWordEntity) fragment.getCurrentEntity();
        if (entity != null) {
            // The flag is not flipped on failure, so true means a removal was tried and failed,
            // and false means an add failed.
            String text = entity.mIsCollect ? fragment.getString(R.string.newword_remove_fail) : fragment.getString(R.string.newword_add_fail);
            fragment.showToast(text);
        }

        if (resultCode == 1) {
            fragment.logoutAndGoLogin();
        }
    }
}
