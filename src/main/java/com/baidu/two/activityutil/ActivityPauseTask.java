package com.baidu.two.activityutil;

/**
 * Posted first on the record thread when an activity is paused: records the views kept for it.
 */
class ActivityPauseTask implements Runnable {
    final ActivityUtilAgent2 agent;

    ActivityPauseTask(ActivityUtilAgent2 agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.flushViews();
    }
}
