/*
 * Opens MainActivity as a new task for TYPE_MAIN pushes, posted by PushRouter to the main looper.
 * isNavigable still reports this type as not navigable.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.MainActivity;

class OpenMainRunnable implements Runnable {
    final PushRouter dis;

    OpenMainRunnable(PushRouter dis) {
        this.dis = dis;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), MainActivity.class);
        // NEW_TASK is required because the application context is not an activity.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
