package com.baidu.k12edu.page.note.listener;

import com.baidu.k12edu.page.note.entity.NoteItemEntity;

/**
 * 笔记列表点击监听器
 */
public interface NoteListItemClickListener {
    /**
     * @param noteItem 点击的笔记
     */
    void noteClick(NoteItemEntity noteItem);

}
