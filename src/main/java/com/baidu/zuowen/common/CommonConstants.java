/*
 * Holds shared key names, the test-server switch and cache directory paths. The paths are worked
 * out once, when the class loads, from external storage and the application cache directory. The
 * static fields initialise top to bottom, so each derived directory is declared after the parent
 * it extends. The first access to this class, including ApiUrls reading useTestServer, needs the
 * application instance to exist.
 */
package com.baidu.zuowen.common;

import android.os.Environment;

import com.baidu.k12edu.base.EducationApplication;

import java.io.File;

public class CommonConstants {
    public static final String imageUrlKey = "imageUrl";
    public static final String linkUrlKey = "linkUrl";
    public static final String contentKey = "content";
    public static final String titleKey = "title";
    public static final String fromKey = "from";
    public static final String bbsKey = "bbs";
    public static final String attachmentKey = "attachment";
    /**
     * A compile-time constant, so code guarded by it is fixed when compiled rather than at run
     * time.
     */
    public static final boolean debugEnabled = false;
    public static final String appDirName = "zuowen";
    /**
     * Only this field can change at run time. ApiUrls' base-URL methods read it on each call, but
     * its *Url constants keep the value seen when ApiUrls loaded.
     */
    public static boolean useTestServer = false;

    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String externalZuowenDir = externalStoragePath + File.separator + appDirName;

    /**
     * If getInstance() returns null the first time this class loads, initialisation fails. Every
     * field here then becomes unusable.
     */
    public static final String cacheDirPath = EducationApplication.getInstance().getCacheDir().getPath();
    public static final String myCollectCompositionDir = cacheDirPath + File.separator + "mycollect" + File.separator + "composition";
    public static final String myCollectSubjectDir = cacheDirPath + File.separator + "mycollect" + File.separator + "subject";
    public static final String myCollectMaterialDir = cacheDirPath + File.separator + "mycollect" + File.separator + "material";
    public static final String userInfoDir = cacheDirPath + File.separator + "userinfo";
    public static final String imageDir = cacheDirPath + File.separator + "image";
    public static final String commonDataDir = cacheDirPath + File.separator + "commondata";
    public static final String homeDir = cacheDirPath + File.separator + "home";
    public static final String materialDir = cacheDirPath + File.separator + "material";

    /**
     * Second-level paths build on the parents above. For example, commonBaseDataDir is the cache
     * dir plus "commondata" and then "commonbasedata", joined with File.separator.
     */
    public static final String commonBaseDataDir = commonDataDir + File.separator + "commonbasedata";
    public static final String userBaseInfoDir = userInfoDir + File.separator + "userbaseinfo";
    public static final String compositionListDir = myCollectCompositionDir + File.separator + "compositionlist";
    public static final String subjectListDir = myCollectSubjectDir + File.separator + "subjectlist";
    /**
     * The value is a directory name on disk; changing it points at a new, empty directory.
     */
    public static final String materialListDir = myCollectMaterialDir + File.separator + "materialist";

    public static final String homeInfoDir = homeDir + File.separator + "homeinfo";
    public static final String materialTabDir = materialDir + File.separator + "materialtab";

    /**
     * Aliases that hold the same strings as myCollectCompositionDir and myCollectMaterialDir.
     */
    public static final String compositionCollectDir = myCollectCompositionDir;
    public static final String materialCollectDir = myCollectMaterialDir;
}
