package com.baidu.k12edu.page.note.adapter;

/**
 * 占位
 */
class NoteAdapterPlaceholder {
}
