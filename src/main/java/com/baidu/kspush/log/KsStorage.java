package com.baidu.kspush.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.commonx.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The push log's files: each tracker's records are appended, encrypted with a key made from the
 * file's name, to a file of its own under files/kslog, and posted (decrypted) to postUrl, after
 * which the file is removed. All file work runs on one thread (StorageMessageHandler); a message
 * already waiting is not posted twice (pendingMessages holds their tags).
 */
final class KsStorage {

    static String storageDir;
    static String ruleFilePath;
    static String versionFilePath;
    static long lastSendTime;
    static boolean lastSendSucceeded = true;
    static final Set<String> pendingMessages = Collections.synchronizedSet(new HashSet<String>());

    private static final Map<String, FileEntry> entries = new HashMap<String, FileEntry>();
    private static Handler handler;

    static synchronized void init(Context context) {
        if (handler == null) {
            storageDir = new File(context.getFilesDir(), "kslog").getPath();
            ruleFilePath = storageDir + File.separator + "rule";
            versionFilePath = storageDir + File.separator + "version";
            HandlerThread thread = new HandlerThread("KsStorage");
            thread.start();
            handler = new StorageMessageHandler(thread.getLooper());
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * The key of a file: the MD5 of its name.
     */
    static byte[] bytesFor(String name) {
        try {
            return MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
        } catch (Exception e) {
            return name.getBytes();
        }
    }

    static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(KsLog.getContext());
    }

    static boolean isWifiConnected() {
        return NetworkUtils.isWifi(KsLog.getContext());
    }

    static synchronized void append(String name, String record) {
        FileEntry entry = entries.get(name);
        if (entry == null) {
            entry = new FileEntry(name, storageDir + File.separator + name);
            entries.put(name, entry);
        }
        synchronized (entry) {
            entry.buffer.append(record).append('\n');
        }
        post(String.format("%s.%s.%s", name, 0x02, entry.synced), 2, entry);
    }

    static void saveFile(FileEntry entry) {
        String text;
        synchronized (entry) {
            text = entry.buffer.toString();
            entry.buffer.setLength(0);
        }
        if (text.length() > 0) {
            try {
                File file = new File(entry.path);
                OutputStream out = new EncryptOutputStream(new FileOutputStream(file, true), entry.data,
                        file.length(), (byte) 0);
                try {
                    out.write(text.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void addUploadTask(TaskEntry task) {
        post(String.format("%s.%s.%s", task.name, 0x03, task.tag != null), 3, task);
    }

    /**
     * Sends every tracker's file.
     */
    static synchronized void sendLogs(boolean force) {
        for (String name : entries.keySet()) {
            addUploadTask(new TaskEntry(name, force ? "force" : null));
        }
    }

    /**
     * Posts a tracker's records, decrypted, to postUrl; the file is removed once the server took
     * them.
     */
    static void uploadTask(TaskEntry task) {
        File file = new File(storageDir, task.name);
        String postUrl = KsLog.getString("postUrl", "");
        if (!file.exists() || postUrl.length() == 0) {
            return;
        }
        boolean ok = false;
        try {
            byte[] body = readAll(new DecryptInputStream(new FileInputStream(file), task.data));
            HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream request = conn.getOutputStream();
                try {
                    request.write(body);
                } finally {
                    request.close();
                }
                ok = conn.getResponseCode() / 100 == 2;
            } finally {
                conn.disconnect();
            }
            if (ok) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(String.format("%s", 0x04), 4, ok);
    }

    static void onUploadFinished(Boolean ok) {
        lastSendSucceeded = ok;
        lastSendTime = System.currentTimeMillis();
    }

    /**
     * Fetches the rule from ruleUrl, keeps it in the rule file and applies it.
     */
    static void refreshRule() {
        String ruleUrl = KsLog.getString("ruleUrl", "");
        if (ruleUrl.length() == 0) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ruleUrl).openConnection();
            try {
                if (conn.getResponseCode() == 200) {
                    byte[] rule = readAll(conn.getInputStream());
                    FileOutputStream out = new FileOutputStream(ruleFilePath);
                    try {
                        out.write(rule);
                    } finally {
                        out.close();
                    }
                    KsLog.updateRule(new String(rule, "utf-8"));
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void post(String tag, int what, Object obj) {
        if (pendingMessages.add(tag)) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
