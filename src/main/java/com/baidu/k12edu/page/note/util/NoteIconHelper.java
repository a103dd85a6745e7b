/*
 * Chooses subject-specific drawables from an integer class id. One method serves note list items
 * and the other serves exchange views. Both share the same id-to-branch mapping and the same
 * fallback for unknown ids.
 */
package com.baidu.k12edu.page.note.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.k12edu.R;

public class NoteIconHelper {
    /**
     * 获取笔记列表的icon
     */
    public static Drawable getNoteItemIcon(Context context, int classId) {
        // This default is loaded before the checks and is also what id 25 picks, so any id outside
        // the listed ones, e.g. 99, returns this icon. The branch for 25 only reloads the same
        // resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_note_item_chinese);
        if (classId == 25) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_chinese);
        } else if (classId == 24) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_english);
        } else if (classId == 16 || classId == 17 || classId == 23) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_shuxue);
        } else if (classId == 18) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_wuli);
        } else if (classId == 19) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_huaxue);
        } else if (classId == 20) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_shengwu);
        } else if (classId == 27) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_history);
        } else if (classId == 26) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_zhengzhi);
        } else if (classId == 28) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_item_dili);
        }
        return drawable;
    }

    /**
     * Uses the same id branches as getNoteItemIcon but returns the exchange-style drawables.
     * Unlisted ids fall back to the same resource that id 25 gets.
     */
    public static Drawable getNoteExchangeIcon(Context context, int classId) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_yuwen);
        if (classId == 25) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_yuwen);
        } else if (classId == 24) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_yingyu);
        } else if (classId == 16 || classId == 17 || classId == 23) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_shuxue);
        } else if (classId == 18) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_wuli);
        } else if (classId == 19) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_huaxue);
        } else if (classId == 20) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_shengwu);
        } else if (classId == 27) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_lishi);
        } else if (classId == 26) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_zhengzhi);
        } else if (classId == 28) {
            drawable = context.getResources().getDrawable(R.drawable.ic_note_exchange_dili);
        }

        return drawable;
    }

}
