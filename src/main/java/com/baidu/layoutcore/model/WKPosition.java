/*
 * Immutable triple of file, paragraph and word indexes set in the constructor; toString joins them
 * with colons, so indexes 2, 5 and 10 print as "2:5:10".
 */
package com.baidu.layoutcore.model;

public class WKPosition {

	public int getFileIndex() {
		return mFileIndex;
	}

	public int getParagraphIndex() {
		return mParagraphIndex;
	}

	public int getWordIndex() {
		return mWordIndex;
	}

    private int mFileIndex;
	private int mParagraphIndex;
	private int mWordIndex;

	public WKPosition(int fileIndex, int paragraphIndex, int wordIndex) {
		mFileIndex = fileIndex;
		mParagraphIndex = paragraphIndex;
		mWordIndex = wordIndex;
	}

    @Override
    public String toString() {
        return mFileIndex + ":" + mParagraphIndex + ":" + mWordIndex;
    }
}
