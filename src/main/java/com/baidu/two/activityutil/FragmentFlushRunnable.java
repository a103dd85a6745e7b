/*
 * Runnable that calls flushViews on the agent given at construction, each time it runs.
 */
package com.baidu.two.activityutil;

class FragmentFlushRunnable implements Runnable {
    final ActivityUtilAgent2 agent;

    FragmentFlushRunnable(ActivityUtilAgent2 agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.flushViews();
    }
}
