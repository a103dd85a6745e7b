/*
 * Event carrying one PersonalSettings object as personalItem; the reference is stored as passed,
 * so null is kept as null.
 */
package com.baidu.k12edu.event;

import com.baidu.k12edu.personal.settings.PersonalSettings;

public class PersonalEvent extends BaseEvent {
    public PersonalSettings personalItem;
    public PersonalEvent(Class<?> eventClass, PersonalSettings data) {
        super(eventClass);
        this.personalItem = data;
    }
}
