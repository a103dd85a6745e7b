package com.baidu.k12edu.page.taskcenter;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.k12edu.page.taskcenter.adapter.TaskListAdapter;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

/**
 * Returning true consumes every group click, so tapping a row never expands or collapses it.
 */
class TaskGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TaskCenterActivity activity;

    TaskGroupClickListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TaskListAdapter.ListItem item = activity.adapter.getItem(groupPosition);
        // Rows with itemType 1 ignore clicks entirely. Any other row must carry a DailyTask or a
        // NoviceTask.
        if (item.itemType != 1) {
            if (item.task instanceof TaskListEntity.ResponseStatus.DailyTask) {
                TaskListEntity.ResponseStatus.DailyTask dailyTask = (TaskListEntity.ResponseStatus.DailyTask) item.task;
                // Completed tasks, for example 3 done out of 3, do not open a screen, but the
                // click is still reported.
                if (dailyTask.doneCount != dailyTask.totalCount) {
                    activity.handleTaskClick(dailyTask.taskId);
                }
                activity.adapter.reportItemClick(dailyTask.taskId, dailyTask.status);
            } else {
                TaskListEntity.ResponseStatus.NoviceTask noviceTask = (TaskListEntity.ResponseStatus.NoviceTask) item.task;
                if (noviceTask.doneCount != noviceTask.totalCount) {
                    activity.handleTaskClick(noviceTask.taskId);
                }
                activity.adapter.reportItemClick(noviceTask.taskId, noviceTask.status);
            }
        }
        return true;
    }
}
