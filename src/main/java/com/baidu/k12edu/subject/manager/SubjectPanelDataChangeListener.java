/*
 * Contract for a subject panel's owner: supplies its ChannelSet and hears about data changes and
 * show-or-hide starts.
 */
package com.baidu.k12edu.subject.manager;

import com.baidu.k12edu.subject.model.ChannelSet;

public interface SubjectPanelDataChangeListener {
    public ChannelSet getChannelSet();

    public void onDataChanged(boolean isChannelChanged, boolean isCurrentIDChanged);

    public void isStartShowOrHidePanel(boolean isShow);
}
