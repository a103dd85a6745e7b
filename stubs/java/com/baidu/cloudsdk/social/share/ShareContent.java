package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;

/**
 * Stand-in for the share SDK's share content (see README): title, text, link and image of one
 * share, with the per-target request types the callers set.
 */
public class ShareContent {
    private final String title;
    private final String content;
    private final String linkUrl;
    private Bitmap imageData;
    private int wxMediaObjectType;
    private int qqRequestType;
    private int qzoneRequestType;

    public ShareContent(String title, String content, String linkUrl) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setWXMediaObjectType(int type) {
        wxMediaObjectType = type;
    }

    public void setQQRequestType(int type) {
        qqRequestType = type;
    }

    public void setQZoneRequestType(int type) {
        qzoneRequestType = type;
    }

    /** The request type set for the given target (0 when none was set). */
    int requestType(String mediaType) {
        if (mediaType.startsWith("weixin")) {
            return wxMediaObjectType;
        }
        return "qzone".equals(mediaType) ? qzoneRequestType : "qqfriend".equals(mediaType) ? qqRequestType : 0;
    }
}
