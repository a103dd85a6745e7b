/*
 * Singleton that passes channel saves to the inherited execute method as SaveChannelsTask runs. It
 * holds the package-wide saving flag, which the constructor and getInstance both reset to false;
 * saveChannels is synchronized on the instance.
 */
package com.baidu.k12edu.subject.model;

import com.baidu.k12edu.base.CommonParams;

import java.util.List;

public class SubjectManager extends CommonParams {
	private static final String TAG = "KaodianSubjectManager";

	static boolean saving = false;

	private static SubjectManager instance;

	public SubjectManager() {
		saving = false;
	}

	/**
	 * Returns an instance of SubjectManager
	 * 
	 * @return instance of SubjectManager
	 */
	public static SubjectManager getInstance() {
		if (instance == null) {
			saving = false;
			instance = new SubjectManager();

		}
		return instance;
	}

	public synchronized void saveChannels(List<ChannelItem> selectedChannels,
			List<ChannelItem> unselectedChannels) {
		execute(new SaveChannelsTask(this, selectedChannels, unselectedChannels));
	}

}
