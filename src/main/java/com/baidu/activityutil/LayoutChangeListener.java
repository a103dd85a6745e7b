/*
 * Turns layout passes of the resumed activity into full scans on the agent's background handler.
 * The first layout after resume posts a scan at once. Later layouts drop any pending full or list
 * scan and post a full scan 1000 ms later, so a burst of layouts produces one scan. Nothing is
 * posted while there is no activity or before the scan thread has created its handler.
 */
package com.baidu.activityutil;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityUtilAgent agent;

    LayoutChangeListener(ActivityUtilAgent agent){
        this.agent = agent;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        if(agent.activity != null){
            try{
                if(agent.scanHandler == null){
                    return;
                }
                if(agent.layoutPending){
                    agent.layoutPending = false;
                    agent.scanHandler.removeCallbacks(agent.scanTask);
                    agent.scanHandler.removeCallbacks(agent.scanRunnable);
                    agent.scanHandler.post(agent.scanTask);

                } else {

                    agent.scanHandler.removeCallbacks(agent.scanTask);
                    agent.scanHandler.removeCallbacks(agent.scanRunnable);
                    agent.scanHandler.postDelayed(agent.scanTask, 1000);
                }
            }catch (Exception e){}
        }
    }
}
