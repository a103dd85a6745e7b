package com.baidu.k12edu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in the phone's browser.
 */
public class BrowserHelper {

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLocal(Context context, String url) {
        openInBrowser(context, url);
    }
}
