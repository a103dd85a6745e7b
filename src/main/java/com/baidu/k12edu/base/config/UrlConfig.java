package com.baidu.k12edu.base.config;

import java.io.File;

/**
 * Endpoints on the API host of UrlConstants that it does not list.
 */
public class UrlConfig {
    public static final String HISTORY_PAPER_URL = UrlConstants.BASE_PATH + File.separator + "paper/history?";
}
