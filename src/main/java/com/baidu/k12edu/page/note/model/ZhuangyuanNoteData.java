package com.baidu.k12edu.page.note.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A champion's home page: the champion and the notes the champion wrote.
 */
public class ZhuangyuanNoteData {
    public ZhuangyuanInfo zhuangyuan;
    public List<NoteItem> noteList = new ArrayList<NoteItem>();
}
