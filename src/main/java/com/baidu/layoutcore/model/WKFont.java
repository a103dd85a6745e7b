/*
 * Plain holder for a font's family, size, bold and italic flags and ARGB color; the one
 * constructor overwrites both field defaults.
 */
package com.baidu.layoutcore.model;

public class WKFont {
	public int mSize = 30;
	public int mColor = 0xff000000;
	public String mFamily;
	public boolean mBold;
	public boolean mItalic;
	
	public WKFont(String family, int size, boolean bold, boolean italic, int color) {
		super();
		this.mFamily = family;
		this.mSize = size;
		this.mBold = bold;
		this.mItalic = italic;
		this.mColor = color;
	}
}
