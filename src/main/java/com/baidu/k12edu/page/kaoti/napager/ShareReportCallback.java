/*
 * Listener for the report-share dialog. Showing the dialog records today's date string in app
 * storage under "dati_report_share_time". Dismissing it does nothing, and a response exits the
 * question session through the fragment.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.commonx.base.app.DialogListener;
import com.baidu.k12edu.storage.AppStorage;
import com.baidu.k12edu.utils.DailyDateHelper;

class ShareReportCallback implements DialogListener {

    final NativeKaotiDetailBaseFragment fragment;

    ShareReportCallback(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(Object obj) {
        String todayDate = DailyDateHelper.getTodayDateString();
        AppStorage storage = AppStorage.getInstance();
        // Each showing overwrites the stored value, so only the latest day is kept.
        storage.putString("dati_report_share_time", todayDate);
    }

    @Override
    public void onDismiss(Object obj) {

    }

    @Override
    public void onReponse(Object obj) {
        fragment.exitKaoti();
    }
}
