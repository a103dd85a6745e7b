/*
 * Runnable that replaces the stored channels: it clears every row, then saves the selected and
 * unselected lists in default mode, so they are stored with orderId 0. When the static
 * SubjectManager.saving flag is already set at the start, the run returns without doing anything;
 * null lists are skipped.
 */
package com.baidu.k12edu.subject.model;

import com.baidu.k12edu.subject.channel.DatabaseManager;

import java.util.List;

class SaveChannelsTask implements Runnable {

	final List selectedChannels;
	final List unselectedChannels;
	final SubjectManager manager;

	SaveChannelsTask(final SubjectManager manager, final List selected,
			final List unselected) {
		this.manager = manager;
		this.selectedChannels = selected;
		this.unselectedChannels = unselected;
	}

	@Override
	public void run() {

		if (!SubjectManager.saving) {
			SubjectManager.saving = true;
			ChannelStore.getInstance(DatabaseManager.getInstance()).clearChannels();
			if (selectedChannels != null) {
				ChannelStore
						.getInstance(DatabaseManager.getInstance())
						.saveSelectedChannels(selectedChannels,
								ChannelStore.MODE_DEFAULT);
			}
			if (unselectedChannels != null) {
				ChannelStore
						.getInstance(DatabaseManager.getInstance())
						.saveUnselectedChannels(unselectedChannels,
								ChannelStore.MODE_DEFAULT);
			}

			SubjectManager.saving = false;
		}

	}
}
