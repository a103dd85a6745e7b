/*
 * Opens MainActivity as a new task and selects a tab. The tab value comes from the
 * DesTabViewEntity that PushRouter parsed out of the push destination for TYPE_TAB.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.push.data.DesTabViewEntity;

class OpenTabRunnable implements Runnable {
    final PushRouter dis;
    /**
     * Parsed by dispatch before construction. run reads only its tab field.
     */
    final DesTabViewEntity entity;

    OpenTabRunnable(PushRouter dis, DesTabViewEntity entity) {
        this.dis = dis;
        this.entity = entity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), MainActivity.class);
        // The payload's tab value is passed as is, with no range check in this code.
        intent.putExtra("tab_position", entity.tab);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
