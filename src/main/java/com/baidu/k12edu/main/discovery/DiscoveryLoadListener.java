package com.baidu.k12edu.main.discovery;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;

/**
 * Shows today's champion (今日当红状元); a tap on the card opens the champion's home page.
 */
class DiscoveryLoadListener implements ResultCallback {
    final DiscoveryFragment fragment;

    DiscoveryLoadListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (!fragment.isAlive()) {
            return;
        }
        ZhuangyuanInfo champion = (ZhuangyuanInfo) data;
        fragment.zhuangyuanUser = champion;
        fragment.userNameView.setText(champion.name);
        fragment.userInfoView.setText(champion.year + champion.region + "状元");
        fragment.userStatView.setText(fragment.getString(R.string.discovery_zhuangyuan_score, champion.score));
        ImageLoadHelper.getInstance().loadImage(champion.avatarUrl, fragment.avatarView, 0, 0,
                R.drawable.ic_default_user_avator_large, R.drawable.ic_default_user_avator_large);
    }

    /** No champion: the card stays as it was (empty at first) and a tap does nothing. */
    @Override
    public void onFail(int code, Object data) {
    }
}
