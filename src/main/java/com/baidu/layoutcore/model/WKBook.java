/*
 * Builds a book URI from a shared static prefix plus the book id, and generates file paths
 * numbered from 1.
 */
package com.baidu.layoutcore.model;

public class WKBook {
    /**
     * Static and mutable; a change affects only books constructed afterwards.
     */
    public static String mPreUri = "bdjson://yuedu.baidu.com/";

    public String mUri;

    public String mFilePreUri = "";

    public String mFileExt = ".json";//default json ext

    public String mTitle = "";
    public String mSubTitle = "";

    public WKBook(int fileCount, String bid) {
        mUri = mPreUri + bid;
        mFiles = new String[fileCount];
    }

    public WKBook(String bid) {
        mUri = mPreUri + bid;
    }

    /**
     * Needs the counted constructor, since otherwise mFiles is null. With prefix "dir" and two
     * files it yields "dir/1.json" and "dir/2.json".
     */
    public void initFiles() {
        for (int i = 0; i < mFiles.length; i++) {
            mFiles[i] = mFilePreUri + "/" + (i + 1) + mFileExt;
        }
    }

    public String[] mFiles;

    public int[] mJsonIndexs;


    public String mLocalPath = "";

    public String mExtra = "";
}
