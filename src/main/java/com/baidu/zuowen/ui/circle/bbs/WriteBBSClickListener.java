/*
 * Handles the write-post button in the circle list. Both click statistics are sent first. A
 * logged-out user is then sent to the login screen, and with no network a toast is shown instead.
 * Only a logged-in user with network opens the post editor for the fragment's circle.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.cloudsdk.common.util.Utils;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.widget.ToastManager;

class WriteBBSClickListener implements View.OnClickListener {
    final AllBBSListFragment fragment;

    WriteBBSClickListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //检查登陆状态
        StatUtils.sendEvent("circle_write_bbs_v5", "圈子首页进入发帖view点击次数");
        StatisticsManager.getInstance().sendEvent("goto_bbs_send_click", "act_id", NLogConstants.param3028);
        // With no attached activity, the click is still counted but nothing opens.
        if (fragment.getActivity() != null) {
            if (!SapiAccountManager.getInstance().isLogin()) {
                Intent intent = new Intent(fragment.getActivity(),
                        LoginActivity.class);
                fragment.startActivity(intent);
                // Returning here means the network check runs only for logged-in users.
                return;
            }
            if (!Utils.isNetWorkAvaliable(EducationApplication.getInstance())) {
                // The toast manager is bound to the application, while the inflater comes from the
                // fragment's activity.
                ToastManager toastManager = ToastManager.getInstance(
                        EducationApplication.getInstance());
                toastManager.setCustomToast(fragment.getActivity().getLayoutInflater(),
                        R.drawable.zw_prompt_correct,
                        R.string.error_network_unavailable);
                toastManager.show(Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent(fragment.getActivity(), SendBBSActivity.class);
            // The fragment's circleId goes under the "circle_id" extra for the editor.
            intent.putExtra("circle_id", fragment.circleId);
            fragment.startActivity(intent);
        }
    }
}
