package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the share SDK's entry point (the vendor SDK and the target apps cannot be had; see
 * README). A share to a known target with a title, text, link or image is recorded in
 * {@link #shared()} and reported complete through the listener, with the target, link and
 * request type in the response; an unknown target or empty content is reported as an error.
 */
public class SocialShare {
    private static SocialShare instance;
    private static final List<JSONObject> SHARED = new ArrayList<JSONObject>();

    private final Context context;
    private View parentView;

    private SocialShare(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare(context);
        }
        return instance;
    }

    /** The view the share UI attaches to (used by the WeChat targets). */
    public void setParentView(View view) {
        parentView = view;
    }

    public void share(ShareContent content, String mediaType, IBaiduListener listener) {
        MediaType type = MediaType.fromString(mediaType);
        if (type == null) {
            listener.onError(new BaiduException("unknown media type: " + mediaType));
            return;
        }
        if (content == null || (content.getTitle() == null && content.getContent() == null
                && content.getLinkUrl() == null && content.getImageData() == null)) {
            listener.onError(new BaiduException("empty share content"));
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("mediatype", type.toString());
            response.put("title", content.getTitle());
            response.put("url", content.getLinkUrl());
            response.put("image", content.getImageData() != null);
            response.put("requesttype", content.requestType(type.toString()));
        } catch (JSONException e) {
            listener.onError(new BaiduException(e.getMessage()));
            return;
        }
        synchronized (SHARED) {
            SHARED.add(response);
        }
        listener.onComplete(response);
    }

    /** What has been shared in this process, oldest first. */
    public static List<JSONObject> shared() {
        synchronized (SHARED) {
            return new ArrayList<JSONObject>(SHARED);
        }
    }
}
