/*
 * Starts a cover load for a paper through one NewYucePaperManager that all calls share. Each call
 * passes the fixed coverType and wraps the caller's listener in a CoverLoadCallback, so the caller
 * gets a yes/no result.
 */
package com.baidu.k12edu.page.paper.papercover.cover;

import com.baidu.k12edu.page.paper.newyucepaper.manager.NewYucePaperManager;
import com.baidu.k12edu.page.paper.papercover.listener.PaperCoverListener;

public class CoverLoader {

    public final static String coverType = "dujia";

    private static NewYucePaperManager paperLoader;

    static {
        paperLoader = new NewYucePaperManager();
    }

    public static void loadCover(String paperId, PaperCoverListener coverListener) {
        paperLoader.loadCover(paperId, coverType, new CoverLoadCallback(coverListener));
    }

}
