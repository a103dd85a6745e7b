/*
 * Dialog listener for sharing. When the dialog shows, it stores today's date string under
 * dati_report_share_time in app storage. Dismissing does nothing, and a response exits the
 * question page.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.commonx.base.app.DialogListener;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.DailyDateHelper;

class NewKaotiDetailShareListener implements DialogListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/NewKaotiDetailShareListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(Object extraData) {
        // 记录分享日期
        String today = DailyDateHelper.getTodayDateString();
        StorageFactory.getStorage().putString("dati_report_share_time", today);
    }

    @Override
    public void onDismiss(Object extraData) {
    }

    @Override
    public void onReponse(Object extraData) {
        fragment.exitKaotiPage();
    }
}
