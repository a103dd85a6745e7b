/*
 * Handles the server result of toggling whether a word is collected, for the word shown at a given
 * pager position. On success it flips the entity's collected flag, shows a toast, updates the
 * favourite state for that position, posts a PairEvent with the word's id and date to the default
 * EventBus, and refreshes the page index. On failure, code 1 sends the user through logout and
 * login and any other code shows a failure toast. Every step first checks isAlive, so a fragment
 * that has gone away is never touched.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.PairEvent;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;

import de.greenrobot.event.EventBus;

class CollectResultCallback implements ResultCallback {
    final SimpleInfoDetailFragment fragment;

    final NewWordEntity entity;

    final int position;

    CollectResultCallback(SimpleInfoDetailFragment fragment, NewWordEntity entity,int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onFail(int code, Object data) {
        if (this.fragment.isAlive())
            if (code == 1) {
                this.fragment.logoutAndLogin();
            } else {
                this.fragment.showToast("加入收藏失败");
            }
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (this.fragment.isAlive()) {
            if (this.entity != null) {
                String str;
                // The flag is flipped only here, after success, so a failed request leaves the
                // local state as it was.
                this.entity.mIsCollect = !this.entity.mIsCollect;
                if (this.entity.mIsCollect) {
                    str = this.fragment.getString(R.string.newword_add_suc);
                } else {
                    str = this.fragment.getString(R.string.newword_remove_suc);
                }
                this.fragment.showToast(str);
                // Passes the new flag value, so the favourite state matches the entity.
                this.fragment.setFavState(this.position, this.entity.mIsCollect);
            }
            EventBus.getDefault().post(new PairEvent(getClass(), this.entity.mId, this.entity.mDate));
            this.fragment.showPageIndex(this.position);
        }
    }
}
