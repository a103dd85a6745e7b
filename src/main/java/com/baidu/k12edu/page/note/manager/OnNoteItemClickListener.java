package com.baidu.k12edu.page.note.manager;

/**
 * 笔记item点击监听器
 */

public interface OnNoteItemClickListener {

    /**
     * 点击笔记item
     *
     * @param noteId 笔记id
     * @param noteType 笔记类型
     */
    void onNoteItemClick(int noteId, int noteType);

}
