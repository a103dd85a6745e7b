/*
 * File filter that accepts only names ending in .gif, a case-sensitive match; the loader uses it
 * to list cached GIF splash files.
 */
package com.baidu.k12edu.page.splash.splashimage;

import java.io.File;
import java.io.FileFilter;

class GifFileFilter implements FileFilter {

    final SplashImageLoader owner;

    GifFileFilter(SplashImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".gif");
    }

}
