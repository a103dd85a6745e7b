/*
 * Event carrying one TaskListEntity.RESOURCE with its index and an enabled flag. The true default
 * for enabled is always overwritten, so callers must pass the value they want.
 */
package com.baidu.k12edu.event;

import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

/**
 * 传递TaskListEntity.RESOURCE对象.
 * 
 */
public class ResourceEvent extends BaseEvent {
    public TaskListEntity.RESOURCE resource;
    public int index;
    public boolean enabled = true;

    public ResourceEvent(Class<?> eventClass, TaskListEntity.RESOURCE resour, int index, boolean enabled) {
        super(eventClass);
        this.resource = resour;
        this.index = index;
        this.enabled = enabled;
    }
}
