package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the vendor's feedback SDK core (its feedback service cannot be had; see README):
 * the entry point. clientid is this device's id at the feedback service ("" until
 * DataFetcher.fetchClientId got one).
 */
public class UfoSDK {
    public static String clientid = "";
    static String userName;
    static int textColor = 0xff000000;
    static int rightBtnTextColor = 0xff000000;

    /** The FAQ screen, where the user reads answers and opens feedback. */
    public static Intent getStartFaqIntent(Context context) {
        return new Intent().setClassName(context, "com.baidu.ufosdk.ui.FeedbackFaqActivity");
    }

    public static void setTextColor(int color) {
        textColor = color;
    }

    public static void setRightBtnTextColor(int color) {
        rightBtnTextColor = color;
    }

    /** The user name sent with feedback. */
    public static void setCurrentUserName(String name) {
        userName = name;
    }

    public static String getCurrentUserName() {
        return userName;
    }
}
