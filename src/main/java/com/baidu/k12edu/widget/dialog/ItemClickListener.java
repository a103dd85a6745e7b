/*
 * Handles a tap on a feedback option in JiuCuoDialog's grid. The dialog is dismissed first; then
 * either a no-network toast is shown and nothing is sent, or the option's id is submitted through
 * the dialog's feedbackManager and a success toast follows.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.toast.MessageToast;

/**
 * 纠错列表项监听
 *
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final JiuCuoDialog dialog;

    ItemClickListener(JiuCuoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 纠错提交
        dialog.dismiss();
        // The network check happens after dismissal, so the dialog closes in both branches.
        if (!NetworkUtils.isNetworkAvailable(dialog.context)) {
            MessageToast.makeText(dialog.context,
                    dialog.context.getString(R.string.error_network_unavailable),
                    Toast.LENGTH_SHORT).show();
        } else {
            // position indexes OPTIONS in the same order OptionAdapter lists them, and column 0 is
            // the id that is sent; tapping the third cell, for example, sends "3". The success
            // toast appears as soon as sendJiucuoRequest returns.
            String optionId = JiuCuoDialog.OPTIONS[position][0];
            dialog.feedbackManager.sendJiucuoRequest(optionId);
            MessageToast.makeText(dialog.context,
                    dialog.context.getString(R.string.kaoti_detail_jiucuo_success),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
