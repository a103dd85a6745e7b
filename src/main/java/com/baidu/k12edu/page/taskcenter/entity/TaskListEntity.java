/*
 * Models the task-center response that fastjson fills in: a status part with a code and message,
 * and a data part holding today's wealth totals plus daily and novice task lists. The RESOURCE
 * enum pairs each task id with a drawable, and the lookup and grant methods match list entries by
 * comparing their tid with an enum constant's id. grantReward changes the parsed data in place,
 * advancing one task's progress and today's earned wealth, so later reads of the same object show
 * the grant.
 */
package com.baidu.k12edu.page.taskcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.k12edu.R;

import java.util.List;

public class TaskListEntity {

  /**
   * 任务详细信息
   */
  @JSONField(name = "data")
  public ResponseStatus data;

  /**
   * 任务结果返回值
   */
  @JSONField(name = "status")
  public ResponseStatus2 status;

  public static class ResponseStatus {
    /**
     * 今日最多可得wealth
     */
    @JSONField(name = "wealthCanGetOnToday")
    public int wealthCanGetOnToday;
    /**
     * 今日已获得wealth
     */
    @JSONField(name = "wealthHasGetOnToday")
    public int wealthHasGetOnToday;
    /**
     * 当前拥有的wealth数量
     */
    @JSONField(name = "myWealth")
    public String myWealth;
    /**
     * 未完成的每日任务数量
     */
    @JSONField(name = "remainCount")
    public int remainCount;
    /**
     * 每日任务列表
     */
    @JSONField(name = "dailyTask")
    public List<DailyTask> dailyTasks;
    /**
     * 新手任务列表
     */
    @JSONField(name = "noviceTask")
    public List<NoviceTask> noviceTasks;

    public static class DailyTask {
      /**
       * 任务ID
       */
      @JSONField(name = "tid")
      public int tid;
      /**
       * 任务名称
       */
      @JSONField(name = "name")
      public String name;
      /**
       * 当前完成层度
       */
      @JSONField(name = "currentCount")
      public int currentCount;
      /**
       * 最大可完成数量
       */
      @JSONField(name = "maxCount")
      public int maxCount;
      /**
       * 完成该任务可以获取到的财富
       */
      @JSONField(name = "wealth")
      public int wealth;
    }
    public static class NoviceTask {
      /**
       * 任务ID
       */
      @JSONField(name = "tid")
      public int tid;
      /**
       * 任务名称
       */
      @JSONField(name = "name")
      public String name;
      /**
       * 当前完成层度
       */
      @JSONField(name = "currentCount")
      public int currentCount;
      /**
       * 最大可完成数量
       */
      @JSONField(name = "maxCount")
      public int maxCount;
      /**
       * 完成该任务可以获取到的财富
       */
      @JSONField(name = "wealth")
      public int wealth;
    }
    /**
     * Linear scan that returns the first daily task whose tid equals the constant's id, or null
     * when none matches.
     */
    public DailyTask findDailyTask(RESOURCE resource) {
      List<DailyTask> list  = dailyTasks;
      for (DailyTask task : list) {
        if (task.tid == resource.getmTId()) {
          return task;
        }
      }
      return null;
    }

    /**
     * Same id match as findDailyTask, but over the novice list.
     */
    public NoviceTask findNoviceTask(RESOURCE resource) {
      List<NoviceTask> list  = noviceTasks;
      for (NoviceTask task : list) {
        if (task.tid == resource.getmTId()) {
          return task;
        }
      }
      return null;
    }

    // 增加任务进度与今日已得财富, 返回本次获得的财富值; 未找到可完成的任务时返回0
    public int grantReward(RESOURCE resource, int rewardCount) {
      int reward = 0;
      if (dailyTasks != null) {
        for (DailyTask task : dailyTasks) {
          if (task.tid == resource.getmTId()) {
            // A matching daily task that is already full stops the daily scan without any reward,
            // and the novice list is then still searched for the same id.
            if (task.currentCount == task.maxCount) {
              break;
            }
            // The reward is the task's wealth times rewardCount, and this full amount is returned
            // even when the progress or today's total below is capped.
            reward = task.wealth * rewardCount;
            // Progress is capped at maxCount; for example, currentCount 2, maxCount 3 and
            // rewardCount 2 gives 3, not 4.
            task.currentCount = task.currentCount + rewardCount >= task.maxCount ? task.maxCount : task.currentCount + rewardCount;
            // Today's total is capped at wealthCanGetOnToday; for example, 40 plus a reward of 10
            // with a limit of 45 stores 45.
            wealthHasGetOnToday = wealthHasGetOnToday + reward >= wealthCanGetOnToday ? wealthCanGetOnToday : wealthHasGetOnToday + reward;
            return reward;
          }
        }
      }
      if (noviceTasks != null) {
        for (NoviceTask task : noviceTasks) {
          if (task.tid == resource.getmTId()) {
            if (task.currentCount == task.maxCount) {
              break;
            }
            reward = task.wealth * rewardCount;
            task.currentCount = task.currentCount + rewardCount >= task.maxCount ? task.maxCount : task.currentCount + rewardCount;
            wealthHasGetOnToday = wealthHasGetOnToday + reward >= wealthCanGetOnToday ? wealthCanGetOnToday : wealthHasGetOnToday + reward;
            return reward;
          }
        }
      }
      // Reached when no id matches, or when every match was already full.
      return 0;
    }
  }

  public static class ResponseStatus2 {
    /**
     * 结果
     */
    @JSONField(name = "code")
    public int code;
    /**
     * 返回的提示语
     */
    @JSONField(name = "msg")
    public String msg;
  }

  /**
   * Each constant passes its task id first and its drawable second; the daily-style ids start at
   * 1001 and the others at 2001.
   */
  public static enum RESOURCE {
    CHECK (1001, R.drawable.ic_taskcenter_checkin),
    INVITE (1002, R.drawable.ic_taskcenter_invite),
    SHARE (1003, R.drawable.ic_taskcenter_share),
    KAOTI (1004, R.drawable.ic_taskcenter_kaoti),
    LOGIN (2001, R.drawable.ic_taskcenter_login),
    INFO (2002, R.drawable.ic_taskcenter_info),
    NOTE (2003, R.drawable.ic_taskcenter_note),
    MEIWEN (2004, R.drawable.ic_taskcenter_meiwen),
    CIRCLE (2005, R.drawable.ic_taskcenter_circle),
    REMARK (2006, R.drawable.ic_taskcenter_evaluate),
    INVITE_SUC (2007, R.drawable.ic_taskcenter_invite_ok);

    private int iconRes;
    private int taskId;

    private RESOURCE(int task, int res) {
      iconRes = res;
      taskId = task;
    }

    public int getmTId() {
      return taskId;
    }

    /**
     * An unknown id falls back to CHECK's icon, so a drawable is always returned.
     */
    public static int getmRes(int task) {
      for (RESOURCE res : RESOURCE.values()) {
        if (res.taskId == task) {
          return res.iconRes;
        }
      }
      return RESOURCE.CHECK.iconRes;
    }

    /**
     * An unknown id resolves to CHECK rather than null.
     */
    public static RESOURCE getTask(int task) {
      for (RESOURCE res : RESOURCE.values()) {
        if (res.taskId == task) {
          return res;
        }
      }
      return RESOURCE.CHECK;
    }

  }

}
