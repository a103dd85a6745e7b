/*
 * Describes the settings a layout run depends on: engine type and version, screen size, font
 * family, font size, line, paragraph and kerning factors, text color, file count and an ad flag.
 * The constructors fill different subsets, and any field a constructor skips keeps its declared
 * default. Identity is defined by hashString, a comma-joined string of all twelve fields that both
 * equals and hashCode use, so two styles are equal exactly when every field formats to the same
 * text.
 */
package com.baidu.layoutcore.model;

import android.graphics.Color;

public class WKLayoutStyle {

        /**
         * Only the twelve-argument constructor replaces these two engine values; the others keep
         * "bdlayout" and "1.0".
         */
        private String mLayoutEngineType = "bdlayout";
        private String mLayoutEngineVersion = "1.0";
        private int mScreenWidth;
        private int mScreenHeight;
        private String mFontFamily;
        private float mFontSizePercent = 1.0f;
        private float mLineHeightPercent = 1.0f;
        private float mParagraphHeightPercent = 1.0f;
        private float mKerningPercent = 1.0f;
        private int mTextColor = Color.WHITE;
        /**
         * -1 is what the two short constructors store here; the two longer ones take it from the
         * caller.
         */
        private int mFileCount = -1;
        private boolean mScreenAD = false;

        public String getLayoutEngineType() {
            return mLayoutEngineType;
        }

        public String getLayoutEngineVersion() {
            return mLayoutEngineVersion;
        }

        public String getFontFamily() {
            return mFontFamily;
        }

        public int getScreenWidth() {
            return mScreenWidth;
        }

        public int getScreenHeight() {
            return mScreenHeight;
        }

        /**
         * Uses factors of 1.0, family "FZHT", white text, file count -1 and no ad flag; apart from
         * the family, the assignments repeat the field defaults.
         */
        public WKLayoutStyle(int screenWidth,
                             int screenHeight) {
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            mFontFamily = "FZHT";
            mFontSizePercent = 1.0f;
            mLineHeightPercent = 1.0f;
            mParagraphHeightPercent = 1.0f;
            mKerningPercent = 1.0f;
            mTextColor = Color.WHITE;
            mFileCount = -1;
            mScreenAD = false;
        }

        /**
         * Takes every field except engine type and version, which keep their declared defaults.
         */
        public WKLayoutStyle(int screenWidth,
                             int screenHeight,
                             float lineHeightPercent,
                             float paragraphHeightPercent,
                             float kerningPercent,
                             String fontFamily,
                             float fontSizePercent,
                             int textColor,
                             int fileCount,
                             boolean screenAD) {
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            mFontFamily = fontFamily;
            mFontSizePercent = fontSizePercent;
            mLineHeightPercent = lineHeightPercent;
            mParagraphHeightPercent = paragraphHeightPercent;
            mKerningPercent = kerningPercent;
            mTextColor = textColor;
            mFileCount = fileCount;
            mScreenAD = screenAD;
        }

        /**
         * The int fontSize is widened into mFontSizePercent, e.g. 18 becomes 18.0f; the other
         * factors are 1.0, file count -1 and no ad flag.
         */
        public WKLayoutStyle(int screenWidth,
                             int screenHeight,
                             String fontFamily,
                             int fontSize,
                             int textColor) {
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            mLineHeightPercent = 1.0f;
            mParagraphHeightPercent = 1.0f;
            mKerningPercent = 1.0f;
            mFontFamily = fontFamily;
            mFontSizePercent = fontSize;
            mTextColor = textColor;
            mFileCount = -1;
            mScreenAD = false;
        }

        /**
         * Only constructor that sets every field, including engine type and version.
         */
        public WKLayoutStyle(String layoutEngineType,
                             String layoutEngineVersion,
                             int screenWidth,
                             int screenHeight,
                             float lineHeightPercent,
                             float paragraphHeightPercent,
                             float kerningPercent,
                             String fontFamily,
                             float fontSizePercent,
                             int textColor,
                             int fileCount,
                             boolean screenAD) {
            mLayoutEngineType = layoutEngineType;
            mLayoutEngineVersion = layoutEngineVersion;
            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            mFontFamily = fontFamily;
            mFontSizePercent = fontSizePercent;
            mLineHeightPercent = lineHeightPercent;
            mParagraphHeightPercent = paragraphHeightPercent;
            mKerningPercent = kerningPercent;
            mTextColor = textColor;
            mFileCount = fileCount;
            mScreenAD = screenAD;
        }

        public float getFontSizePercent() {
            return mFontSizePercent;
        }

        public float getLineHeightPercent() {
            return mLineHeightPercent;
        }

        public float getParagraphHeightPercent() {
            return mParagraphHeightPercent;
        }

        public float getKerningPercent() {
            return mKerningPercent;
        }

        public int getTextColor() {
            return mTextColor;
        }

        public int getFileCount() {
            return mFileCount;
        }

        public boolean getScreenAD() {
            return mScreenAD;
        }

        @Override
        public boolean equals(Object o) {
            // Compares only the hashString texts, so a change in any field, even the ad flag,
            // makes styles unequal.
            if(o == null || !(o instanceof WKLayoutStyle)) {
                return false;
            }
            return hashString().equals(((WKLayoutStyle)o).hashString());
        }

        @Override
        public int hashCode() {
            return hashString().hashCode();
        }

        /**
         * Floats print through Float.toString and the white default color as -1, so a 1080 by 1920
         * style from the two-argument constructor gives
         * "bdlayout,1.0,1080,1920,1.0,1.0,1.0,FZHT,1.0,-1,-1,false".
         */
        public String hashString() {
            return String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s", mLayoutEngineType, mLayoutEngineVersion, mScreenWidth, mScreenHeight,
                    mLineHeightPercent, mParagraphHeightPercent, mKerningPercent, mFontFamily, mFontSizePercent, mTextColor, mFileCount, mScreenAD);
        }

        /**
         * Omits engine type, version, file count and ad flag, so styles that differ only there
         * print the same; use hashString for identity.
         */
        @Override
        public String toString() {
            return String.format("{ mScreenWidth: %s, mScreenHeight: %s, mLineHeightPercent: %s, mParagraphHeightPercent: %s, mKerningPercent: %s, mFontFamily: %s, mFontSizePercent: %s, mTextColor: %s }",
                    mScreenWidth, mScreenHeight,
                    mLineHeightPercent, mParagraphHeightPercent, mKerningPercent, mFontFamily, mFontSizePercent, mTextColor);
        }
    }
