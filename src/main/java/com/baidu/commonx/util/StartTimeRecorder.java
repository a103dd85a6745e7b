package com.baidu.commonx.util;

/**
 * The start-up timing of TimeRecorder, under the name the splash screen uses.
 */
public class StartTimeRecorder extends TimeRecorder {
}
