/*
 * Wraps one native layout engine, identified by an int handle from LayoutEngineNative, and
 * forwards paging, drawing, annotation and LDF cache calls to it. init registers one shared native
 * event handler for a fixed set of event codes. Each event carries its engine handle under key
 * 10090, and that handle is looked up in mInterfaces to re-dispatch the event on the owning
 * instance. create builds an instance and registers it in the map. free releases the native
 * engine, sets mFreed and removes the entry, after which each method returns early with a default.
 */
package com.baidu.layoutcore.layoutmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.baidu.commonx.util.Logger2;
import com.baidu.layoutcore.model.EventBaseObject;
import com.baidu.layoutcore.model.EventHandler;
import com.baidu.layoutcore.model.WKGContext;
import com.baidu.layoutcore.model.WKLayoutCoreSwap;
import com.baidu.layoutcore.model.WKLayoutStyle;
import com.baidu.layoutcore.model.WKPosition;

import java.util.Hashtable;

public class LayoutEngineInterface extends EventBaseObject {
	private final static String LOG_TAG = "LayoutEngineInterface";
	private static final boolean DEBUG = false;
	/**
	 * new Point() is (0, 0). The short drawViewport uses it as the drawing offset.
	 */
	private static final Point DEFAULT_OFFSET = new Point();

	/**
	 * Passed to createLayoutEngine as its preload count.
	 */
	private static final int PAGE_PreLoad_LDF_Single = 5;// 单章排版后的预加载值

	/**
	 * -1 means no LDF cache has been assigned. assign sets this field together with mFileOffset,
	 * and clear resets it.
	 */
	private int mLdfIndex = -1;
	public int mFileOffset = -1;

	/**
	 * Native engine handle. It is passed to every native call and is this instance's key in
	 * mInterfaces.
	 */
	private int mHandler;
	private int mPageInLdf;
	private WKLayoutStyle mLayoutStyle; // 排版参数

	/**
	 * Routes native events back to their instance by handle. create is static synchronized and
	 * free locks the same class, so their put and remove do not interleave.
	 */
	@SuppressLint("UseSparseArrays")
	static Hashtable<Integer, LayoutEngineInterface> mInterfaces = new Hashtable<Integer, LayoutEngineInterface>();

	/**
	 * Set by free. After that, methods return false, null, 0 or -1 instead of using the released
	 * handle.
	 */
	boolean mFreed = false;

	/**
	 * Shared by all instances, and data must be a Hashtable<Integer, Object>. Events with null
	 * data are ignored. Events whose handle maps to no instance, or to a freed one, are logged and
	 * dropped.
	 */
	private static EventHandler mNativeEventHandler = new EventHandler() {
		@Override
		public void onEvent(int eventType, Object data) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				final Hashtable<Integer, Object> dict = (Hashtable<Integer, Object>) data;
				// 键10090对应的值为排版引擎句柄
				final LayoutEngineInterface layoutEngineInterface = mInterfaces
						.get(dict.get(10090));
				if (layoutEngineInterface == null || layoutEngineInterface.mFreed) {
					Logger2.log(LOG_TAG, "handler error!");
					return;
				}
				layoutEngineInterface.dispatchEvent(eventType, data);
			}
		}
	};

	/**
	 * Always updates the app context. If native init is already complete, it returns true without
	 * registering handlers again. After a successful native init, it registers the shared handler
	 * for eleven event codes.
	 */
	public static boolean init(Context context) {
		LayoutEngineNative.setAppContext(context);
		boolean success = true;
		if (LayoutEngineNative.getInitCompleted()) {
			return success;
		}
		success = LayoutEngineNative.init(context);
		if (success) {
			LayoutEngineNative.addEventHandler(10120, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10050, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10140, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10110, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10000, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10010, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10060, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10141, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10142, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10170, mNativeEventHandler);
			LayoutEngineNative.addEventHandler(10122, mNativeEventHandler);
		}
		return success;
	}

	private void dispatchEventType(final int eventType,
			final Object data) {
		if (data != null) {
			@SuppressWarnings("unchecked")
			final Hashtable<Integer, Object> dict = (Hashtable<Integer, Object>) data;
			LayoutEngineInterface layoutEngineInterface = mInterfaces
					.get(dict.get(10090));
		}
	}

	public static synchronized LayoutEngineInterface create(
			WKLayoutStyle layoutStyle, String cssStyle, boolean fileSplit,
			int pageInLdf, int PageUpCount, int PageDownCount,
			boolean preloadUp, int mode, boolean autoOutputPage) {
		// A negative handle is logged, but the instance is still stored in the map and returned.
		LayoutEngineInterface layoutEngine = new LayoutEngineInterface(
				layoutStyle, cssStyle, fileSplit, pageInLdf, PageUpCount,
				PageDownCount, preloadUp, mode, autoOutputPage);
		if (layoutEngine.mHandler < 0) {
			Logger2.log(LOG_TAG, "create() Object leaks.");
		}

		mInterfaces.put(layoutEngine.mHandler, layoutEngine);
		return layoutEngine;
	}

	/**
	 * 构造一个排版引擎
	 */
	public LayoutEngineInterface(WKLayoutStyle layoutStyle, String cssStyle,
			boolean fileSplit, int pageInLdf, int PageUpCount,
			int PageDownCount, boolean preloadUp, int mode,
			boolean autoOutPageFlag) {
		mLayoutStyle = layoutStyle;
		mPageInLdf = pageInLdf;
		// The native engine must be created first, because every call below takes its handle.
		mHandler = LayoutEngineNative.createLayoutEngine(PageUpCount, fileSplit,
				mLayoutStyle.getScreenWidth(), mLayoutStyle.getScreenHeight(),
				mPageInLdf, PAGE_PreLoad_LDF_Single, autoOutPageFlag);
		Log.e(
				"LayoutEngineInterface",
				"m_iScreenWidth=" + mLayoutStyle.getScreenWidth()
						+ ",m_iScreenHeight=" + mLayoutStyle.getScreenHeight());

		// Percentages are sent as truncated hundredths: a font size percent of 1.25 becomes 125,
		// and 0.999 becomes 99.
		LayoutEngineNative.engineSetThemeStyle(mHandler,
				mLayoutStyle.getFontFamily(),
				(int) (mLayoutStyle.getFontSizePercent() * 100),
				(int) (mLayoutStyle.getLineHeightPercent() * 100),
				(int) (mLayoutStyle.getParagraphHeightPercent() * 100),
				(int) (mLayoutStyle.getKerningPercent() * 100),
				mLayoutStyle.getTextColor());

		if (cssStyle != null) {
			LayoutEngineNative.engineSetCssStyle(mHandler, cssStyle);
		}

		LayoutEngineNative.engineSetFileCount(mHandler, PageDownCount);
	}

	public int getLdfIndex() {
		return mLdfIndex;
	}

	public int getFileOffset() {
		return mFileOffset;
	}

	public int getPageInLdf() {
		return mPageInLdf;
	}

	/**
	 * Wraps the canvas and offset in a new WKGContext on each call and renders pageIndex at the
	 * style's screen size.
	 */
	public boolean draw(int pageIndex, Canvas cas, Point offset) {
		if (mFreed)
			return false;
		WKGContext gc = new WKGContext(cas, offset);
		return LayoutEngineNative.engineStartRendering(mHandler, pageIndex, gc,
				mLayoutStyle.getScreenWidth(), mLayoutStyle.getScreenHeight());
	}

	public boolean drawShare(Canvas cas, Point offset) {
		if (mFreed)
			return false;
		WKGContext gc = new WKGContext(cas, offset);
		return LayoutEngineNative.engineStartShareRendering(mHandler, gc,
				mLayoutStyle.getScreenWidth(), mLayoutStyle.getScreenHeight());
	}

	/**
	 * 轻量级引擎屏显方法
	 */
	public boolean lightEngineDrawPage(Canvas cas, Point offset) {
		if (mFreed)
			return false;
		WKGContext gc = new WKGContext(cas, offset);
		return LayoutEngineNative.engineLightEngineDrawPage(mHandler, gc,
				mLayoutStyle.getScreenWidth(), mLayoutStyle.getScreenHeight());
	}

	/**
	 * 获取批注信息
	 */
	public String engineGetAnnotationDrawParam() {
		if (mFreed)
			return null;
		return LayoutEngineNative.engineGetAnnotationDrawParam(mHandler);
	}

	/**
	 * 创建批注
	 */
	public void createNoteFromSelect(int selectedIndex, boolean isOver) {
		if (mFreed)
			return;
		LayoutEngineNative.engineCreateNoteFromSelect(mHandler, selectedIndex,
				isOver);
	}

	/**
	 * 将对本地数据库批注数据作为Notations加载到引擎中
	 */
	public void addPageNotationsFromDB(int paraID_Alt, int number, int counter,
			int[] marginLeft, int[] marginTop, boolean[] isOver) {
		if (mFreed)
			return;
		LayoutEngineNative.engineAddPageNotationsFromDB(mHandler, paraID_Alt,
				number, counter, marginLeft, marginTop, isOver);
	}

	public int getShareImageHeight() {
		if (mFreed)
			return 0;
		return LayoutEngineNative.engineGetShareImageHeight(mHandler);
	}

	public void reSetEngineWidthHeight(int width, int height) {
		if (mFreed)
			return;
		LayoutEngineNative.engineReSetWidthHeight(mHandler, width, height);
	}

	public void drawViewport(int pageIndex, Canvas cas, Point offset,
			boolean showBookmarkImage, Rect bookmarkImageRect, Rect clipRect) {
		if (mFreed)
			return;
		WKGContext gc = new WKGContext(cas, offset);
		// Both rects are dereferenced even when showBookmarkImage is false, so neither may be
		// null. Each is passed as left, top, width and height.
		LayoutEngineNative.engineStartViewportRendering(mHandler, pageIndex,
				gc, showBookmarkImage, bookmarkImageRect.left,
				bookmarkImageRect.top, bookmarkImageRect.width(),
				bookmarkImageRect.height(), clipRect.left, clipRect.top,
				clipRect.width(), clipRect.height());
	}

	public void drawViewport(int pageIndex, Canvas cas, Rect bookmarkImageRect,
			Rect clipRect) {
		// Draws at offset (0, 0) without the bookmark image.
		drawViewport(pageIndex, cas, DEFAULT_OFFSET, false, bookmarkImageRect,
				clipRect);
	}

	/**
	 * 增量排版
	 */
	public void requestLayoutWithBookmark(int fileIndex, String fileText,
			int paragraphIndex, int wordIndex, int up, int down) {
		if (mFreed)
			return;
		// Null text is logged and ignored. Any exception from the native call is caught and
		// dropped, so the caller gets no sign of failure.
		if (fileText == null) {
			Logger2.log(LOG_TAG, "requestLayoutBookmark() fileText is null.");
			return;
		}
		try {
			LayoutEngineNative.engineStartLayoutingWithBookmark(mHandler,
					fileText, fileIndex, paragraphIndex, wordIndex, up, down);
		} catch (Exception e) {
		}
	}

	public void write(int fileIndex, String fileText) {
		if (mFreed)
			return;
		// Uses the same null and exception handling as requestLayoutWithBookmark.
		if (fileText == null) {
			Logger2.log(LOG_TAG, "write() fileText is null.");
			return;
		}
		try {
			LayoutEngineNative.engineStartPagingWithFileIndex(mHandler,
					fileText, fileIndex);
		} catch (Exception e) {
		}
	}

	public void flush() {
		if (mFreed)
			return;
		LayoutEngineNative.engineFinishAllFilesLayouting(mHandler);
	}

	public void cancel() {
		if (mFreed)
			return;
		LayoutEngineNative.engineCancelAllTask(mHandler);
	}

	public static void free(LayoutEngineInterface inst) {
		// Besides freeing the instance, this also calls LayoutEngineNative.free(). For an instance
		// that is already freed, the whole call does nothing.
		if (inst != null && !inst.mFreed) {
			inst.free();
			LayoutEngineNative.free();
		}
	}

	public void free() {
		if (mFreed)
			return;
		// The flag is set after the native release. The map entry is removed only if it still
		// points to this instance, so an entry another instance holds under the same handle stays.
		LayoutEngineNative.freeLayoutEngine(mHandler);
		mFreed = true;
		synchronized (LayoutEngineInterface.class) {
			if (mInterfaces.get(mHandler) == this) {
				mInterfaces.remove(mHandler);
			}
		}
	}

	public WKPosition positionFrom(int pageIndex) {
		if (mFreed)
			return null;
		return LayoutEngineNative.engineGetPositionWithPageIndex(mHandler,
				pageIndex);
	}

	public WKPosition endPositionFrom(int pageIndex) {
		if (mFreed)
			return null;
		return LayoutEngineNative.engineGetEndPositionWithPageIndex(mHandler,
				pageIndex);
	}

	public int pageFromPosition(WKPosition position) {
		if (mFreed)
			return -1;
		// position must not be null. Returns -1 after free.
		return LayoutEngineNative.engineGetPageIndexWithPosition(mHandler,
				position.getFileIndex(), position.getParagraphIndex(),
				position.getWordIndex());
	}

	public void forceLdfOutput() {
		if (mFreed)
			return;
		LayoutEngineNative.engineForceLdfOutput(mHandler);
	}

	/**
	 * Returns 0 after free; otherwise returns the value from the native call.
	 */
	public int forceLdfOutputWithHeight() {
		if (mFreed) {
			return 0;
		}
		return LayoutEngineNative.engineForceLdfOutputWithHeight(mHandler);

	}

	// 读取LDF缓存文件，参数无效时返回null
	public WKLayoutCoreSwap assign(int offset, int ldfIndex,
			String ldfCacheFilePath) {
		if (mFreed) {
			return null;
		}
		// Invalid arguments return null and leave mLdfIndex and mFileOffset unchanged.
		if (ldfCacheFilePath == null || ldfIndex < 0 || offset < 0) {
			return null;
		}
		// Both fields are stored before the native read, so getLdfIndex and getFileOffset report
		// this request even if the read returns null.
		mLdfIndex = ldfIndex;
		mFileOffset = offset;
		return LayoutEngineNative.engineReadLDFCacheFile(mHandler,
				ldfCacheFilePath, ldfIndex);
	}

	// 重置当前ldf索引
	public void clear() {
		// Only the LDF index is reset; mFileOffset keeps its last value.
		mLdfIndex = -1;
	}

	public void reInit() {
		if (mFreed) {
			return;
		}
		LayoutEngineNative.engineReInit(mHandler);
	}

	public boolean inLDFSwap(int pageIndex) {
		if (mFreed)
			return false;
		return LayoutEngineNative.engineScreenInLDFSwap(mHandler, pageIndex);
	}

	/**
	 * 根据页号get页面对应的章节号
	 */
	public int getPageFileIndex(int pageIndex) {
		if (mFreed)
			return 0;

		return LayoutEngineNative.engineGetPageFileIndex(mHandler, pageIndex);
	}

	/**
	 * 根据页号get渲染结束页面对应的章节号
	 */
	public int getPageEndFileIndex(int pageIndex) {
		if (mFreed) {
			return 0;
		}
		return LayoutEngineNative.engineGetPageEndFileIndex(mHandler, pageIndex);
	}
}
