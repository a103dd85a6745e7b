package com.baidu.k12edu.page.note.listener;

import com.baidu.k12edu.page.note.entity.CourseNoteEntity;

/**
 * 我的笔记列表点击监听器
 */
public interface MyNoteListItemClickListener {
    /**
     * @param courseNote 点击的笔记
     */
    void noteClick(CourseNoteEntity courseNote);

}
