/*
 * Pairs an upload name and an optional tag with the bytes KsStorage.bytesFor returns for that
 * name.
 */
package com.baidu.kspush.log;

final class TaskEntry {
	public String name;
	public byte[] data;
	public String tag;


	TaskEntry(String name, String tag) {
		this.name = name;
		this.tag = tag;
		this.data = KsStorage.bytesFor(name);
	}
}
