/*
 * Wraps a native layout library behind static methods. These are native declarations for creating
 * engines, laying out, rendering, selecting and annotating, plus Java methods that measure text,
 * draw on a WKGContext canvas, build model objects and forward events. init must run first. It
 * stores the application context, reads the display density into scale, creates the width cache,
 * loads the WKGDI library and creates the EventDispatcher before calling initNative. Each event
 * method packs its arguments into an integer-keyed map through WKEvents.paramBuilder and
 * dispatches it under an event code. All onBind*, onEdit* and onSaveNotationInfo events share code
 * 10110 and are told apart by the TYPE_* string stored under key 10170.
 */
package com.baidu.layoutcore.layoutmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.layoutcore.model.ColorUtil;
import com.baidu.layoutcore.model.EventHandler;
import com.baidu.layoutcore.model.FontUtil;
import com.baidu.layoutcore.model.WKBookmark;
import com.baidu.layoutcore.model.WKEvents;
import com.baidu.layoutcore.model.WKFont;
import com.baidu.layoutcore.model.WKGContext;
import com.baidu.layoutcore.model.WKLayoutCoreSwap;
import com.baidu.layoutcore.model.WKPosition;
import com.baidu.layoutcore.utils.LibLoadUtils;

import java.io.File;
import java.util.Map;

/**
 * 封装 Native 的接口.
 */
public class LayoutEngineNative {
    /**
     * Tag passed to both Log and Logger2 for every message written by this class.
     */
    public static final String LOG_TAG = "LayoutEngineNative";
    /**
     * Guards the verbose argument logging in most methods. In both text drawing methods it also
     * outlines each drawn run with a one-dip rectangle whose colour alternates between red and
     * green.
     */
    private static Boolean DEBUG = false;
    /**
     * File name looked for in the app's private files directory; when it is absent or fails to
     * link, loading falls back to the library name "WKGDI".
     */
    public static final String LIBWKGDI_SO = "libWKGDI.so";

    /**
     * Tries up to three sources in order and returns true as soon as one works. If
     * files/libWKGDI.so exists it is loaded by absolute path. If that fails to link,
     * System.loadLibrary("WKGDI") is tried. If the file is absent, loadLibrary is tried directly.
     * An ExceptionInInitializerError from the file load skips loadLibrary and goes straight to the
     * LibLoadUtils attempt. That final attempt runs whenever result is false, and its return value
     * becomes the answer.
     */
    private static boolean loadWKGDI(Context context) {
        boolean result = true;
        File file = new File(context.getFilesDir(), LIBWKGDI_SO);
        if (file.exists()) {
            try {
                // System.load needs a full path, unlike loadLibrary, which takes a bare name and
                // searches the app's native library directory.
                System.load(file.getAbsolutePath());
            } catch (UnsatisfiedLinkError e) {
                // Only a warning is logged here because a second attempt follows; result stays
                // true unless that attempt also fails.
                Logger2.w("Load files/" + LIBWKGDI_SO + " Failed");
                try {
                    // Second attempt: the bare name "WKGDI" is mapped by the platform to
                    // libWKGDI.so in the installed native library directory.
                    System.loadLibrary("WKGDI");
                } catch (UnsatisfiedLinkError | ExceptionInInitializerError e1) {
                    result = false;
                }
            } catch (ExceptionInInitializerError e) {
                result = false;
            }
        } else {
            try {
                // With no private copy present, the installed library is the first source tried.
                System.loadLibrary("WKGDI");
            } catch (UnsatisfiedLinkError | ExceptionInInitializerError e1) {
                result = false;
            }
        }

        // Last resort, reached only when every System.load/loadLibrary attempt above set result to
        // false.
        if (!result) {
            result = LibLoadUtils.getInstance().loadLib(context, "WKGDI");
        }
        return result;
    }

    /**
     * The TYPE_* strings are stored under key 10170 in events dispatched with code 10110, so one
     * handler can branch on the kind of view or edit being bound.
     */
    public static final String TYPE_RESOURCE_COVERPAGE = "coverpage";
    public static final String TYPE_RESOURCE_ADPAGE = "adpage";
    public static final String TYPE_RESOURCE_FULLSCREEN = "fullscreen";
    public static final String TYPE_RESOURCE_IMAGE = "image";
    public static final String TYPE_RESOURCE_BUTTON = "button";
    public static final String TYPE_RESOURCE_CODEBUTTON = "codebutton";
    public static final String TYPE_RESOURCE_HREF = "href";
    public static final String TYPE_RESOURCE_ANNOTATION = "annotation";
    public static final String TYPE_RESOURCE_GALLERY = "gallery";
    public static final String TYPE_RESOURCE_PAGETYPE = "pagetype";
    public static final String TYPE_RESOURCE_QUESTION_CHOICE = "question_choice";

    /**
     * Edit types mark events carrying selection or note rectangles (key 10152) with active and
     * status flags (keys 10153 and 10154).
     */
    public static final String TYPE_EDIT_NOTATION = "edit_notation";
    public static final String TYPE_EDIT_SELECTION = "edit_selection";

    /**
     * Bind types mark notation, share and line-mark payloads; notation and line-mark events also
     * carry the notation tag under 10111 and the custom-string flag under 101591.
     */
    public static final String TYPE_BIND_NOTATION_VIEW = "bind_notation";
    public static final String TYPE_BIND_SHARE_VIEW = "bind_share";
    public static final String TYPE_BIND_LINEMARK_POINT_VIEW = "bind_linemark_point";

    /**
     * Type string for the event that carries the notation menu point and tail rectangle, built in
     * onSaveNotationInfo.
     */
    public static final String TYPE_SAVE_NOTATION_INFO = "save_notation";

    /**
     * Created only inside init after the library loads. Until then it is null, so every
     * dispatching method and addEventHandler depends on init having succeeded.
     */
    private static EventDispatcher mEventDispatcher;

    private static final int DEFAULT_COLOR = 123456;

    /**
     * Display density read in init, 1.0 before that. onDrawNTextInRect multiplies dip values by
     * it: with density 2.0, an x of 10 dip is drawn at 20 px.
     */
    private static float scale = 1.0f;

    /**
     * LruCache with the default sizeOf counts entries, so the cache holds at most 2 * 1024 = 2048
     * measured widths before evicting the least recently used.
     */
    private static final int MAX_FONTSIZE_CACHE = 2 * 1024;
    /**
     * Maps a key built from the text and font parameters to the measured width; see
     * onGetCharWidth.
     */
    private static LruCache<String, Integer> fontSizeCache;

    /**
     * Shared by text measurement, dip-to-pixel conversion and colour parsing. It is set by init or
     * setAppContext and cleared by free.
     */
    public static Context mApplicationContext;

    /**
     * Reports whether init has run through to the end; false after a failed library load.
     */
    public static Boolean getInitCompleted() {
        return initCompleted;
    }

    /**
     * Replaces the context only; it does not load the library, create the dispatcher or set
     * initCompleted, so init is still needed before events can be dispatched.
     */
    public static void setAppContext(Context context) {
        mApplicationContext = context;
    }

    /**
     * Native counterpart of createLayoutEngine; takes the integer handle that the create call
     * returns.
     */
    public static native void freeLayoutEngine(int iLayoutEngineHandler);

    /**
     * 创建引擎.
     */
    public static native int createLayoutEngine(int iDNID, boolean needGotoFirstScreenOfFirstFileWhenStartLayouting,
                                                int width, int height, int baseFontSize, int pageMainTextLineMaxCount, boolean isSupportMultipleBooks);

    /**
     * Becomes true only after the library loads and initNative returns. A failed load leaves it
     * false, so a later init call tries again from the start.
     */
    private static Boolean initCompleted = false;

    /**
     * 引擎 绑定相关实现类
     *
     * @param context 应用程序上下文，内部实现，将context 缓存，然后传给需要使用的绑定类
     * @return 是否成功
     */
    public static boolean init(Context context) {
        // A repeated call succeeds without doing anything, so the context, density and cache from
        // the first successful call stay in place.
        if (initCompleted) {
            Log.w(LOG_TAG, "init() Can't repeat initialization.");
            return true;
        }
        // A null context is refused before any state changes.
        if (context == null) {
            Log.w(LOG_TAG, "init() Context can't for empty.");
            return false;
        }

        mApplicationContext = context;
        // Density is taken before the library load, so scale and the context are already set even
        // when the load below fails.
        scale = mApplicationContext.getResources().getDisplayMetrics().density;
        // A fresh cache is created here; onGetCharWidth also creates one lazily if measurement
        // happens before init.
        fontSizeCache = new LruCache<>(MAX_FONTSIZE_CACHE);
        // On failure init returns false with no dispatcher and without calling initNative, leaving
        // initCompleted false.
        if (!loadWKGDI(mApplicationContext)) {
            return false;
        }
        // The dispatcher must exist before initNative and before the flag flips, because the event
        // methods dereference it without a null check.
        mEventDispatcher = new EventDispatcher();
        initNative();
        // Set last, so getInitCompleted is true only when every earlier step has succeeded.
        initCompleted = true;

        return true;
    }

    /**
     * Registers a handler for one event code. Call only after a successful init; before that
     * mEventDispatcher is null and this throws NullPointerException.
     */
    public static void addEventHandler(int eventType, EventHandler handler) {
        mEventDispatcher.addEventHandler(eventType, handler);
    }

    /**
     * Native setup, run once by init after the dispatcher exists.
     */
    public static native void initNative();

    /**
     * 释放内存
     */
    public static native void releaseAll();

    /**
     * Reports an aborted layout under event code 10120. The engine id goes under 10090, the error
     * code under 10100 and the message under 10110. Unlike onFinishSingleFileLayouting it does not
     * check initCompleted first.
     */
    public static void onAbortLayoutingWithError(int iLayoutEngineID, int iCode, String sMessage) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onAbortLayoutingWithError(handle: %s, error: %s, message: %s)",
                    iLayoutEngineID, iCode, sMessage));
        }
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10100, iCode)
                .add(10110, sMessage)
                .build();
        // Event codes and map keys are separate number spaces: 10120 here is an event code, while
        // in the bind methods 10120 is the key for x.
        mEventDispatcher.dispatchEvent(10120, data);
    }

    /**
     * Reports that one file has been laid out, under event code 10000, with the file index under
     * 10160 and the page count under 10210.
     */
    public static void onFinishSingleFileLayouting(int iLayoutEngineID, int iFileIndex, int iPageNum, boolean bForceNewLayout) {
        // Before init the dispatcher is null, so the event is dropped with a warning instead of
        // throwing.
        if (!initCompleted) {
            Log.w(LOG_TAG, ".");
            return;
        }

        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onFinishSingleFileLayouting(handle: %s, fileIndex: %s, pageCount: %s)",
                    iLayoutEngineID, iFileIndex, iPageNum));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10160, iFileIndex)
                .add(10210, iPageNum)
                .add(10220, bForceNewLayout)
                .build();
        mEventDispatcher.dispatchEvent(10000, data);
    }

    /**
     * Forwards generated LDF text with its start and end positions under event code 10050. The
     * text goes under key 10290, the start file, paragraph and word under 10160, 10230 and 10240,
     * and the end position under 10260, 10270 and 10280.
     */
    public static void onGeneratedLDFFile(int iLayoutEngineID, int iFileIndex, int iParagraphIndex,
                                          int iWordIndex, int iPageNum, String sCode,
                                          boolean bForceNewLayout, int iEndFileIndex,
                                          int iEndParagraphIndex, int iEndWordIndex) {
        // A null text is logged and dropped; no event reaches the handlers, unlike the SDF variant
        // below.
        if (sCode == null) {
            Logger2.logError(LOG_TAG, String.format("onGeneratedLDFFile({ fileIndex: %s }) ldfText is null.", iFileIndex));
            return;
        }
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10160, iFileIndex)
                .add(10230, iParagraphIndex)
                .add(10240, iWordIndex)
                .add(10250, bForceNewLayout)
                .add(10260, iEndFileIndex)
                .add(10270, iEndParagraphIndex)
                .add(10290, sCode)
                .add(10280, iEndWordIndex)
                .add(10210, iPageNum)
                .build();
        mEventDispatcher.dispatchEvent(10050, data);
    }

    /**
     * Forwards generated SDF text under event code 10140. It carries the same position keys as the
     * LDF event, plus block indices under 10400 and 10410, with the text under 10390.
     */
    public static void onGeneratedSDFFile(int iLayoutEngineID, int iFileIndex, int iParagraphIndex,
                                          int iWordIndex, int iBlockIndex, int iPageNum, String sCode,
                                          boolean bForceNewLayout, int iEndFileIndex,
                                          int iEndParagraphIndex, int iEndWordIndex, int iEndBlockIndex) {
        // A null text is still reported: a reduced event with only the engine id and file index
        // goes out under code 10122, so handlers can react to the missing data.
        if (sCode == null) {
            Logger2.logError(LOG_TAG, String.format("onGeneratedSDFFile({ fileIndex: %s }) sdfText is null.", iFileIndex));
            Map<Integer, Object> fileNotify = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10160, iFileIndex).build();
            mEventDispatcher.dispatchEvent(10122, fileNotify);
            return;
        }

        // sCode.length() is safe to call here because the null case returned above.
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onGeneratedSDFFile(handle: %s, fileIndex: %s, paragraphIndex: %s," +
                    " wordIndex: %s, pageCount: %s, sdfText.length: %s, isLast: %s, endFileIndex: %s," +
                    " endParagraphIndex: %s, endWordIndex: %s)",
                iLayoutEngineID, iFileIndex, iParagraphIndex, iWordIndex, iPageNum, sCode.length(),
                bForceNewLayout, iEndFileIndex, iEndParagraphIndex, iEndWordIndex));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                        .add(10090, iLayoutEngineID)
                        .add(10160, iFileIndex)
                        .add(10230, iParagraphIndex)
                        .add(10240, iWordIndex)
                        .add(10400, iBlockIndex)
                        .add(10250, bForceNewLayout)
                        .add(10260, iEndFileIndex)
                        .add(10270, iEndParagraphIndex)
                        .add(10280, iEndWordIndex)
                        .add(10410, iEndBlockIndex)
                        .add(10210, iPageNum)
                        .add(10390, sCode)
                        .build();
        mEventDispatcher.dispatchEvent(10140, data);
    }

    /**
     * Native query keyed by the engine id; returns a string.
     */
    public static native String engineGetAnnotationDrawParam(int iDNID);

    /**
     * Native query returning the end position of the page at the given index.
     */
    public static native WKPosition engineGetEndPositionWithPageIndex(int iLayoutEngineID, int iPageIndex);

    /**
     * 返回图片的原始宽高
     *
     * @param originWidth 默认的图片的宽
     * @param originHigh  默认的图片的高
     * @return 图片的宽高
     */
    public static int[] getEpubImageRect(int iDNID, String sImageName, int originWidth, int originHigh) {
        // Returns the passed defaults unchanged in a new two-element array {width, height}; the id
        // and image name are not consulted.
        return new int[]{originWidth, originHigh};
    }

    /**
     * @param iDNID    引擎id
     * @param cssImage 图片类名
     * @return 总是返回空字符串
     */
    public static String getEpubCssFile(int iDNID, String cssImage) {
        // Returns the empty string for any input, as the Javadoc states.
        return "";
    }

    /**
     * Binds an image view under code 10110. Its box uses the keys shared by the bind methods: x
     * 10120, y 10130, width 10140, height 10150, with the image path under 10180 and the content
     * width under 10490.
     */
    public static void onBindImageView(int iLayoutEngineID, int iScreenIndex, int iFileIndex, int iImageType, int x, int y, int iWidth, int iHeight, int iContentWidth, String sImagePath) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onBindImageView(handle: %s, screenIndex: %s," +
                                    "fileIndex: %s,imageType: %s,x: %s, y: %s, width: %s, height: %s," +
                                    " width: %s, url: %s)",
                            iLayoutEngineID, iScreenIndex, iFileIndex, iImageType,
                            x, y, iWidth, iHeight,
                            iContentWidth, sImagePath));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10160, iFileIndex)
                .add(10151, iImageType)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10490, iContentWidth)
                .add(10170, TYPE_RESOURCE_IMAGE)
                .add(10180, sImagePath)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Gallery binding reuses the image box keys; the cover page index goes under 10190 and the
     * image list string under the same 10180 slot that holds a path for images.
     */
    public static void onBindGalleryView(int iLayoutEngineID, int iScreenIndex, int x, int y, int iWidth, int iHeight, int iCoverPageIndex, String sImages) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onBindGalleryView(handle: %s, screenIndex: %s, " +
                                    "x: %s, y: %s, width: %s, height: %s, coverIndex: %s, data: %s)",
                            iLayoutEngineID, iScreenIndex, x, y, iWidth, iHeight, iCoverPageIndex, sImages));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10190, iCoverPageIndex)
                .add(10170, TYPE_RESOURCE_GALLERY)
                .add(10180, sImages)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Binds an annotation box. The y and height sent to handlers are recomputed from
     * iAnnotationBox and sAnnotationBox, and the font size and name go under 10460 and 10470.
     * sAnnotationBox must be non-null, because equals is called on it.
     */
    public static void onBindAnnotationView(int iLayoutEngineID, int iScreenIndex, int x, int y, int iWidth, int iHeight, int iFontSize, int iAnnotationBox, String sAnnotation, String sFontName, String sAnnotationBox) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindAnnotationView(handle: %s, screenIndex: %s, x: %s, y: %s, width: %s, height: %s, fonsize: %s, data: %s, fontname: %s)",
                    iLayoutEngineID, iScreenIndex, x, y, iWidth, iHeight, iFontSize, sAnnotation, sFontName));
        }
        if (DEBUG) {
            Logger2.d("bindannotaiton", String.format("preboxfontname：%s, y:%s", sAnnotationBox, y));
            Log.d("bindannotaiton", "preboxfontname = " + sAnnotationBox + " y= " + y);
        }
        int realCanvasY = y;
        int realAnnotationHeigh = iAnnotationBox;
        // DEFAULT 时高度固定为 10，并按与 10 的差值调整 y
        if (sAnnotationBox.equals("DEFAULT")) {
            int iStandardPaddingInfo = 10;
            int rawStardardPadding = iAnnotationBox;
            realAnnotationHeigh = iStandardPaddingInfo;
            // Both branches add the distance between iAnnotationBox and 10. For example, a box of
            // 6 and a box of 14 both give height 10 and move y down by 4.
            if (rawStardardPadding < realAnnotationHeigh) {
                realCanvasY = realCanvasY + (realAnnotationHeigh - rawStardardPadding);
            } else {
                realCanvasY = realCanvasY + (rawStardardPadding - realAnnotationHeigh);
            }
        } else {
            // Other values keep iAnnotationBox as the height and align its bottom with the bottom
            // of the given rectangle. For example, y 100, iHeight 30 and box 12 give y 118, and
            // 118 + 12 = 130 = 100 + 30.
            realCanvasY = y + (iHeight - iAnnotationBox);
        }

        // The adjusted y and height replace the originals under 10130 and 10150. The annotation
        // text goes under 10180.
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, realCanvasY)
                .add(10140, iWidth)
                .add(10150, realAnnotationHeigh)
                .add(10460, iFontSize)
                .add(10170, TYPE_RESOURCE_ANNOTATION)
                .add(10470, sFontName)
                .add(10180, sAnnotation)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Button binding: a plain box with the file index under 10160 and the link string under 10180.
     */
    public static void onBindButtonView(int iLayoutEngineID, int iScreenIndex, int iFileIndex, int x, int y, int iWidth, int iHeight, String sLink) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindButtonView(handle: %s, screenIndex: %s, x: %s, y: %s, width: %s, height: %s, fileIndex: %s, data: %s)",
                    iLayoutEngineID, iScreenIndex, x, y, iWidth, iHeight, iFileIndex, sLink));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10160, iFileIndex)
                .add(10170, TYPE_RESOURCE_BUTTON)
                .add(10180, sLink)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Code button binding sends two boxes: the visible one under the shared keys and a full box
     * under 10330 to 10360. The type goes under 10370, the key that onBindHrefView uses for
     * background colour.
     */
    public static void onBindCodeButtonView(int iLayoutEngineID, int iScreenIndex, int iFileIndex, int x, int y, int iWidth,
                                            int iHeight, int iFullX, int iFullY, int iFullWidth, int iFullHeight,
                                            int iType, String sCode) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onBindCodeButtonView(handle: %s, screenIndex: %s, " +
                                    "x: %s, y: %s, width: %s, height: %s, fullx:%s, fully:%s, " +
                                    "fullwidth:%s, fullheight:%s, fileIndex: %s, data: %s)",
                            iLayoutEngineID, iScreenIndex, x, y, iWidth, iHeight, iFullX, iFullY,
                            iFullWidth, iFullHeight, iFileIndex, sCode
                    ));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10330, iFullX)
                .add(10340, iFullY)
                .add(10350, iFullWidth)
                .add(10360, iFullHeight)
                .add(10160, iFileIndex)
                .add(10370, iType)
                .add(10170, TYPE_RESOURCE_CODEBUTTON)
                .add(10180, sCode)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Forwards a notation being edited: rectangles under 10152, the active flag under 10153, the
     * status under 10154 and the tag under 10111.
     */
    public static void onEditNotation(int iLayoutEngineID, int iScreenIndex, int[][] pRects, String sSelectString, boolean bIsActive, int iNoteStatus, int iNotationTag) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onEditNotation(handle: %s, rects: %s, selectString: %s, " +
                                    "headBeforeTailAfter: %s ,operationType: %s)",
                            iLayoutEngineID, pRects.toString(), sSelectString, bIsActive, iNoteStatus));
        }
        // Null and empty text are both normalised to "", so handlers always find a non-null string
        // under 10155.
        if (TextUtils.isEmpty(sSelectString)) {
            sSelectString = "";
            if (DEBUG) {
                Logger2.logError(LOG_TAG, "selectString is null");
            }
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10152, pRects)
                .add(10020, iScreenIndex)
                .add(10155, sSelectString)
                .add(10153, bIsActive)
                .add(10154, iNoteStatus)
                .add(10111, iNotationTag)
                .add(10170, TYPE_EDIT_NOTATION)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Binds an existing notation: rectangles, tag and selected text, with the custom-string flag
     * under 101591.
     */
    public static void onBindNotationView(int iLayoutEngineID, int iScreenIndex, int[][] pRects, int iNotationTag, String sSelectString, boolean bHaveCustomeString) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindNotationView(handle: %s, screenIndex: %s, rects: %s, notationTag: %s, selectString: %s, haveCustomeStr: %s)",
                    iLayoutEngineID, iScreenIndex, "BDReaderCloudSyncHelper.rectDataToString(rects), notationTag", sSelectString, bHaveCustomeString));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10170, TYPE_BIND_NOTATION_VIEW)
                .add(10020, iScreenIndex)
                .add(10152, pRects)
                .add(101591, bHaveCustomeString)
                .add(10155, sSelectString)
                .add(10111, iNotationTag)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Share binding carries only the engine id, the type and the rectangles; there is no screen
     * index key.
     */
    public static void onBindShareView(int iLayoutEngineID, int[][] pRects) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindShareView(handle: %s, rects: %s)",
                    iLayoutEngineID, "BDReaderCloudSyncHelper.rectDataToString(rects)"));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10170, TYPE_BIND_SHARE_VIEW)
                .add(10152, pRects)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }


    /**
     * Line-mark binding reuses the box keys for other values: iTop goes under the y key 10130 and
     * iBottom under the height key 10150. The points array goes under 10156.
     */
    public static void onBindLinemarkPoint(int iEngineHandler, int[] iPoints, int iScreenIndex, int iTop, int iBottom, int iNotationTag, boolean bHaveCustomStr, String sSelectString) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindLinemarkPoint(handle: %s,  screenIndex: %s, y: %s, h: %s)", iEngineHandler, iScreenIndex, iTop, iBottom));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iEngineHandler)
                .add(10170, TYPE_BIND_LINEMARK_POINT_VIEW)
                .add(10156, iPoints)
                .add(10020, iScreenIndex)
                .add(10111, iNotationTag)
                .add(101591, bHaveCustomStr)
                .add(10155, sSelectString)
                .add(10130, iTop)
                .add(10150, iBottom)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Selection edits use the same rectangle, active and status keys as notation edits, but carry
     * no text or tag.
     */
    public static void onEditSelection(int iLayoutEngineID, int iScreenIndex, int[][] pRects, int iSelectStatus, boolean bIsActive) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onEditSelection(handle: %s, rects: %s, iOperationType: %s, headBeforeTailAfter: %s)",
                    iLayoutEngineID, pRects.toString(), iSelectStatus, bIsActive));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10170, TYPE_EDIT_SELECTION)
                .add(10020, iScreenIndex)
                .add(10152, pRects)
                .add(10153, bIsActive)
                .add(10154, iSelectStatus)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Saves notation menu data. The menu point goes under 10156 (the same key as line-mark
     * points), the tail rectangle under 10157 and the focus flag under 10159.
     */
    public static void onSaveNotationInfo(int iLayoutEngineID, int iScreenIndex, int[] pointForNotationMenu, int iNotationTag, boolean bHaveCustomStr, String sSelectString, int[] pTailRect, boolean bIsEdited, boolean bHaveFocus) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onSaveNotationInfo(handle: %s)",
                    iLayoutEngineID));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10170, TYPE_SAVE_NOTATION_INFO)
                .add(10157, pTailRect)
                .add(10020, iScreenIndex)
                .add(10159, bHaveFocus)
                .add(10156, pointForNotationMenu)
                .add(10111, iNotationTag)
                .add(101591, bHaveCustomStr)
                .add(10155, sSelectString)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Link binding: bkgColor reuses key 10370 and id reuses the notation tag key 10111. The
     * extended width and height go under 10112 and 10113.
     */
    public static void onBindHrefView(int iLayoutEngineID, int iScreenIndex, int iFileIndex, int x, int y, int iWidth, int iHeight, int bkgColor, int id, int extandWidth, int extandHeight, String href) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onBindHrefView(handle: %s, screenIndex: %s, " +
                                    "x: %s, y: %s, width: %s, height: %s, fileIndex: %s, " +
                                    "bkgColor: %s, id: %s, iExtandWidth: %s, iExtandHeight: %s, href: %s)",
                            iLayoutEngineID, iScreenIndex, x, y, iWidth, iHeight, iFileIndex,
                            bkgColor, id, extandWidth, extandHeight, href));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10160, iFileIndex)
                .add(10370, bkgColor)
                .add(10111, id)
                .add(10112, extandWidth)
                .add(10113, extandHeight)
                .add(10170, TYPE_RESOURCE_HREF)
                .add(10180, href)
                .build();
        mEventDispatcher.dispatchEvent(10110, data);
    }

    /**
     * Page type binding; the page type goes under 10500 and is dispatched without debug logging.
     */
    public static void onBindPageTypeState(int engineID, int pageType, int screenIndex, int fileIndex) {
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, engineID)
                .add(10020, screenIndex)
                .add(10170, TYPE_RESOURCE_PAGETYPE)
                .add(10160, fileIndex)
                .add(10500, pageType)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);

    }

    /**
     * The full-screen flag goes under 10380, the same key onBindCoverPage uses for its show flag.
     */
    public static void onBindFullViewState(int iLayoutEngineID, int iScreenIndex, boolean isFullscreen) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindFullViewState(handle: %s, screenIndex: %s, isFullScreen: %s)",
                    iLayoutEngineID, iScreenIndex, isFullscreen));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10170, TYPE_RESOURCE_FULLSCREEN)
                .add(10380, isFullscreen)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);

    }

    /**
     * The cover path goes under the resource string key 10180, and isShow goes under 10380.
     */
    public static void onBindCoverPage(int iLayoutEngineID, int iScreenIndex, boolean isShow, String coverPath) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onBindCoverPage(handle: %s, screenIndex: %s, isFullScreen: %s, url: %s)",
                    iLayoutEngineID, iScreenIndex, isShow, coverPath));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10180, coverPath)
                .add(10170, TYPE_RESOURCE_COVERPAGE)
                .add(10380, isShow)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);
    }


    /**
     * Advertisement page binding carries only the engine id, screen index and type.
     */
    public static void onBindAdvertisementPage(int iLayoutEngineID, int iScreenIndex) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onAdvertisementPage(handle: %s, screenIndex: %s)",
                    iLayoutEngineID, iScreenIndex));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10170, TYPE_RESOURCE_ADPAGE)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);

    }


    /**
     * Question choice binding: a plain box with the choice string under 10180.
     */
    public static void onBindQuestionChoiceView(int iLayoutEngineID, int iScreenIndex, int x, int y, int iWidth, int iHeight, int iQuestionIndex, int isRight, String choice) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format("onBindImageView(handle: %s, screenIndex: %s," +
                                    "x: %s, y: %s, width: %s, height: %s," +
                                    " choiceIndex: %s, isRight: %s, data:%s)",
                            iLayoutEngineID, iScreenIndex,
                            x, y, iWidth, iHeight,
                            iQuestionIndex, isRight, choice));
        }
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .add(10120, x)
                .add(10130, y)
                .add(10140, iWidth)
                .add(10150, iHeight)
                .add(10170, TYPE_RESOURCE_QUESTION_CHOICE)
                .add(10180, choice)
                .build();

        mEventDispatcher.dispatchEvent(10110, data);

    }

    /**
     * Dispatched under event code 10060 with the screen index under 10020.
     */
    public static void onNeedOtherLdfFile(int iLayoutEngineID, int iScreenIndex) {

        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onNeedOtherLdfFile(handle: %s, screenIndex: %s)",
                    iLayoutEngineID, iScreenIndex));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10020, iScreenIndex)
                .build();

        mEventDispatcher.dispatchEvent(10060, data);
    }

    /**
     * Dispatched under event code 10141; the book index is placed under 10160, the key other
     * events use for a file index.
     */
    public static void onNeedOtherBookFile(int iLayoutEngineID, int iBookIndex) {
        if (DEBUG) {
            Logger2.d(LOG_TAG, String.format("onNeedOtherBookFile(handle: %s, bookIndex: %s)",
                    iLayoutEngineID, iBookIndex));
        }

        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10160, iBookIndex)
                .build();

        mEventDispatcher.dispatchEvent(10141, data);
    }

    /**
     * Same payload as onNeedOtherBookFile, but dispatched under code 10142 and without debug
     * logging.
     */
    public static void onNeedOtherBookFilePaging(int iLayoutEngineID, int iBookIndex) {
        Map<Integer, Object> data = WKEvents.paramBuilder()
                .add(10090, iLayoutEngineID)
                .add(10160, iBookIndex)
                .build();
        mEventDispatcher.dispatchEvent(10142, data);

    }

    /**
     * Native declarations from here on take the handle that createLayoutEngine returned as their
     * first argument.
     */
    public static native void engineReInit(int iLayoutEngineID);

    public static native void engineReSetWidthHeight(int iLayoutEngineID, int width, int height);

    public static native void engineFinishAllFilesLayouting(int iLayoutEngineID);

    /**
     * Starts layout from a position given as file, paragraph and word indices, together with LDF
     * format text and the screen size.
     */
    public static native void engineStartLayoutingWithBookmark(int iLayoutEngineID, String sLDFFileFormatString, int iFileIndex,
                                                               int iParagraphIndex, int iWordIndex, int width, int height);

    public static native void engineStartPagingWithFileIndex(int iLayoutEngineID, String sBookPath, int iBookIndex);

    public static native void engineCancelAllTask(int iLayoutEngineID);

    public static native void engineForceLdfOutput(int iLayoutEngineID);

    public static native int engineForceLdfOutputWithHeight(int iLayoutEngineID);

    /**
     * Theme colours are passed as ints alongside the night theme name.
     */
    public static native void engineSetThemeStyle(int iLayoutEngineID, String nightTheme, int cBackground,
                                                  int cForeground, int cUnderline, int cSelection, int cNote);

    public static native void engineSetFileCount(int iLayoutEngineID, int fileCount);

    /**
     * Returns a WKLayoutCoreSwap; onCreateWKLayoutCoreSwap below builds objects of that type from
     * two page indices.
     */
    public static native WKLayoutCoreSwap engineReadLDFCacheFile(int iLayoutEngineID, String sCachePath, int iIndex);

    public static native void engineStartLayoutingWithFileIndex(int iLayoutEngineID, String sLDFFileFormatString, int iFileIndex, int iPageNum);

    /**
     * Renders one screen into the given WKGContext at an offset and returns a boolean.
     */
    public static native boolean engineStartRendering(int iLayoutEngineID, int iScreenIndex, WKGContext context, int iOffsetX, int iOffsetY);

    public static native boolean engineLightEngineDrawPage(int iLayoutEngineID, WKGContext pGraphicsContext, int iFileIndex, int iParagraphIndex);

    public static native void engineSetCssStyle(int iLayoutEngineID, String cssContent);

    public static native WKBookmark engineGetBookmarkWithPageIndex(int iEngineHandler, String sLDFFileFormatString, int iIndex);

    public static native int engineGetPageIndexWithPosition(int iLayoutEngineID, int iFileIndex, int iParagraphIndex, int iWordIndex);

    public static native int engineGetPageFileIndex(int iLayoutEngineID, int iIndex);

    public static native int engineGetPageEndFileIndex(int iLayoutEngineID, int iIndex);

    public static native WKPosition engineGetPositionWithPageIndex(int iLayoutEngineID, int iIndex);

    public static native void engineStartRenderingNote(int iLayoutEngineID, int iNoteSelectType);

    public static native void engineEndSelect(int iLayoutEngineID, int iScreenIndex);

    /**
     * Notations read from storage are passed as parallel arrays: mark ids, flattened rectangles
     * and a per-mark flag for note text.
     */
    public static native void engineAddPageNotationsFromDB(int iEngineHandler, int iPageIndex, int iPageStartFileIndex, int iPageNum,
                                                           int[] pMarkIds, int[] pRects, boolean[] pIsContainsNoteString);

    public static native boolean engineStartShareRendering(int iLayoutEngineID, WKGContext pContext, int width, int height);

    public static native int engineGetShareImageHeight(int iLayoutEngineID);

    /**
     * Viewport rendering takes the viewport rectangle, an offset and the content size in one call.
     */
    public static native void engineStartViewportRendering(int iLayoutEngineID, int iAutoScaleType, WKGContext pContext,
                                                           boolean bFlag, int iViewportX, int iViewportY, int iViewportWidth,
                                                           int iViewportHeight, int iOffsetX, int iOffsetY, int iContentWidth, int iContentHeight);

    public static native void engineSetAdvertisementFlag(int handle, boolean advertisementShowed, int adPageConfigHeight);

    public static native String engineGetSelectionContent(int iLayoutEngineID);

    public static native boolean engineScreenInLDFSwap(int iLayoutEngineID, int iScreenIndex);

    /**
     * Selection and note editing take point coordinates and a scroll value. Their results are
     * reported through onEditSelection, onEditNotation and the related methods above.
     */
    public static native void engineStartSelectWithPoint(int iLayoutEngineID, int x, int y, int iScroll);

    public static native void engineChangeSelectHead(int iLayoutEngineID, int x, int y, int iScroll);

    public static native void engineChangeSelectTail(int iLayoutEngineID, int x, int y, int iScroll);

    public static native void engineCreateNoteFromSelect(int iLayoutEngineID, int iNoteStatus, boolean bFlag);

    public static native void engineDeleteNote(int iLayoutEngineID, int notePoint, int newFileIndex);

    public static native void engineStartNoteWithPoint(int iLayoutEngineID, int iTag, int x, int y, int iScroll);

    public static native void engineChangeNoteTail(int iLayoutEngineID, int iNewX, int iNewY, int iIsViewport);

    public static native void engineEndNote(int iLayoutEngineID, int iTag, boolean bIsEdited);

    public static native void engineChangeHasCustomStr(int iLayoutEngineID, boolean bHasCustomStr, int iStartPageIndex, int iTag);

    /**
     * 测量文字宽度，结果按文字和字体参数缓存
     */
    public static int onGetCharWidth(String words, String fontName, int iSize, boolean isBold, boolean isItalic) {
        // Created here as well, so measurement still works, with an empty cache, when init has not
        // run.
        if (null == fontSizeCache) {
            fontSizeCache = new LruCache<>(MAX_FONTSIZE_CACHE);
        }
        // The key joins every parameter with underscores. For example, text "Hi", font "serif",
        // size 16, bold true and italic false give "Hi_serif_16_true_false". Any change in text or
        // style is a separate entry.
        StringBuffer strCache = new StringBuffer(words);
        strCache.append("_");
        strCache.append(fontName);
        strCache.append("_");
        strCache.append(iSize);
        strCache.append("_");
        strCache.append(isBold);
        strCache.append("_");
        strCache.append(isItalic);
        Integer iCacheWidth = fontSizeCache.get(strCache.toString());
        // A cached zero is treated as a miss, so a width that measures as 0 is measured again on
        // every call.
        if (null != iCacheWidth && iCacheWidth != 0) {
            return iCacheWidth;
        }
        // Colour is fixed to black for measuring, and it is not part of the key. The result is
        // stored even when it is zero.
        iCacheWidth = ScreenUtils.getTextWidth(mApplicationContext, new WKFont(fontName, iSize, isBold, isItalic, Color.BLACK), words);
        fontSizeCache.put(strCache.toString(), iCacheWidth);
        return iCacheWidth;
    }

    /**
     * Heights are measured on every call with no cache.
     */
    public static int onGetCharHeight(String words, String fontName, int iSize, boolean isBold, boolean isItalic) {
        return ScreenUtils.getTextHeight(mApplicationContext, new WKFont(fontName, iSize, isBold, isItalic, Color.BLACK), words);
    }

    /**
     * Joins the names of locally available fonts with commas. For example, keys A, B and C give
     * "A,B,C". A null or empty map gives "". The order follows the map's key set iteration.
     */
    public static String getLocalFontMap() {
        Map<String, ?> localFontMap = FontUtil.getLocalFontMap();
        if (localFontMap == null || localFontMap.size() == 0) {
            return "";
        } else {
            String[] sFontNames = localFontMap.keySet().toArray(new String[]{});
            int iFontNameCount = sFontNames.length;
            if (iFontNameCount == 0) {
                return "";
            } else {
                StringBuilder sName = new StringBuilder();
                sName.append(sFontNames[0]);
                for (int i = 1; i < iFontNameCount; ++i) {
                    sName.append(",").append(sFontNames[i]);
                }
                return sName.toString();
            }
        }
    }

    /**
     * The two debug outline colours; lastColor flips between them on each text draw while DEBUG is
     * on.
     */
    private static int redColor = 0xff0000;
    private static int greenColor = 0x008000;
    private static int lastColor = redColor;

    private static int mDrawConvertTextColor;
    private static int mDrawLayoutTextColor;

    /**
     * 渲染文字
     */
    private static Paint mDrawNTextInRectPaint;
    /**
     * These fields record the parameters last applied to the shared text Paint;
     * getDrawNTextInRectPaint overwrites them on each call.
     */
    private static String mDrawNTextInRectPaintFamily = "";
    private static boolean mDrawNTextInRectPaintBold = false;
    private static boolean mDrawNTextInRectPaintItalic = false;
    private static float mDrawNTextInRectPaintSize = 0;
    private static int mDrawNTextInRectPaintWidth = 0;

    public static void onDrawNTextInRect(WKGContext pContext, int x, int y, int iWidth, int iHeight, int iCharSpacing,
                                         String lineText, String fontFamily, int iTextSize, boolean bIsBold, boolean bIsItalic, boolean bIsUnderline, int iColor) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onDrawNTextInRect(x: %s, y: %s, width: %s, height: %s, fixX: %s, text: %s," +
                                    " family: %s, size: %s, bold: %s, italic: %s, color: %s)",
                            x, y, iWidth, iHeight, iCharSpacing, lineText, fontFamily, iTextSize,
                            bIsBold, bIsItalic, iColor));
        }
        // The size is pre-multiplied by scale and isConvert is false, so the Paint receives the
        // pixel size directly. For example, 16 dip at density 2 gives 32 px.
        Paint mTextPaint = getDrawNTextInRectPaint(fontFamily, iTextSize * scale, bIsBold, bIsItalic, bIsUnderline, iColor, false);
        Canvas canvas = pContext.getCanvas();
        // With no extra spacing the whole line is drawn in one call. drawText takes the baseline,
        // so the baseline sits iTextSize below the top. For example, y 20, zero top offset, size
        // 16 and scale 2 put it at (20 + 16) * 2 = 72 px.
        if (iCharSpacing == 0) {
            canvas.drawText(lineText, (x + pContext.getLeftOffset()) * scale, (y + pContext.getTopOffset() + iTextSize) * scale, mTextPaint);
        } else {
            float iCharSpacingPx = 0 == iCharSpacing ? 0 : iCharSpacing;
            float iTextSizePx = iTextSize;
            float lineTextPaddingX = x + pContext.getLeftOffset();
            float lineTextY = (pContext.getTopOffset() + y + iTextSize);
            // Spacing is given in hundredths of a dip: a value of 50 adds 0.5 dip between
            // characters.
            float lineTextSpacing = iCharSpacingPx / 100;
            int lineTextSize = lineText.length();
            // Each character is drawn separately and advanced by the full text size plus spacing,
            // giving fixed-pitch output. With size 16 and spacing 50, character i starts at x +
            // 16.5 * i dip before scaling.
            for (int i = 0; i < lineTextSize; i++) {
                // The start and end indices select one character of the string, so no substring is
                // allocated per glyph.
                canvas.drawText(lineText, i, i + 1, lineTextPaddingX * scale, lineTextY * scale, mTextPaint);
                lineTextPaddingX += iTextSizePx + lineTextSpacing;
            }
        }
        // The colour flips per call, so neighbouring runs get different outline colours and their
        // boxes can be told apart.
        if (DEBUG) { // debug mode
            if (lastColor == redColor) {
                lastColor = greenColor;
            } else {
                lastColor = redColor;
            }
            onDrawRect(pContext, x + 2, y, iWidth, iHeight, lastColor, 1);
        }
    }

    /**
     * Earlier drawing variant. With zero spacing it scales the canvas instead of the coordinates.
     * With spacing it converts every value through ScreenUtils.dipToPx and asks for a converted
     * Paint size.
     */
    public static void onDrawNTextInRectOld(WKGContext pContext, int x, int y, int iWidth, int iHeight, int iCharSpacing,
                                            String lineText, String fontFamily, int iTextSize, boolean bIsBold, boolean bIsItalic, boolean textUnderline, int iColor) {
        if (0 == iCharSpacing) {
            Paint mTextPaint = getDrawNTextInRectPaint(fontFamily, iTextSize, bIsBold, bIsItalic, textUnderline, iColor, false);
            Canvas canvas = pContext.getCanvas();
            // save and restore bracket the scale so that later drawing on the same canvas is not
            // scaled.
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawText(lineText, pContext.getLeftOffset() + x, pContext.getTopOffset() + y + iTextSize, mTextPaint);
            canvas.restore();
        } else {
            // isConvert is true here because the canvas is not scaled on this path, so the Paint
            // size must be converted to pixels.
            Paint mTextPaint = getDrawNTextInRectPaint(fontFamily, iTextSize, bIsBold, bIsItalic, textUnderline, iColor, true);

            float iCharSpacingPx = (0 == iCharSpacing ? 0 : ScreenUtils.dipToPx(mApplicationContext, iCharSpacing));
            float iTextSizePx = ScreenUtils.dipToPx(mApplicationContext, iTextSize);
            float lineTextPaddingX = ScreenUtils.dipToPx(mApplicationContext, pContext.getLeftOffset() + x);
            float lineTextY = ScreenUtils.dipToPx(mApplicationContext, (pContext.getTopOffset() + y + iTextSize));
            // As in the newer method, the converted spacing is divided by 100 before it is added
            // to each step.
            float lineTextSpacing = iCharSpacingPx / 100;
            int lineTextSize = lineText.length();
            for (int i = 0; i < lineTextSize; i++) {
                pContext.getCanvas().drawText(lineText, i, i + 1, lineTextPaddingX, lineTextY, mTextPaint);
                lineTextPaddingX += iTextSizePx + lineTextSpacing;
            }
        }
        if (DEBUG) { // debug mode
            if (lastColor == redColor) {
                lastColor = greenColor;
            } else {
                lastColor = redColor;
            }
            onDrawRect(pContext, x + 2, y, iWidth, iHeight, lastColor, 1);
        }
    }

    /**
     * Draws a stroked line between two points. Each endpoint is shifted by the context offsets and
     * then converted from dip to px, and the stroke width is converted too. A new Paint is created
     * on every call.
     */
    public static void onDrawLine(WKGContext pContext, int x, int y, int x2, int y2, int color, int lineWidth) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                String.format(
                        "onDrawLine(x: %s, y: %s, x2: %s, y2: %s, color: %s, lineWidth: %s)",
                        x, y, x2, y2, color, lineWidth));
        }
        try {
            Paint mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);

            int sX = ScreenUtils.dipToPx(mApplicationContext, pContext.getLeftOffset() + x);
            int sY = ScreenUtils.dipToPx(mApplicationContext, pContext.getTopOffset() + y);
            int eX = ScreenUtils.dipToPx(mApplicationContext, pContext.getLeftOffset() + x2);
            int eY = ScreenUtils.dipToPx(mApplicationContext, pContext.getTopOffset() + y2);
            mLinePaint.setColor(ColorUtil.parseInt(mApplicationContext, color));
            mLinePaint.setStrokeWidth(ScreenUtils.dipToPx(mApplicationContext, lineWidth));
            mLinePaint.setStyle(Paint.Style.STROKE);
            pContext.getCanvas().drawLine(sX, sY, eX, eY, mLinePaint);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Right is x + width and bottom is y + height. The left and top offsets shift only the origin.
     */
    public static void onFillRect(WKGContext pContext, int x, int y, int width, int height, int color) {
        // A new Paint is used for each fill. The offsets are added before conversion, and the
        // width and height are converted alone.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        try {
            paint.setColor(ColorUtil.parseInt(mApplicationContext, color));
            x = ScreenUtils.dipToPx(mApplicationContext, pContext.getLeftOffset() + x);
            y = ScreenUtils.dipToPx(mApplicationContext, pContext.getTopOffset() + y);
            width = ScreenUtils.dipToPx(mApplicationContext, width);
            height = ScreenUtils.dipToPx(mApplicationContext, height);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (DEBUG) {
            Logger2.d(LOG_TAG,
                String.format(
                    "onFillRect(x: %s, y: %s, width: %s, height: %s, color: %s)",
                    x, y, width, height, color));
        }
        // drawRoundRect with both radii at 0 draws a plain rectangle; the right and bottom edges
        // come from the converted position plus size.
        RectF oval = new RectF();
        oval.left = x;
        oval.top = y;
        oval.right = x + width;
        oval.bottom = y + height;
        pContext.getCanvas().drawRoundRect(oval, 0, 0, paint);
    }

    /**
     * Defaults the border to 5 dip.
     */
    public static void onDrawRect(WKGContext pContext, int x, int y, int width, int height, int color) {
        onDrawRect(pContext, x, y, width, height, color, 5);
    }

    /**
     * The offsets shift only the origin. For example, with zero offsets, x 10 and width 20 give
     * edges at 10 and 30 dip, each converted to px.
     */
    public static void onDrawRect(WKGContext pContext, int x, int y, int width, int height, int color, int borderWidth) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onDrawRect(x: %s, y: %s, width: %s, height: %s, color: %s)",
                            x, y, width, height, color));
        }
        // Stroke style, so only the outline is drawn; the border width is converted from dip like
        // the coordinates.
        Paint mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(ScreenUtils.dipToPx(mApplicationContext, borderWidth));

        try {
            mLinePaint.setColor(ColorUtil.parseInt(mApplicationContext, color));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int px = ScreenUtils.dipToPx(mApplicationContext, pContext.getLeftOffset() + x);
        int py = ScreenUtils.dipToPx(mApplicationContext, pContext.getTopOffset() + y);
        int pw = ScreenUtils.dipToPx(mApplicationContext, width);
        int ph = ScreenUtils.dipToPx(mApplicationContext, height);

        RectF oval = new RectF();
        oval.left = px;
        oval.top = py;
        oval.right = px + pw;
        oval.bottom = py + ph;
        pContext.getCanvas().drawRoundRect(oval, 0, 0, mLinePaint);
    }

    /**
     * Builds a WKPosition from its three indices.
     */
    public static WKPosition onCreateWKPosition(int fileIndex, int paragraphIndex, int wordIndex) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onCreateWKPosition(fileIndex: %s, paragraphIndex: %s, wordIndex: %s)",
                            fileIndex, paragraphIndex, wordIndex));
        }
        return new WKPosition(fileIndex, paragraphIndex, wordIndex);
    }

    /**
     * Builds a WKBookmark from the book id, the position indices and the content string.
     */
    public static WKBookmark onCreateWKBookmark(String bookId, int fileIndex, int paragraphIndex, int wordIndex, String content) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                    String.format(
                            "onCreateWKBookmark(fileIndex: %s, paragraphIndex: %s, wordIndex: %s, content: %s)",
                            fileIndex, paragraphIndex, wordIndex, content));
        }
        return new WKBookmark(bookId, fileIndex, paragraphIndex, wordIndex, content);
    }

    /**
     * Builds a WKLayoutCoreSwap from two indices, which the debug log labels as the begin and end
     * page indices.
     */
    public static WKLayoutCoreSwap onCreateWKLayoutCoreSwap(int i, int j) {
        if (DEBUG) {
            Logger2.d(LOG_TAG,
                String.format(
                    "onCreateSwapInfo(beginPageIndex: %s, endPageIndex: %s)",
                    i, j));
        }
        return new WKLayoutCoreSwap(i, j);
    }

    /**
     * Only the context is cleared. initCompleted stays true, so a later init returns at its first
     * check, while methods that need the context receive null.
     */
    public static void free() {
        // 清除上下文，无法再初始化
        mApplicationContext = null;
    }

    /**
     * 获取渲染文字用的共享画笔
     *
     * @param name         字体名称
     * @param fontSize     字体大小
     * @param isFakeBold   是否强制加粗
     * @param isItalic     是否斜体
     * @param isUnderLine  是否下划线
     * @param compileColor 颜色
     * @param isConvert    是否按屏幕密度换算字号
     * @return 设置好的画笔
     */
    private static Paint getDrawNTextInRectPaint(String name, float fontSize, boolean isFakeBold, boolean isItalic, boolean isUnderLine, int compileColor, boolean isConvert) {
        // One Paint, created lazily with anti-aliasing, dithering and bitmap filtering, is shared
        // by every text draw. Each call resets colour, underline, size, skew, bold and typeface on
        // it before returning it.
        if (null == mDrawNTextInRectPaint) {
            mDrawNTextInRectPaint = new Paint();
            mDrawNTextInRectPaint.setAntiAlias(true);
            mDrawNTextInRectPaint.setDither(true);
            mDrawNTextInRectPaint.setFilterBitmap(true);

        }

        // set color
        try {
            mDrawNTextInRectPaint.setColor(ColorUtil.parseInt(mApplicationContext, compileColor));
        } catch (NumberFormatException e) {
            // On a parse failure the colour from the previous call stays on the shared Paint.
            e.printStackTrace();
        }
        mDrawNTextInRectPaint.setUnderlineText(isUnderLine);
        mDrawNTextInRectPaintBold = isFakeBold;
        mDrawNTextInRectPaintItalic = isItalic;
        mDrawNTextInRectPaintFamily = name;
        mDrawNTextInRectPaintSize = fontSize;
        // With isConvert the size is treated as dip and converted: 16 at density 2 becomes 32 px.
        // Otherwise it is used as already in pixels.
        if (isConvert) {
            mDrawNTextInRectPaint.setTextSize(ScreenUtils.dipToPxFloat(mApplicationContext, fontSize));
        } else {
            mDrawNTextInRectPaint.setTextSize(fontSize);
        }
        if (isItalic) {
            // A negative horizontal skew slants glyphs to the right to simulate italic. It is
            // reset to 0 otherwise, so a previous italic run does not carry over.
            mDrawNTextInRectPaint.setTextSkewX(-0.35f);
        } else {
            mDrawNTextInRectPaint.setTextSkewX(0);
        }
        mDrawNTextInRectPaint.setFakeBoldText(isFakeBold);
        // The typeface comes from FontUtil by font name.
        mDrawNTextInRectPaint.setTypeface(FontUtil.getTypeface(name));
        return mDrawNTextInRectPaint;
    }

    /**
     * Takes an engine id and a page number and does nothing with either.
     */
    public static void onDealBlankPageRender(int iDNID, int iCurrentRenderingPageNum) {
    }

}
