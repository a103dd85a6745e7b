/*
 * Routes taps on task rows in the expandable list. Unfinished tasks are sent to the activity's
 * handler, and every task row tap is reported to the adapter. It returns true for every tap, which
 * consumes the click so groups never expand or collapse.
 */
package com.baidu.k12edu.page.taskcenter;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.k12edu.page.taskcenter.adapter.TaskListAdapter;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

class TaskGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TaskCenterActivity activity;

    TaskGroupClickListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TaskListAdapter.ListItem item = activity.adapter.getItem(groupPosition);
        // Rows with type 1 (dividers) ignore clicks entirely. Any other row must carry a DailyTask or a
        // NoviceTask.
        if (item.type != 1) {
            if (item.data instanceof TaskListEntity.ResponseStatus.DailyTask) {
                TaskListEntity.ResponseStatus.DailyTask dailyTask = (TaskListEntity.ResponseStatus.DailyTask) item.data;
                // Only an unfinished task opens its page: with currentCount 2 and maxCount 3 the
                // click is handled, while at 3 of 3 it is only reported.
                if (dailyTask.currentCount != dailyTask.maxCount) {
                    activity.handleTaskClick(dailyTask.tid);
                }
                // Reported whether or not the task was finished.
                activity.adapter.reportItemClick(dailyTask.tid, dailyTask.name);
            } else {
                TaskListEntity.ResponseStatus.NoviceTask noviceTask = (TaskListEntity.ResponseStatus.NoviceTask) item.data;
                // Novice tasks follow the same rule as daily tasks: they are handled only while
                // the counts differ.
                if (noviceTask.currentCount != noviceTask.maxCount) {
                    activity.handleTaskClick(noviceTask.tid);
                }
                activity.adapter.reportItemClick(noviceTask.tid, noviceTask.name);
            }
        }
        // Returning true stops the list's default expand and collapse behaviour.
        return true;
    }
}
