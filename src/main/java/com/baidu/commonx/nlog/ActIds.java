package com.baidu.commonx.nlog;

/**
 * Act ids of the English topic screens. Their numeric codes are unknown, so each is sent as its
 * own name.
 */
public class ActIds {
    public static final String ENGLISH_TOPIC_EXAM_CLICK = "ENGLISH_TOPIC_EXAM_CLICK";
    public static final String ENGLISH_TOPIC_GRAMMER_CLICK = "ENGLISH_TOPIC_GRAMMER_CLICK";
    public static final String KAODIAN_LEVEL_2_CLICK_PV = "KAODIAN_LEVEL_2_CLICK_PV";
}
