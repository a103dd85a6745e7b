/*
 * Holds a file's name, path, bytes from KsStorage.bytesFor(name), a sync flag and a text buffer.
 */
package com.baidu.kspush.log;

final class FileEntry {
	public String name;// 代表file的名字，不代表文件路径，有些就是文件名
	public String path;// 代表文件路径
	public byte[] data;
	/**
	 * StorageMessageHandler queues an upload task for entries still false after saving them.
	 */
	public Boolean synced = false;
	public StringBuffer buffer = new StringBuffer();


	FileEntry(String name, String path) {
		this.path = path;
		this.name = name;
		this.data = KsStorage.bytesFor(name);
	}
}
