package com.baidu.k12edu.event;

import com.baidu.k12edu.user.model.UserInfo;

/**
 * Posted when the user's info has been fetched again; the pages that show it refresh from it.
 */
public class UserInfoEvent extends BaseEvent {
    public final UserInfo userInfo;

    public UserInfoEvent(Class<?> eventClass, UserInfo userInfo) {
        super(eventClass);
        this.userInfo = userInfo;
    }
}
