/*
 * Event carrying one PersonalAssets item; the reference is stored directly, so later changes to
 * that object show here.
 */
package com.baidu.k12edu.event;

import com.baidu.k12edu.asset.model.PersonalAssets;

public class ItemEvent extends BaseEvent {
    public PersonalAssets item;
    public ItemEvent(Class<?> eventClass, PersonalAssets data) {
        super(eventClass);
        this.item = data;
    }
}
