package com.baidu.k12edu.push;

import com.baidu.k12edu.base.EducationApplication;

/**
 * Shows a received push as a notification, through PushNotificationHelper (PushReceiver2's way of
 * posting a push it does not store).
 */
public class PushNotifier {

    private static PushNotifier instance;

    public static synchronized PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    public void show(String title, String content) {
        PushModel push = new PushModel();
        push.id = PushManager.getInstance().nextPushId();
        push.title = title;
        push.content = content;
        PushNotificationHelper.showNotification(EducationApplication.getInstance(), push);
    }
}
