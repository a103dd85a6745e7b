/*
 * Routes layout-engine events to a DetailRootView: 10110 events draw a resource, 10050 events
 * store the extension string, and any other type is ignored.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import com.baidu.layoutcore.model.EventHandler;

import java.util.Hashtable;

class EventDispatcher2 implements EventHandler {

    final DetailRootView rootView;

    EventDispatcher2(DetailRootView rootView) {
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(int type, Object param) {
        Hashtable<Integer, Object> parameter = (Hashtable<Integer, Object>) param;
        if (10110 == type) {
            // With no layout manager, as KaotiDetailRootView creates it, every resource event is
            // drawn.
            if (rootView.layoutManager == null
                    || rootView.layoutManager.getDrawReadyState((Integer) parameter.get(10020))) {
                rootView.drawResource(parameter);
            }
        } else if (10050 == type) {
            rootView.extension = (String) parameter.get(10290);
        }
    }

}
