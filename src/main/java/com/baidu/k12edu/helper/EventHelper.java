package com.baidu.k12edu.helper;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.mobstat.StatService;

/**
 * 升级检查的统计：启动时的自动检查和关于页的手动检查
 */
public class EventHelper {

    /** 启动时自动检查更新 */
    public void init() {
        StatService.onEvent(EducationApplication.getInstance(), "autoCheckUpdate", "启动时检查更新");
    }

    /** 手动检查更新 */
    public void recordCheckUpdate() {
        StatService.onEvent(EducationApplication.getInstance(), "checkUpdate", "手动检查更新");
    }
}
