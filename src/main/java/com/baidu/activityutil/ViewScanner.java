/*
 * Runs a full scan of the resumed activity on the agent's background thread. It first asks the
 * main thread to remove the layout listener, clears cached records if a pause happened, and
 * rebuilds the fragment records for the content view. It then walks the content tree from its
 * cached or new root record, and after that walks each newly visible fragment's tree separately.
 * Once the scan has started, the finally block posts the listener re-add even after an early
 * return or an exception. Exceptions are only logged when they carry a message.
 */
package com.baidu.activityutil;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.baidu.activityutil.helper.FragmentHelper;
import com.baidu.activityutil.model.ViewRecord;

class ViewScanner implements Runnable {

    final ActivityUtilAgent agent;

    ViewScanner(ActivityUtilAgent agent){
        this.agent = agent;
    }

    @Override
    public void run() {
        if(agent.activity != null){
            try{

                agent.mainHandler.post(new RemoveListenerTask(this));

                if(agent.paused){
                    agent.clearRecords();
                }
                synchronized(agent){
                    agent.paused = false;
                }

                //find fragment record
                FragmentHelper.clearFragmentRecord(agent.fragmentRecords);

                Window w = agent.activity.getWindow();
                if(w == null) return;
                View dv = w.getDecorView();
                if(dv == null)return;
                View rv = dv.getRootView();
                if(rv == null) return;
                View contentView = rv.findViewById(android.R.id.content);

                if(contentView == null)return;

                // Fragment records must be rebuilt before the walk, because traverseViewTree skips
                // every view that belongs to them.
                FragmentHelper.recordFragments(agent.activity, contentView, agent.fragmentRecords);

                ViewRecord root = null;
                if(agent.viewNodes.containsKey(contentView)){
                    root = agent.viewNodes.get(contentView);
                }else{
                    // A new root takes the activity name as prefix, so the identifiers of
                    // different activities differ from their first part.
                    root = ViewRecord.create(contentView, agent.activityName, "0");
                }
                if(root != null){
                    agent.traverseViewTree(agent.activity, root, false);
                }

                //record visible fragments
                agent.recordVisibleFragments(contentView);

            }catch (Exception e){
                if(e != null && !TextUtils.isEmpty(e.getMessage())){
                    e.printStackTrace();
                    Log.e(ActivityUtilAgent.TAG, e.getMessage());
                }
            }finally{
                agent.mainHandler.post(new AddListenerTask(this));
            }
        }
    }
}
