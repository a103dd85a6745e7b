/*
 * Holds a reading position in a book: a URI plus file, paragraph and word indexes, with optional
 * excerpt text and metadata. toString and parseBookmark convert it to and from
 * uri#file|paragraph|word[|content], with the content URL-encoded as UTF-8. equals, hashCode and
 * compareTo look only at the URI and the three indexes, so content, date and status never affect
 * equality.
 */
package com.baidu.layoutcore.model;

import android.os.Build;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKBookmark implements Serializable {
	/**
	 * Group 1 is the text before the first '#', groups 2 to 4 are the three indexes, and optional
	 * group 6 is the encoded content.
	 */
	private static Pattern bookmarkPattern = Pattern.compile("([^#]*)#([^|]*)\\|([^|]*)\\|([^|]*)(\\|([^|]*))?");

	private static final long serialVersionUID = 1L;

	public String mBookUri;
	public int mFileIndex;
	public int mParagraphIndex;
	public int mWordIndex;


	public int getFileIndex() {
		return mFileIndex;
	}
	public String getBookUri() {
		return mBookUri;
	}
	public int getParagraphIndex() {
		return mParagraphIndex;
	}
	public int getWordIndex() {
		return mWordIndex;
	}
	public String getContent() {
		return mContent;
	}

	public long getDate() {
		return mDate;
	}

	public int getFr() {
		return mFr;
	}

	public String getFrInfo() {
		return mFrInfo;
	}

	/**
	 * String.replace strips every occurrence of WKBook.mPreUri, not only a leading one.
	 */
	public String getBookId() {
		return mBookUri.replace(WKBook.mPreUri, "");
	}

	public boolean isIncorrect() {
		return (mFileIndex == 0 && mParagraphIndex == 0 && mWordIndex == 0) ;
	}
	public WKPosition getPosition() {
		return new WKPosition(mFileIndex, mParagraphIndex, mWordIndex);
	}

	public void setPosition(WKPosition position) {
		if(position != null) {
			mFileIndex = position.getFileIndex();
			mParagraphIndex = position.getParagraphIndex();
			mWordIndex = position.getWordIndex();
		}
	}

	/**
	 * Orders by URI, then by file, paragraph and word index, each taken as a difference; e.g.
	 * indexes 1|2|3 against 1|4|0 give 2 - 4 = -2. A null argument returns 1.
	 */
	public int compareTo(WKBookmark other) {
		if(other == null) {
			return 1;
		}
		int result = 0;
		result = mBookUri.compareTo(other.mBookUri);
		if (result == 0) {
			result = mFileIndex - other.mFileIndex;
			if (result == 0) {
				result = mParagraphIndex - other.mParagraphIndex;
				if (result == 0) {
					result = mWordIndex - other.mWordIndex;
				}
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof WKBookmark)) {
			return false;
		}
		return compareTo((WKBookmark)obj) == 0;
	}

	@Override
	public int hashCode() {
		// Mixes the same four fields that compareTo uses, so bookmarks that compare equal share a
		// hash.
		int result = mBookUri == null ? 0 : mBookUri.hashCode();
		result = 31 * result + mFileIndex;
		result = 31 * result + mParagraphIndex;
		result = 31 * result + mWordIndex;
		return result;
	}

	public WKBookmark(String bookUri) {
		mBookUri = bookUri;
	}

	public WKBookmark(String bookUri, int fileIndex, int paragraphIndex, int wordIndex) {
		super();
		mBookUri = bookUri;
		mFileIndex = fileIndex;
		mParagraphIndex = paragraphIndex;
		mWordIndex = wordIndex;
		mContent = "";
	}

	public WKBookmark(String bookUri, int fileIndex, int paragraphIndex, int wordIndex, String content) {
		super();
		mBookUri = bookUri;
		mFileIndex = fileIndex;
		mParagraphIndex = paragraphIndex;
		mWordIndex = wordIndex;
		mContent = content;
	}

	public WKBookmark(String bookUri, WKPosition position) {
		super();
		mBookUri = bookUri;
		mFileIndex = position.getFileIndex();
		mParagraphIndex = position.getParagraphIndex();
		mWordIndex = position.getWordIndex();
		mContent = "";
	}

	public WKBookmark(String bookUri, WKPosition position, String content) {
		super();
		mBookUri = bookUri;
		mFileIndex = position.getFileIndex();
		mParagraphIndex = position.getParagraphIndex();
		mWordIndex = position.getWordIndex();
		mContent = content;
	}

	@Override
	public String toString() {
		// Null and empty content both give the four-field form, which parses back with content "".
		// E.g. uri "u", indexes 1, 2, 3 and content "a b" give "u#1|2|3|a+b"; the encoder escapes
		// '|', so content cannot add fields.
		if (mContent == null || "".equals(mContent)) {
			return String.format("%s#%s|%s|%s", mBookUri, mFileIndex, mParagraphIndex, mWordIndex);
		} else {
			try {
				return String.format("%s#%s|%s|%s|%s", mBookUri, mFileIndex, mParagraphIndex, mWordIndex, URLEncoder.encode(mContent, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				return String.format("%s#%s|%s|%s", mBookUri, mFileIndex, mParagraphIndex, mWordIndex);
			}
		}
	}

	/**
	 * Returns null for null, empty or non-matching input; index text that is not numeric makes
	 * Integer.parseInt throw NumberFormatException out of this method.
	 */
	public static WKBookmark parseBookmark(String bookmarkString) {
		WKBookmark bm = null;
		if (bookmarkString == null || "".equals(bookmarkString)) {
			return bm;
		}
		Matcher matcher = bookmarkPattern.matcher(bookmarkString);
		if (matcher.find()) {
			String encoder = matcher.group(6);
			if (encoder == null) {
				bm = new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4)));
			} else {
				// If decoding fails, the bookmark is still built from the URI and indexes, with
				// content "".
				try {
					bm = new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
							Integer.parseInt(matcher.group(4)), URLDecoder.decode(encoder, "utf-8"));
				} catch (Exception e) {
					// ignore
					bm = new WKBookmark(matcher.group(1), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
							Integer.parseInt(matcher.group(4)));
				}
			}
		}
		return bm;
	}

	@Override
	public WKBookmark clone() {
		
		// The new instance's device-derived mFrInfo is overwritten below with this bookmark's
		// value.
		WKBookmark bookmark = new WKBookmark(mBookUri);
		bookmark.mContent = mContent;
		bookmark.mDate = mDate;
		bookmark.mFileIndex = mFileIndex;
		bookmark.mParagraphIndex = mParagraphIndex;
		bookmark.mScreenNum = mScreenNum;
		bookmark.mWordIndex = mWordIndex;
		bookmark.mFr = mFr;
		bookmark.mFrInfo =mFrInfo;
		bookmark.mStatus = mStatus;
		bookmark.mScreenNum = mScreenNum;
		bookmark.mVersion = mVersion;
		bookmark.mChapterTitle = mChapterTitle;
		
		return bookmark;
	}

	/**
	 * These field initializers and the block below run before every constructor body, so each
	 * bookmark starts with these defaults.
	 */
	public String mContent;
	public long mDate;
	public int mFr = 3;
	public String mFrInfo;
	public int mStatus = 0;
	public String mChapterTitle;
	public int mScreenNum = -1;
	public int mVersion = 2;
	{
		// Device model with spaces and '&' removed, e.g. "A B&C" becomes "ABC".
		mFrInfo = Build.MODEL.replace(" ", "").replace("&", "");
	}
}
