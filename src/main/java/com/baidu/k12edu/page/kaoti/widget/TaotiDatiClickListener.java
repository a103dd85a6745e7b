/*
 * Maps a click on a tagged answer view to onCardFooterClick of KaotiReportTaotiFooterView's
 * cardFooterClick. The tag must be a DatiResultEntity.AnswerEntity, and its number string becomes
 * zero-based indices. Any cast or parse error is caught and sent to ExceptionUploader.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import org.apache.commons.lang3.StringUtils;

class TaotiDatiClickListener implements View.OnClickListener {
    final KaotiReportTaotiFooterView footerView;

    TaotiDatiClickListener(KaotiReportTaotiFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getTag() != null) {
            try {
                // A tag of another type throws ClassCastException, which the catch reports.
                DatiResultEntity.AnswerEntity answerEntity = (DatiResultEntity.AnswerEntity) v.getTag();
                if (null != answerEntity) {
                    String numberStr = answerEntity.number;
                    // A null number throws and is caught; an empty string produces no callback.
                    if (!numberStr.isEmpty()) {
                        if (numberStr.indexOf(".") != -1) {
                            //超过1级的点击
                            String ts[] = StringUtils.split(numberStr, ".");
                            if (numberStr.length() >= 2) {
                                // "4.1" splits into ["4", "1"] and yields (3, 0); a part that is
                                // not a number throws NumberFormatException into the catch.
                                footerView.cardFooterClick.onCardFooterClick(Integer.parseInt(ts[0]) - 1, Integer.parseInt(ts[1]) - 1);
                            }
                        } else {
                            //1级的点击处理
                            footerView.cardFooterClick.onCardFooterClick(Integer.parseInt(numberStr) - 1, -1);
                        }
                    }
                }

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiCardReportTaotiFooterView-initDatiCard()", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
