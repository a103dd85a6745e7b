package com.baidu.zuowen.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.baidu.k12edu.R;

/**
 * A MessageDialog (icon, message, confirm and cancel) shown as a fragment.
 */
public class MyAlertDialogFragment extends DialogFragment {

    private DialogCancelListener cancelListener;
    private DialogConfirmListener confirmListener;

    public static MyAlertDialogFragment newInstance(String message, int iconResId,
            DialogCancelListener cancelListener, DialogConfirmListener confirmListener) {
        MyAlertDialogFragment fragment = new MyAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("icon", iconResId);
        fragment.setArguments(args);
        fragment.cancelListener = cancelListener;
        fragment.confirmListener = confirmListener;
        return fragment;
    }

    public static MyAlertDialogFragment create(String message, int iconResId,
            DialogCancelListener cancelListener, DialogConfirmListener confirmListener) {
        return newInstance(message, iconResId, cancelListener, confirmListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy the system recreates (rotation, restore) has lost the caller's listeners, so
        // its buttons would do nothing: it closes, and the user starts the action again.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MessageDialog dialog = new MessageDialog(getActivity(), R.style.Dialog_global, confirmListener, cancelListener);
        dialog.setIconResourceAndContent(getArguments().getInt("icon"), getArguments().getString("message"));
        return dialog;
    }
}
