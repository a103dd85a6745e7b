/*
 * Web view for the estimate pages whose constructor appends "miti" to the default user agent
 * string, with no separator.
 */
package com.baidu.k12edu.page.gufen;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.baidu.k12edu.base.BaseWebview;

public class GufenWebView extends BaseWebview {

    public GufenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebSettings settings = this.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + "miti");
    }
}
