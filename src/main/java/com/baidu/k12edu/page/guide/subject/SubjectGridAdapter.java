/*
 * Grid adapter for the guide's subject page, listing the default channel set with the user's
 * subjects first and the others after. Each tile's mask view gets a SubjectClickListener, and the
 * package-private fields are the state that this listener and LoginDialogListener read and change:
 * the host activity, the account helper, the current dialog and the choosing flag. The adapter
 * also does the work those listeners trigger, namely saving the chosen subject, opening the
 * question detail page or logging out and opening login.
 */
package com.baidu.k12edu.page.guide.subject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelSet;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubjectGridAdapter extends BaseAdapter {
    public static final int REQUEST_CODE = 3000;
    /**
     * Used to inflate views, show dialogs and toasts, and start or finish screens.
     */
    Activity activity;
    private List<ChannelItem> channels;
    SapiAccountHelper accountHelper = new SapiAccountHelper();
    /**
     * Replaced with a new dialog on every showLoginDialog call; LoginDialogListener dismisses
     * whichever one is current.
     */
    NewK12Dialog dialog; // 重新登录弹窗
    /**
     * Set true by SubjectClickListener on an accepted tap and reset by LoginDialogListener.
     */
    boolean choosing = false; // 正在选择

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public SubjectGridAdapter(Activity activity) {
        this.activity = activity;
        channels = new ArrayList<ChannelItem>();
        // A null set leaves the list empty, so the grid shows no tiles.
        ChannelSet channelSets = ChannelStore.createDefaultChannelSet(-1);
        if (channelSets != null) {
            // The user's own subjects come before the other subjects, and that order is the grid
            // order.
            channels.addAll(channelSets.mySubjects);
            channels.addAll(channelSets.otherSubjects);
        }
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    public ChannelItem getChannel(int index) {
        return channels.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so each tile gets
        // a fresh listener bound to its current subject.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_subject_welcome_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.subject_text);
        nameView.setTextColor(activity.getResources().getColor(R.color.color_ff828386));
        ImageView imageView = (ImageView) view.findViewById(R.id.subject_image);
        ChannelItem subject = getChannel(position);
        imageView.setImageResource(subject.background);
        nameView.setText(subject.getName());
        // Taps are caught on the mask view laid over the image, not on the whole item.
        view.findViewById(R.id.subject_image_mask).setOnClickListener(new SubjectClickListener(this, subject));
        return view;
    }

    void showLoginDialog(String titleText) {
        dialog = new NewK12Dialog(activity);
        // An empty title keeps the dialog's own title text.
        if (!TextUtils.isEmpty(titleText)) {
            dialog.setTitleText(titleText);
        }
        dialog.hideCloseButton();
        dialog.setOkText(EducationApplication.getResString(R.string.login));
        dialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
        dialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        // The body text is set to empty, and one listener handles both the OK and the cancel
        // button.
        dialog.setBodyText("").setBothListeners(new LoginDialogListener(this)).show();
    }

    /**
     * 将所选科目存为已选，其余科目存为未选
     */
    void unsubscribeChannel(ChannelItem subject) {
        ArrayList<ChannelItem> subjects = new ArrayList<ChannelItem>();
        subjects.add(subject);
        ChannelStore.getInstance(DatabaseManager.getDatabase()).saveSelectedChannels(subjects, -1);
        channels.remove(subject);
        ChannelStore.getInstance(DatabaseManager.getDatabase()).saveUnselectedChannels(channels, -1);
    }

    /**
     * 打开考题详情页面
     */
    final void openKaotiDetail(ChannelItem subject) {
        Intent intent = new Intent(activity, KaotiDetailActivity.class);
        // The extras tell the detail page it was opened from this guide.
        intent.putExtra("from", 31);
        intent.putExtra("is_from_guide", true);
        Bundle bundle = new Bundle();
        // The subject id is sent as a string, together with the subject name and a restart flag of
        // "0".
        bundle.putString("course_id", String.valueOf(subject.getId()));
        bundle.putString("course", subject.getName());
        bundle.putString("restart", "0");
        bundle.putInt("sourseTabPage", 44);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing here means the guide screen is not left on the back stack.
        activity.finish();
    }

    /**
     * 登出并打开登录页面
     */
    final void logoutAndOpenLogin() {
        // Logs out, then posts a login state event with code 3 from this class, then opens the
        // login screen; the guide activity stays open behind it.
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
