package com.baidu.two.activityutil;

/**
 * Posted first on the record thread when an activity is destroyed: records the views kept for it.
 */
class ActivityDestroyTask implements Runnable {
    final ActivityUtilAgent2 agent;

    ActivityDestroyTask(ActivityUtilAgent2 agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.flushViews();
    }
}
