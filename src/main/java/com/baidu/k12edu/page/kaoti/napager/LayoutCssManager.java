/*
 * Caches the layout CSS text read from the assets file templates/layoutCssText.txt and shares it
 * through a lazily created static instance. setmCssText replaces the cached text that later
 * getCssText calls return.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.commonx.util.FileUtils;
import com.baidu.k12edu.base.EducationApplication;

public class LayoutCssManager {
    public static LayoutCssManager instance;
    private String cssText;

    public String getCssText() {
        return cssText;
    }

    public void setmCssText(String mCssText) {
        this.cssText = mCssText;
    }

    public LayoutCssManager() {
       // The asset is read in the constructor, so the first getInstance call carries the file I/O.
       this.cssText  = FileUtils.readAssetsFile(EducationApplication.getInstance(), "templates/layoutCssText.txt");
    }

    public static LayoutCssManager getInstance() {
        if (instance == null) {
            synchronized (LayoutCssManager.class) {
                instance = new LayoutCssManager();
            }
        }
        return instance;
    }
}
