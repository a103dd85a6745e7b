package com.baidu.cloudsdk.social.core;

/**
 * Stand-in for the share SDK's share targets (see README). toString() is the name that callers
 * compare and pass to SocialShare.share.
 */
public enum MediaType {
    QQFRIEND("qqfriend"), QZONE("qzone"), SINAWEIBO("sinaweibo"), WEIXIN("weixin"),
    WEIXIN_FRIEND("weixin_friend"), WEIXIN_TIMELINE("weixin_timeline");

    private final String name;

    MediaType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The target with the given name (ignoring case), or null. */
    public static MediaType fromString(String name) {
        for (MediaType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
