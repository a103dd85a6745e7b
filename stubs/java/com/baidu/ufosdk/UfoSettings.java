package com.baidu.ufosdk;

/**
 * Stand-in for the vendor's feedback SDK core (see README): the look of its screens and the
 * feedback channel.
 */
public class UfoSettings {
    public static int feedbackChannel;
    public static int backgroundColor = 0xfff5f5f5;
    public static int titleTextColor = 0xff333333;
    public static int myFeedbackTextColor = 0xff333333;
    public static int feedbackTextColor = 0xffffffff;
    /** The FAQ screen while it is open. */
    public static Object faqReference;
}
