/*
 * Replays a map of condition keys to learned counts into the owner, calling recordWholeLearnCount
 * once for each entry.
 */
package com.baidu.k12edu.page.kaoti.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class EntryApplyTask implements Runnable {
    final HashMap entries;
    final RecordLearnDataManager owner;

    EntryApplyTask(RecordLearnDataManager owner, HashMap entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public void run() {
        // Iterates a copy, so later changes to the shared map do not disturb this loop.
        HashMap copyMap = new HashMap(entries);
        Set<Map.Entry<String, Integer>> entrySet = copyMap.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            String condition = entry.getKey();
            owner.recordWholeLearnCount(condition, entry.getValue());
        }

    }
}
