/*
 * Opens CuotiActivity as a new task from the application context. PushRouter creates it only for
 * logged-in users and posts it to the main looper.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.personal.CuotiActivity;

class OpenCuotiRunnable implements Runnable {
    final PushRouter dis;

    OpenCuotiRunnable(PushRouter dis) {
        this.dis = dis;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), CuotiActivity.class);
        // NEW_TASK is required because the application context is not an activity.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
