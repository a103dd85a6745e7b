/*
 * Logs a statistics event carrying the note id when the progress menu's catalog button is used,
 * then toggles the side menu that holds the catalog.
 */
package com.baidu.k12edu.page.kaoti;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.page.kaoti.note.widget.NoteProgressMenu;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

/**
 * 打开目录监听
 */
class CatalogOpenClickListener implements NoteProgressMenu.OnCatalogOpenListener {

    final NoteDetailFragment fragment;

    CatalogOpenClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCatalogOpen() {
        JSONObject params = new JSONObject();
        // ctj_common_param_1 ties the event to fragment.noteId.
        params.put("ctj_common_param_1", fragment.noteId);
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteCatalogOpenClick",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u6253\u5f00\u76ee\u5f55\u6309\u94ae\u70b9\u51fb", NLogConstants.param3275,
                params);
        // The event is logged before the toggle, so it is recorded whether this call opens or
        // closes the menu.
        fragment.sideMenu.toggle();
    }
}
