/*
 * Persists the nid of the last read note under one fixed storage key.
 */
package com.baidu.k12edu.page.note.util;

import com.baidu.k12edu.settings.StorageFactory;

public class LastReadNoteHelper {

    public static void setLastReadNote(String nid) {
        StorageFactory.getStorage().putString("key_new_last_read_note", nid);
    }

    public static String getLastReadNote() {
        // Returns null when no note has been stored yet.
        return StorageFactory.getStorage().getString("key_new_last_read_note", null);
    }
}
