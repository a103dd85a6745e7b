/*
 * Flattens a task-list response into one flat list of group rows for an ExpandableListView, in
 * this order: a divider row, the daily tasks, a second divider, then the novice tasks. Each row's
 * type decides which layout getGroupView inflates and fills from the task data. Only share and
 * kaoti rows report a child, a single tip line built in getChildView. bindData stores the list
 * view that the row click handler later uses to expand or collapse a group, and each click also
 * sends a statistics event through reportItemClick.
 */
package com.baidu.k12edu.page.taskcenter.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Shared by every adapter callback; a group position is an index into this list, so rebuilding
     * it changes what each position means.
     */
    private List<ListItem> items = new ArrayList<>(20);
    private LayoutInflater inflater;
    /**
     * Null until bindData gets data, and the ViewHolder click handler dereferences it.
     */
    private ExpandableListView listView;


    @Override
    public Object getGroup(int groupPosition) {
        // Group objects are ListItem instances, so callers can read the row type and task data.
        return getItem(groupPosition);
    }

    public TaskListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Ignores a null entity or an entity with null data, leaving the previous rows and list view
     * in place; otherwise it rebuilds the rows and tells observers to refresh.
     */
    public void bindData(TaskListEntity data, ExpandableListView listview) {
        if (data != null && data.data != null){
            listView = listview;
            buildItems(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first so repeated binds replace rather than append; both divider rows are added even
     * when their task lists are null or empty, so a bind always yields at least two rows.
     */
    private void buildItems(TaskListEntity data) {
        items.clear();
        ListItem dailyTitle = new ListItem();
        dailyTitle.type = ListItem.TYPE_DIVIDER;
        dailyTitle.groupTitle = "每日任务";
        items.add(dailyTitle);
        List<TaskListEntity.ResponseStatus.DailyTask> dailtyTasks = data.data.dailyTasks;
        List<TaskListEntity.ResponseStatus.NoviceTask> noviceTasks = data.data.noviceTasks;
        if (dailtyTasks != null) {
            for (TaskListEntity.ResponseStatus.DailyTask task : dailtyTasks) {
                ListItem item = new ListItem();
                // Daily tasks are typed by tid: the SHARE and KAOTI resource ids get expandable
                // rows and every other tid becomes a plain button row.
                if (task.tid == TaskListEntity.RESOURCE.SHARE.getmTId()) {
                    item.type = ListItem.TYPE_SHARE;
                } else if (task.tid == TaskListEntity.RESOURCE.KAOTI.getmTId()) {
                    item.type = ListItem.TYPE_KAOTI;
                } else {
                    item.type = ListItem.TYPE_BUTTON;
                }
                item.data = task;
                items.add(item);
            }
        }

        // Novice tasks are never typed share or kaoti here, so they never get children.
        ListItem noviceTitle = new ListItem();
        noviceTitle.type = ListItem.TYPE_DIVIDER;
        noviceTitle.groupTitle = "新手任务";
        items.add(noviceTitle);
        if (noviceTasks != null) {
            for (TaskListEntity.ResponseStatus.NoviceTask task : noviceTasks) {
                ListItem item = new ListItem();
                item.type = ListItem.TYPE_BUTTON;
                item.data = task;
                items.add(item);
            }
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false lets the list ask about each row, which matters because divider rows sit
        // among the task rows.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when no rows are bound.
        return false;
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is just its own index; getChildView reads everything from the group
        // instead.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds below reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListItem item = items.get(groupPosition);
        // Each branch inflates a fresh view and ignores convertView, so no state from a recycled
        // row carries over.
        if (item.type == ListItem.TYPE_DIVIDER) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_taskcenter_divider, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_taskcenter_taskname);
            viewHolder.divider = convertView.findViewById(R.id.diliver_top);
            convertView.setTag(viewHolder);
            viewHolder.title.setText(item.groupTitle);

            // The divider line above the title is hidden only for the row at position 0, so the
            // list does not open with a line.
            if (groupPosition == 0){
                viewHolder.divider.setVisibility(View.GONE);
            }else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        // This is a separate if from the divider check, but a divider row matches none of the
        // branches below, so its view is returned unchanged.
        if (item.type == ListItem.TYPE_SHARE) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_taskcenter_collapse, null);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_taskcenter_collapse);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_taskcenter_logo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_taskcenter_taskname);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_taskcenter_price);
            viewHolder.state = (TextView) convertView.findViewById(R.id.tv_taskcenter_state);
            viewHolder.position = groupPosition;
            convertView.setTag(viewHolder);

            boolean finish;
            // Handles both task classes, although buildItems only assigns the share type to daily
            // tasks.
            if (item.data instanceof TaskListEntity.ResponseStatus.DailyTask) {
                TaskListEntity.ResponseStatus.DailyTask task = (TaskListEntity.ResponseStatus.DailyTask) item.data;
                viewHolder.title.setText(task.name);
                viewHolder.price.setText("+" + task.wealth);
                viewHolder.logo.setBackgroundResource(TaskListEntity.RESOURCE.getmRes(task.tid));
                // A task counts as finished only when the count equals the maximum exactly; for
                // example, 2 of 3 is not finished.
                finish = task.currentCount == task.maxCount;
            } else {
                TaskListEntity.ResponseStatus.NoviceTask task = (TaskListEntity.ResponseStatus.NoviceTask) item.data;
                viewHolder.title.setText(task.name);
                viewHolder.price.setText("+" + task.wealth);
                viewHolder.logo.setBackgroundResource(TaskListEntity.RESOURCE.getmRes(task.tid));
                finish = task.currentCount == task.maxCount;
            }
            // The arrow image follows the current expansion state that the list passes in.
            if (isExpanded) {
                viewHolder.arrow.setImageResource(R.drawable.ic_taskcenter_arrow_down);
            } else {
                viewHolder.arrow.setImageResource(R.drawable.ic_taskcenter_arrow);
            }

            // A finished row hides the arrow and installs no click listener on the fresh view, so
            // it cannot be toggled from the arrow.
            if (finish){
                viewHolder.arrow.setVisibility(View.INVISIBLE);
                viewHolder.state.setVisibility(View.VISIBLE);
            }else {
                viewHolder.state.setVisibility(View.GONE);
                viewHolder.arrow.setVisibility(View.VISIBLE);
                // The holder is the listener, and it carries this row's position so onClick can
                // find the item.
                viewHolder.arrow.setOnClickListener(viewHolder);
            }
        }else if (item.type == ListItem.TYPE_KAOTI){
            // Kaoti rows use their own layout, which has an extra progress text.
            convertView = inflater.inflate(R.layout.layout_taskcenter_collapse2, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_taskcenter_collapse);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_taskcenter_logo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_taskcenter_taskname);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_taskcenter_price);
            viewHolder.process = (TextView) convertView.findViewById(R.id.tv_taskcenter_process);
            viewHolder.state = (TextView) convertView.findViewById(R.id.tv_taskcenter_state);
            viewHolder.position = groupPosition;
            convertView.setTag(viewHolder);
            // The cast holds because buildItems creates kaoti rows only from daily tasks.
            TaskListEntity.ResponseStatus.DailyTask task = (TaskListEntity.ResponseStatus.DailyTask) item.data;
            viewHolder.price.setText("+" + task.wealth);
            viewHolder.title.setText(task.name);
            viewHolder.logo.setBackgroundResource(TaskListEntity.RESOURCE.getmRes(task.tid));
            if (isExpanded) {
                viewHolder.arrow.setImageResource(R.drawable.ic_taskcenter_arrow_down);
            } else {
                viewHolder.arrow.setImageResource(R.drawable.ic_taskcenter_arrow);
            }
            // Same exact-equality finish rule as the share row.
            boolean isFinish = task.currentCount == task.maxCount;
            if (isFinish){
                viewHolder.arrow.setVisibility(View.INVISIBLE);
                viewHolder.state.setVisibility(View.VISIBLE);
            }else {
                viewHolder.state.setVisibility(View.GONE);
                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.arrow.setOnClickListener(viewHolder);
            }

            // The progress text is only shown to logged-in users
            boolean isLogin = SapiAccountManager.getInstance().isLogin();
            RelativeLayout.LayoutParams lp;
            // Rules are added to the params of a freshly inflated view, so they do not pile up
            // across rebinds. When logged out, the price anchors to the arrow in place of the
            // hidden progress text.
            if (!isLogin) {
                lp = (RelativeLayout.LayoutParams) viewHolder.price.getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_taskcenter_collapse);
                viewHolder.process.setVisibility(View.GONE);
            } else {
                lp = (RelativeLayout.LayoutParams) viewHolder.price.getLayoutParams();
                lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_taskcenter_process);
                viewHolder.process.setVisibility(View.VISIBLE);
            }
            // The text is set even when hidden; for example, 1 of 3 shows as "1/3".
            viewHolder.process.setText(task.currentCount + "/" + task.maxCount);
            // The kaoti row hides its bottom divider, while button rows show theirs.
            convertView.findViewById(R.id.view_taskcenter_divider).setVisibility(View.GONE);
        }else if (item.type == ListItem.TYPE_BUTTON){
            convertView = inflater.inflate(R.layout.layout_taskcenter_button, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_taskcenter_taskname);
            viewHolder.state = (TextView) convertView.findViewById(R.id.tv_taskcenter_state);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_taskcenter_price);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_taskcenter_logo);
            convertView.setTag(viewHolder);

            // Shown by default; only one novice task below hides it again.
            convertView.findViewById(R.id.view_taskcenter_divider).setVisibility(View.VISIBLE);

            boolean finish = false;
            if (item.data instanceof TaskListEntity.ResponseStatus.DailyTask){
                TaskListEntity.ResponseStatus.DailyTask task = (TaskListEntity.ResponseStatus.DailyTask) item.data;
                viewHolder.title.setText(task.name);
                viewHolder.price.setText("+" + task.wealth);
                viewHolder.logo.setBackgroundResource(TaskListEntity.RESOURCE.getmRes(task.tid));
                finish = task.currentCount == task.maxCount;
            }else {
                TaskListEntity.ResponseStatus.NoviceTask task = (TaskListEntity.ResponseStatus.NoviceTask) item.data;
                viewHolder.title.setText(task.name);
                viewHolder.price.setText("+" + task.wealth);
                viewHolder.logo.setBackgroundResource(TaskListEntity.RESOURCE.getmRes(task.tid));
                finish = task.currentCount == task.maxCount;
                // A novice task with the INVITE_SUC tid hides the divider under its row.
                if (task.tid == TaskListEntity.RESOURCE.INVITE_SUC.getmTId()){
                    convertView.findViewById(R.id.view_taskcenter_divider).setVisibility(View.GONE);
                }
            }
            // The label text switches between the finished and to-do strings.
            viewHolder.state.setText(finish ? "已完成" : "去完成");

            if (finish){
                // Only finished labels get their background replaced, with the color_00000000
                // resource.
                viewHolder.state.setBackgroundColor(context.getResources().getColor(R.color.color_00000000));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChildrenCount limits children to share and kaoti rows, so only those two cases reach
        // here.
        ListItem item = items.get(groupPosition);
        if (items.get(groupPosition).type == ListItem.TYPE_SHARE) {
            convertView = inflater.inflate(R.layout.layout_taskcenter_child_collapse, null);
            TextView text = (TextView) convertView.findViewById(R.id.tv_taskcenter_tip);
            text.setText(context.getText(R.string.taskcenter_share_tip));
        } else {
            convertView = inflater.inflate(R.layout.layout_taskcenter_child_collapse, null);
            TextView text = (TextView) convertView.findViewById(R.id.tv_taskcenter_tip);
            String tip = context.getString(R.string.taskcenter_kaoti_tip);
            // Valid only for kaoti rows, which buildItems creates only from daily tasks.
            TaskListEntity.ResponseStatus.DailyTask task = (TaskListEntity.ResponseStatus.DailyTask) item.data;
            // The tip resource is a format string that takes the reward first and the maximum
            // count second.
            String str = String.format(tip, task.wealth, task.maxCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc786a));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc786a));

            // Highlight the two numbers at their fixed offsets in the formatted tip
            builder.setSpan(colorSpan1, 11, String.valueOf(task.wealth).length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first span starts at index 11 and covers the reward's digits; with wealth 20 it
            // covers indexes 11 to 13. The second span is counted back from the end; with a
            // 30-character string and maxCount 5, start is 30 - 1 - 5 = 24 and end is 25.
            int start = str.length() - String.valueOf(task.maxCount).length() - 5;
            int end   = String.valueOf(task.maxCount).length() + start;
            builder.setSpan(colorSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(builder);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only the share child can be selected; the kaoti tip is display-only.
        if (items.get(groupPosition).type == ListItem.TYPE_SHARE) {
            return true;
        }

        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Kaoti and share rows always have exactly one child, and every other type, dividers
        // included, has none.
        if (items.get(groupPosition).type == ListItem.TYPE_SHARE ||
                items.get(groupPosition).type == ListItem.TYPE_KAOTI) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * One flat row type covering dividers and tasks; type holds one of the four constants below.
     */
    public class ListItem {
        public final static int TYPE_DIVIDER = 1;
        public final static int TYPE_BUTTON = 2;
        public final static int TYPE_SHARE = 3;
        public final static int TYPE_KAOTI = 4;
        public int type;
        /**
         * Holds a DailyTask or NoviceTask for task rows and stays null for dividers.
         */
        public Object data;

        /**
         * Set only on divider rows.
         */
        public String groupTitle;
    }

    /**
     * Holds the views of one inflated row and also acts as the arrow's click listener for share
     * and kaoti rows.
     */
    class ViewHolder implements View.OnClickListener{
        private ImageView arrow;
        private ImageView logo;
        private TextView title;
        private TextView price;
        private TextView process;
        /**
         * Set only for share and kaoti rows, the only rows that register this holder as a
         * listener.
         */
        private int position;
        private View divider;
        private TextView state;

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_taskcenter_collapse:
                    // Reads the row at the position captured when the view was built, so it
                    // reflects the items list as it is at click time.
                    ListItem item = items.get(position);
                    if (item.data instanceof TaskListEntity.ResponseStatus.DailyTask){
                        TaskListEntity.ResponseStatus.DailyTask task = (TaskListEntity.ResponseStatus.DailyTask) item.data;
                        reportItemClick(task.tid, task.name);
                    }else {
                        TaskListEntity.ResponseStatus.NoviceTask task = (TaskListEntity.ResponseStatus.NoviceTask) item.data;
                        reportItemClick(task.tid, task.name);
                    }


                    // Toggles on the list view stored by bindData, since the arrow handles the
                    // click rather than the list's own group click.
                    if (listView.isGroupExpanded(position)){
                        listView.collapseGroup(position);
                    }else {
                        listView.expandGroup(position);
                    }
                    break;
            }
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    /**
     * Sends the task id and name as the two common parameters of the item-click event.
     */
    public void reportItemClick(int taskId, String taskName){
        // Any exception while building or sending the event is printed and swallowed, so a failed
        // report never interrupts the expand or collapse that follows it in onClick.
        try {
            JSONObject args = new JSONObject();
            args.put("ctj_common_param_1", taskId);
            args.put("ctj_common_param_2", taskName);
            StatisticsUtils.onEventWithJson("TaskCenterActivityItemClickPv", "任务列表item点击次数", NLogConstants.param3306, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
