package com.baidu.k12edu.page.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.commonx.util.UrlUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;

public class UrlRouter extends CommonParams {
    private static UrlRouter instance = new UrlRouter();

    private UrlRouter() {
    }

    public static UrlRouter getInstance() {
        return instance;
    }

    /**
     * @Description: 处理url跳转
     */
    public void handleUrl(Context context, String from, String url) {

        // The URL must be non-null, because startsWith is called on it directly.
        if (url.startsWith("MITI://safari")) {
            //用系统浏览器打开
            try {
                Uri uri = Uri.parse(url);
                String mUrl = uri.getQueryParameter("url");
                mUrl = UrlUtils.decodeUrl(mUrl);
                if (!TextUtils.isEmpty(mUrl)) {
                    if (mUrl.indexOf("http://") < 0 && mUrl.indexOf("https://") < 0) {
                        mUrl = "http://" + mUrl;
                    }
                    // The stock browser component is tried first; if starting it throws, for
                    // example because that browser isn't installed, a plain VIEW intent lets the
                    // system choose a handler.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                        ComponentName component = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
                        intent.setComponent(component);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //跳转到古分
        } else if (url.startsWith("miti://")) {
            context.startActivity(new Intent(context, GufenActivity.class));
            //打开笔记
        } else if (url.startsWith("MITI://note")) {
            context.startActivity(new Intent(context, NewNoteListActivity.class));
        } else if (WebViewKeys.KEY_SUBJECT.equals(from)) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra(WebViewKeys.KEY_FROM, WebViewKeys.KEY_SUBJECT);
            context.startActivity(intent);
        }
    }
}
