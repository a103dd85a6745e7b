/*
 * Handles a tap on one subject tile. The adapter's choosing flag drops repeat taps. A logged-in
 * user gets the guide marked complete, a toast, the chosen subject saved and the question detail
 * page opened. Otherwise the re-login dialog is shown, and its listener clears the flag later. An
 * event with the subject name is sent for both paths.
 */
package com.baidu.k12edu.page.guide.subject;

import android.view.View;
import android.widget.Toast;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.widget.toast.MessageToast;

/**
 * 科目点击监听
 */
class SubjectClickListener implements View.OnClickListener {

    final SubjectGridAdapter adapter;
    final ChannelItem channel;

    SubjectClickListener(SubjectGridAdapter adapter, ChannelItem channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // A tap while a choice is still open is ignored and sends no event; the flag is cleared
        // only by LoginDialogListener, because the logged-in path finishes the activity.
        if (adapter.choosing) {
            return;
        }
        adapter.choosing = true;
        if (adapter.accountHelper.isLoggedIn()) {
            // 已登录
            // 保存guide完成标志
            StorageFactory.getStorage().putBoolean("complete_1_to_1_guide", true);
            String message = adapter.activity.getString(R.string.guide_choose_subject, channel.name);
            MessageToast.showMessage(adapter.activity, message, Toast.LENGTH_SHORT);
            // The choice must be saved before openKaotiDetail, which finishes the activity.
            adapter.unsubscribeChannel(channel);
            adapter.openKaotiDetail(channel);
        } else {
            // 未登录
            String tipText = adapter.activity.getString(R.string.learn_plan_force_login_title_name);
            adapter.showLoginDialog(tipText);
        }
        StatisticsManager.getInstance().sendEvent(
                "bd_statistics_guide_click_choose_subject",
                new Object[]{"act_id", NLogConstants.param3111,
                        "subject_name", channel.name});
    }
}
