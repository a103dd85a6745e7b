/*
 * Event carrying a list of KaotiEntity items and a position. The constructor copies the given list
 * into its own ArrayList, so later changes to the caller's list do not show here, and a null list
 * throws NullPointerException.
 */
package com.baidu.k12edu.event;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus的ListEvent类. 用于传递数据列表.
 */
public class ListEvent extends BaseEvent {
    public List<KaotiEntity> items = new ArrayList<KaotiEntity>();
    public int position = 0;
    public ListEvent(Class<?> eventClass, List<KaotiEntity> list, int position) {
        super(eventClass);
        this.items.clear();
        this.items.addAll(list);
        this.position = position;
    }
}
