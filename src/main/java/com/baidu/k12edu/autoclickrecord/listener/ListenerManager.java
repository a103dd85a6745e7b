/*
 * Process-wide holder that hands out one shared ClickRecordListener and one RecordUploadListener;
 * both are created along with the manager, and a getter creates a new one only if its field is
 * null.
 */
package com.baidu.k12edu.autoclickrecord.listener;

public class ListenerManager {
    private static ListenerManager instance;

    public ClickRecordListener getClickListener() {
        if (clickListener == null) {
            clickListener = new ClickRecordListener();
        }
        return clickListener;
    }

    public RecordUploadListener getConfigListener() {
        if (configListener == null) {
            configListener = new RecordUploadListener();
        }
        return configListener;
    }

    private ClickRecordListener clickListener = new ClickRecordListener();
    private RecordUploadListener configListener = new RecordUploadListener();

    private ListenerManager() {

    }

    /**
     * Synchronized so that concurrent first calls create a single manager.
     */
    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

}
