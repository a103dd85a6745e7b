/*
 * Runs storage work on the given Looper, choosing the job by msg.what. Case 1 prepares the storage
 * folder, loads or refreshes the rule and detects an application version change. Case 2 saves a
 * FileEntry and queues it for upload when it is unsynced, case 3 runs an upload TaskEntry, and
 * case 4 reports the upload result. Cases 2 to 4 then remove their tag from
 * KsStorage.pendingMessages.
 */
package com.baidu.kspush.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class StorageMessageHandler extends Handler {

	StorageMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		// 处理线程信息，根据msg.what来分别处理不同的信息
		switch (msg.what) {
			case 1: {
				try {
					File folder = new File(KsStorage.storageDir + File.separatorChar);
					if (!folder.exists()) {
						folder.mkdirs();
					}

					// 读取本地规则配置，不存在或已过期时重新获取
					File rule = new File(KsStorage.ruleFilePath);
					// ruleExpires is in days and 86400000 is one day in ms, so a value of 7 keeps
					// a rule file for up to 604800000 ms after its last change.
					if (rule.exists() && System.currentTimeMillis() - rule.lastModified() <= KsLog.getInteger("ruleExpires") * 86400000L) {
						FileInputStream ruleStream = new FileInputStream(KsStorage.ruleFilePath);
						try {
							// available() is taken as the file size, and a single read fills the
							// buffer.
							byte[] buffer = new byte[ruleStream.available()];
							if (ruleStream.read(buffer) != -1) {
								KsLog.updateRule(new String(buffer, "utf-8"));
							}
						} finally {
							ruleStream.close();
						}
					} else {
						KsStorage.refreshRule();
					}

					String newVersion = KsLog.getString("applicationVersion", "");
					if (!"".equals(newVersion)) {
						// Stays empty when there is no version file, so the first run that has a
						// version counts as a change.
						String oldVersion = "";
						File versionFile = new File(KsStorage.versionFilePath);
						if (versionFile.exists()) {
							FileInputStream is = new FileInputStream(KsStorage.versionFilePath);
							try {
								byte[] buffer = new byte[is.available()];
								if (is.read(buffer) != -1) {
									oldVersion = new String(buffer, "utf-8");
								}
							} finally {
								is.close();
							}
						}

						// The new version is written before updateVersion is called, so later runs
						// compare against it.
						if (!newVersion.equals(oldVersion)) {
							FileOutputStream out = new FileOutputStream(KsStorage.versionFilePath);
							out.write(newVersion.getBytes("utf-8"));
							out.close();
							KsLog.updateVersion(newVersion, oldVersion);
						}
					}
				} catch (Exception e) {
					// Any exception ends case 1 early and skips the steps after it.
					e.printStackTrace();
				}
			}
				break;
			case 2: {
				if (msg.obj != null) {
					FileEntry entry = (FileEntry) msg.obj;
					// %s turns 0x02 into 2, so the name "a" with synced false gives the tag
					// "a.2.false".
					String tag = String.format("%s.%s.%s", entry.name, 0x02, entry.synced);
					KsStorage.saveFile(entry);
					KsStorage.pendingMessages.remove(tag);

					// 将log任务加入上传队列
					if (!entry.synced) {
						KsStorage.addUploadTask(new TaskEntry(entry.name, null));
					}
				}
			}
				break;
			case 3: {
				if (msg.obj != null) {
					TaskEntry entry = (TaskEntry) msg.obj;
					// The flag is true only when the entry has a non-null tag.
					String tag = String.format("%s.%s.%s", entry.name, 0x03, entry.tag == null ? false : true);

					KsStorage.uploadTask(entry);
					KsStorage.pendingMessages.remove(tag);
				}
			}
				break;
			case 4: {
				String tag = String.format("%s", 0x04);
				KsStorage.pendingMessages.remove(tag);
				// msg.obj is cast to Boolean and passed to onUploadFinished after the tag "4" is
				// removed.
				KsStorage.onUploadFinished((Boolean) msg.obj);
			}
				break;
		}
	}
}
