/*
 * Groups three channel lists, each starting empty: selected subjects, all known subjects, and the
 * rest.
 */
package com.baidu.k12edu.subject.model;

import java.util.ArrayList;

public class ChannelSet {
	public ArrayList<ChannelItem> mySubjects = new ArrayList<ChannelItem>();
	public ArrayList<ChannelItem> allSubjects = new ArrayList<ChannelItem>();
	public ArrayList<ChannelItem> otherSubjects = new ArrayList<ChannelItem>();

	public ChannelSet() {
	}

}
