package com.baidu.k12edu.page.note.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes for the grid of MyNoteActivity: noteList and zhuangyuanList run in step, the
 * champion who wrote each note at the same index.
 */
public class MyNoteData {
    public final List<NoteItem> noteList = new ArrayList<NoteItem>();
    public final List<ZhuangyuanInfo> zhuangyuanList = new ArrayList<ZhuangyuanInfo>();
}
