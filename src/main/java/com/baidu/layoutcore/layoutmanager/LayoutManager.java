/*
 * Manages page layout and drawing for one opened book through two layout engines and a separate
 * layout thread. open() resets all paging state and builds the engines on a new thread. Layout and
 * full-paging requests are posted to one background handler that every instance shares. Layout
 * output arrives in handleLdfOutput. It is applied at once, or held while a page is being drawn
 * and replayed by draw() when drawing ends. Page queries convert absolute page numbers into
 * engine-relative indices by subtracting mScreenOffset. They compare against the full page count
 * once full paging is complete, and against the partial count before that.
 */
package com.baidu.layoutcore.layoutmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.napager.config.PagerConfig;
import com.baidu.layoutcore.model.WKBookmark;
import com.baidu.layoutcore.model.WKLayoutStyle;

import java.util.Hashtable;

public class LayoutManager {

	/**
	 * In filePrepared, a book file whose name ends with this suffix counts as present even when no
	 * file path was delivered for it.
	 */
	private static final String FILE_NAME_CHAPTERBUY = "chapterbuypage.json";
	/**
	 * In ldfReady, if the file at mFileOffset ends with this suffix, the readiness check compares
	 * against the file index one before it.
	 */
	private static final String FILE_NAME_PAY = "pay.json";
	public static final int PADDING_LEFT = 24;
	public static final int PADDING_RIGHT = PADDING_LEFT;
	public static final int PADDING_TOP = 48;
	public static final int PADDING_BOTTOM = 48;
	/**
	 * Left/top padding as a point, here (24, 48).
	 */
	public static final Point PADDING_OFFSET = new Point(PADDING_LEFT,
			PADDING_TOP);

	private static final String FILE_NAME_COVER = "cover.json";

	private static final boolean DEBUG = false;
	private static final boolean DEBUG_DRAW = false;
	private static final String LOG_TAG = "LayoutManager";

	/**
	 * Static, so every LayoutManager posts to the same background thread, and layout and
	 * full-paging requests run one after another in posting order.
	 */
	private static Handler mHandler = null;
	/**
	 * Set when a full-paging request is posted and cleared only by open, so the request is not
	 * posted a second time.
	 */
	private boolean mFullPaginging;
	private boolean mFullPagingCompleted;

	/**
	 * Counts how many retries canRetry has granted since the last resetRetry.
	 */
	private int retryTag = 0;
	private static final int MAX_ALLOW_RETRY = 5;

	public boolean isFullPagingCompleted() {
		return mFullPagingCompleted;
	}

	public int getFileType() {
		return mFileType;
	}

	/**
	 * Created by waitLayoutThreadCanRuning and cleared by cancelLayoutThread, which cancels it
	 * after nulling the field.
	 */
	LayoutThread mLayoutThread = null;
	private LayoutEngineInterface mDrawEngineInterface = null;
	/**
	 * Secondary engine built with file count 1; it is only created when the main draw engine was
	 * created.
	 */
	private LayoutEngineInterface mCodeDrawLayoutEngineInterface = null;
	private Context mApplicationContext = null;
	private String mBookUri = null;
	private String[] mBookFiles = null;
	// mBookFilesSdfcodefile重码文件列表
	private int mBookFilesCount = 0;
	private String mCssFile = null;
	String mCssText = null; // .css描述
	private WKLayoutStyle mLayoutStyle = null; // 字体描述
	private boolean mAdFlag = false;
	/**
	 * Thread started by the last open; the next open joins it before cancelling, so engines from
	 * an earlier open are not created after cancel has freed them.
	 */
	private Thread mOpenThread = null;

	private int mFullScreenCount = 0; // 全排页数
	private int mPartialScreenCount = 0; // 分部分排页数
	private boolean mPartialDraw = false; // 正在分部分排绘制[sdf码绘制]
	private int mCurrentScreenIndex = -1; // 当前真正的页索引（从0开始）
	private int mPreScreenIndex = -1; // 上一页真正的页索引（从0开始）
	int mCurrentLayoutingScreenIndex = -1; // 当前排版页
	private boolean mChangeSdfPageCache = false; // 切换绘制页面码缓存
	private boolean mPartialPagingCompleted = false; // 分部分排完成
	private boolean mPartialPagingNextFile = false; // 分部分排继续排下一文件(用户跳转页码)
	private int mPartialNextFileIndex = 0; // 分部分排继续排下一文件(文件索引)
	private boolean mDonePartialPagingNextFile = false; // [在glsurfaceview绘制线程中，取消分部分排线程完成]
	int mFileOffset = 0; // 在排版的第一页文件index
	/**
	 * Subtracted from absolute page numbers to get engine indices; e.g. with offset 1, page 5 maps
	 * to index 4.
	 */
	int mScreenOffset = 0; // 排版的第一页真正的页index

	private int mFileType = 0; // 用来区分PDF，EPUB文件类型
	private int mAdInterval = 7;

	/**
	 * -1 means the bound is not known yet, in which case ldfReady reports not ready for moves in
	 * that direction.
	 */
	private int mSwapEndScreenIndex = -1; // 换仓页码[页码动态转化为真正的索引1..n]
	private int mSwapBeginScreenIndex = -1; // 换仓页码[页码动态转化为真正的索引1..n]
	private int mAssignLdfFileIndex = -1; // 换仓已指派文件索引
	private boolean mAssignLdfText = false; // true:ldf已指派文本

	private boolean mPreAssignPartialLdfText = false;

	// 记录可能还没完成绘制的页，完成后再赋值文本
	private int mPreAssignLdfFileIndex = -1;
	private int mPreAssignLdfParaIndex = -1;
	private int mPreAssignLdfWordIndex = -1;
	private int mPreAssignLdfEndFileIndex = -1;
	private int mPreAssignLdfEndParaIndex = -1;
	private int mPreAssignLdfEndWordIndex = -1;
	private String mPreAssignLdfContent = null;
	private int mPreLayoutingScreenIndex = -1;
	private boolean mPreLdfNeedRefresh = false;

	/**
	 * Set by reInitLayout or by the switch from partial to full paging; handleLdfAssign
	 * reinitialises both engines once and clears it.
	 */
	private boolean mNeedReinitDrawEngineInterface = false;
	/**
	 * True only while the main engine is drawing in draw(); handleLdfOutput reads it to decide
	 * between applying output now and deferring it.
	 */
	private boolean mPageDrawing = false;

	// 分部分排排到当前请求的码时，刚好全排完成
	private boolean mPartialChangeToFull = false;

	// layouttype, 0 --全排 1--分部分排
	private int mLayoutType = 0;

	// 分部分排已经排完文件列表，但码未到
	private boolean mpartialPagingLackOfFile = false;
	private int mPartialPagingPrePageNum = 0;

	private boolean mNeedLdfState = false;
	private int mNeedLdfScreenIndex = 0;

	public LayoutManager(Context applicationContext, String bookUri,
			int fileType, int layoutType, int partialLayOut) {
		// The engine library is initialised on every construction; book files and style are
		// supplied later through open.
		mApplicationContext = applicationContext;
		// 初始化引擎
		LayoutEngineInterface.init(applicationContext);
		mFileType = fileType;
		mLayoutType = layoutType;
	}

	public LayoutManager(Context applicationContext, int fileType,
			int layoutType, int partialLayOut) {
		mApplicationContext = applicationContext;
		// 初始化引擎
		LayoutEngineInterface.init(applicationContext);
		mFileType = fileType;
		mLayoutType = layoutType;
	}

	public void resetRetry() {
		retryTag = 0;
	}

	/**
	 * Grants at most MAX_ALLOW_RETRY retries in a row: with retryTag at 0..4 it increments and
	 * returns true, then returns false from the sixth call until resetRetry.
	 */
	public boolean canRetry() {
		boolean canRetry = false;
		if (retryTag < MAX_ALLOW_RETRY) {
			++retryTag;
			canRetry = true;
		}
		return canRetry;
	}

	public int getFileOffset() {
		return mFileOffset;
	}

	/**
	 * Synchronized so that concurrent first calls create only one HandlerThread. If the looper's
	 * thread has died, the handler is dropped and the recursive call takes the creation branch to
	 * start a fresh thread.
	 */
	private static synchronized Handler getPrivateHandler() {
		if (mHandler == null) {
			HandlerThread handlerThread = new HandlerThread("LayoutManager");
			handlerThread.start();
			mHandler = new Handler(handlerThread.getLooper());
		} else if (!mHandler.getLooper().getThread().isAlive()) {
			mHandler = null;
			return getPrivateHandler();
		}
		return mHandler;
	}

	/**
	 * Engines stay null until the new open thread finishes initEngines, so calls made meanwhile
	 * such as draw or the note methods find no engine and return false.
	 */
	public void open(String fileName, WKLayoutStyle layoutStyle, String cssFile,
			String[] sdfcodeFile, int sdfcodeFileCount, boolean adFlag,
			int maxAdPageCount) {

		if (mOpenThread != null) {
			try {
				mOpenThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and carries on with the reopen without waiting
				// further.
				Thread.currentThread().interrupt();
			}
		}
		// Stops the layout thread and frees both engines before the new book's arguments replace
		// the old ones.
		cancel(); // 先关闭已经打开的书
		mLayoutStyle = layoutStyle;
		mBookUri = fileName;
		mBookFiles = sdfcodeFile;
		mCssFile = cssFile;
		mBookFilesCount = sdfcodeFileCount;
		mAdFlag = adFlag;
		mAdInterval = maxAdPageCount;
		mCurrentScreenIndex = -1;
		mPreScreenIndex = -1;
		mSwapEndScreenIndex = -1;
		mSwapBeginScreenIndex = -1;
		mAssignLdfFileIndex = -1;

		mPreAssignLdfFileIndex = -1;
		mPreAssignLdfParaIndex = -1;
		mPreAssignLdfWordIndex = -1;
		mPreAssignLdfEndFileIndex = -1;
		mPreAssignLdfEndParaIndex = -1;
		mPreAssignLdfEndWordIndex = -1;
		mPreAssignLdfContent = null;
		mPreLdfNeedRefresh = false;
		mPreLayoutingScreenIndex = -1;

		mNeedReinitDrawEngineInterface = false;
		mPageDrawing = false;

		mFullPaginging = false;
		mFileOffset = 0;
		mScreenOffset = 0;
		mPartialPagingNextFile = false;
		mPartialNextFileIndex = 0;
		mDonePartialPagingNextFile = false;
		// 表示全部分需要重新排
		mFullPagingCompleted = false;

		mAssignLdfText = false;

		mPreAssignPartialLdfText = false;
		mPartialChangeToFull = false;

		mNeedLdfState = false;
		mNeedLdfScreenIndex = 0;
		
		// The open thread also clears the CSS text and both offsets before creating the engines.
		Thread openThread = new Thread(new Runnable() {
			public void run() {
				mCssText = "";
				mFileOffset = 0;
				mScreenOffset = 0;

				initEngines();
			}
		});
		openThread.start();
		mOpenThread = openThread;

	}

	/**
	 * 加载sdf码
	 * 
	 * @param pageIndex
	 *            页码索引
	 * @param bleeding
	 *            出血
	 */
	private boolean loadSdfToCache(int pageIndex, boolean bleeding) {
		return false;
	}

	/**
	 * 初始化引擎
	 * 
	 */
	final void initEngines() {

		// The same flag value 13 is passed to the LayoutThread built in waitLayoutThreadCanRuning.
		int engineFlag = 13;

		mDrawEngineInterface = LayoutEngineInterface.create(mLayoutStyle,
				mCssText, true, engineFlag, mFileType, mBookFilesCount,
				mAdFlag, mAdInterval, false);

		// The secondary engine uses flag 1 and a file count of 1, and is created only if the main
		// engine creation returned non-null.
		if (mDrawEngineInterface != null) {
			mCodeDrawLayoutEngineInterface = LayoutEngineInterface.create(
					mLayoutStyle, mCssText, true, 1, mFileType, 1, mAdFlag,
					mAdInterval, false);
		}
	}

	public void cancel() {
		// 停止排版
		cancelLayoutThread();

		stopPartialPagingThread();

		// 释放engine使用的资源
		if (mDrawEngineInterface != null) {
			// 释放引擎
			synchronized (mDrawEngineInterface) {
				// The field is nulled inside the engine lock before cancel and free. draw()
				// re-checks engine == mDrawEngineInterface under the same lock, so it skips an
				// engine that is being released.
				LayoutEngineInterface engine = mDrawEngineInterface;
				mDrawEngineInterface = null;
				engine.cancel();
				engine.free();
			}
		}
		if (mCodeDrawLayoutEngineInterface != null) {
			synchronized (mCodeDrawLayoutEngineInterface) {
				LayoutEngineInterface engine = mCodeDrawLayoutEngineInterface;
				mCodeDrawLayoutEngineInterface = null;
				engine.cancel();
				engine.free();
			}
		}

	}

	private void stopPartialPagingThread() {
	}

	/**
	 * 
	 * 取消排版进程
	 */
	private void cancelLayoutThread() {

		if (mLayoutThread != null) {
			// Taking a local copy and nulling the field first means later readers no longer see
			// the thread being cancelled.
			LayoutThread layoutThread = mLayoutThread;
			mLayoutThread = null;
			if (layoutThread != null)
				layoutThread.cancel();
		}
	}

	public int requestToBookmark() {
		requestToLayoutWithRealScreenIndex(0, false);

		return 0;
	}

	public int requestToScreen(int page) {
		showLog(String.format("requestToScreen: page is: %s", page));
		// Before full paging completes, the page is made relative to mScreenOffset and clamped at
		// 0; e.g. offset 3 and page 1 give -2, which is clamped to 0. After completion the page is
		// used unchanged.
		if (!mFullPagingCompleted) {
			page -= mScreenOffset;

			if (page < 0)
				page = 0;
		}

		requestToLayoutWithRealScreenIndex(page, false);

		return 0;
	}

	/**
	 * 设定当前页码
	 * 
	 * @param index
	 *            页索引（不是真正索引）
	 * @param onSwap
	 *            是否在换仓切换时
	 */
	public void requestToLayoutWithRealScreenIndex(int index, boolean onSwap) {

		mCurrentScreenIndex = index;

		// Layout starts six pages before the target, clamped at 0: target 10 lays out from 4, and
		// target 3 lays out from 0.
		int layoutScreenIndex = mCurrentScreenIndex - 6;

		layoutBook(layoutScreenIndex < 0 ? 0 : layoutScreenIndex, onSwap);
	}

	/*
	 * ----------------------------------分部分排-----------------------------
	 */

	/**
	 * 开启分部分排排版线程
	 */
	public void startPartialPagingThread() {
		// Resets only the partial-paging flags, and only while full paging is incomplete.
		if (!mFullPagingCompleted) {// 是否需要分部分排
			mPartialDraw = false;
			mPartialPagingCompleted = false;
		}
	}

	/**
	 * 启动全排
	 * 
	 */
	private void startFullPagingThread() {
		// Set before posting, so that calls made before the runnable runs see it and do not post
		// again.
		mFullPaginging = true;

		getPrivateHandler().post(new Runnable() {

			@Override
			public void run() {
				startFullPagingThreadAsync();
			}
		});

	}

	/**
	 * 在子线程中启动全排
	 */
	final void startFullPagingThreadAsync() {
	}

	/**
	 * 处理全排完成
	 * 
	 * @param msg
	 *            消息号
	 * @param extras
	 *            参数
	 */
	protected void handleFullPagingBookCompeleted(int msg,
			Hashtable<Object, Object> extras) {

		showLog(String.format("handleFullPagingBookCompeleted: full paging done"));
	}

	/**
	 * 处理分部分排完毕事件
	 * 
	 * @param msg
	 *            消息号
	 * @param extras
	 *            参数
	 */
	private void handlePartialPagingSdfoutputEvent(final int msg,
			final Hashtable<Object, Object> extras) {

	}

	/**
	 * 处理全排完毕事件
	 * 
	 * @param msg
	 *            消息号
	 * @param extras
	 *            参数
	 */
	private void handleFullPagingSdfoutputEvent(final int msg,
			final Hashtable<Object, Object> extras) {

	}

	/**
	 * 
	 * 排版
	 */
	public void layoutBook(final int screenIndex, final boolean onSwap) {
		getPrivateHandler().post(new Runnable() {
			public void run() {
				// The requested index is recorded even when no new thread is started, so output
				// from a thread that is already running is tagged with the latest request.
				mCurrentLayoutingScreenIndex = screenIndex;
				if (mLayoutThread == null || !mLayoutThread.getRunning()) {
					startLayoutThreadAsync(screenIndex);
				}
			}

		});
	}

	/**
	 * 在子线程中重入
	 * 
	 * @param screenIndex
	 *            页索引
	 */
	final void startLayoutThreadAsync(int screenIndex) {
		// Any existing layout thread is cancelled before the layout thread is restarted.
		cancelLayoutThread();

	}

	/**
	 * 处理排版事件
	 * 
	 * @param msg
	 *            消息号
	 * @param extras
	 *            参数
	 */
	protected void handleLdfOutput(int msg, Hashtable<Object, Object> extras) {

		showLog(String.format(
				"handleLdfOutput: get Ldf, mCurrentScreenIndex is: %s",
				mCurrentScreenIndex));
		// Output is dropped when there is no engine, style or layout thread, for example during a
		// reopen or after cancel.
		if (mDrawEngineInterface == null || mLayoutStyle == null
				|| mLayoutThread == null) {
			return;
		}

		// Values are unboxed from extras by integer keys, so every key read here and below must be
		// present with the matching type.
		int fileIndex = (Integer) extras.get(10160);
		String text = (String) extras.get(10290);
		boolean ldfNeedRefresh = (Boolean) extras.get(10440);
		int startPara = -1;
		int startWord = -1;
		int endFileIndex = -1;
		int endPara = -1;
		int endWord = -1;

		// A negative file index or a null text leaves nothing to apply. Pending output is cleared
		// and the output counts as assigned, so setCurrentScreen and getDrawReadyState can
		// proceed.
		if (fileIndex < 0 || text == null) {
			mPreAssignLdfFileIndex = -1;
			mPreAssignLdfContent = null;
			mPreLayoutingScreenIndex = -1;
			mAssignLdfText = true;

			return;
		}

		startPara = (Integer) extras.get(10230);
		startWord = (Integer) extras.get(10240);
		endFileIndex = (Integer) extras.get(10260);
		endPara = (Integer) extras.get(10270);
		endWord = (Integer) extras.get(10280);

		// While a page is drawing, only the newest output is kept, and mAssignLdfText stays false
		// until draw() replays it.
		if (!mPageDrawing) {
			handleLdfAssign(fileIndex, mCurrentLayoutingScreenIndex, text,
					ldfNeedRefresh, startPara, startWord, endFileIndex,
					endPara, endWord);
		} else {
			mPreAssignLdfFileIndex = fileIndex;
			mPreAssignLdfParaIndex = startPara;
			mPreAssignLdfWordIndex = startWord;
			mPreAssignLdfEndFileIndex = endFileIndex;
			mPreAssignLdfEndParaIndex = endPara;
			mPreAssignLdfEndWordIndex = endWord;
			mPreAssignLdfContent = text;
			mPreLayoutingScreenIndex = mCurrentLayoutingScreenIndex;
			mPreLdfNeedRefresh = ldfNeedRefresh;
			mAssignLdfText = false;
		}
	}

	public boolean draw(final int screenIndex, final Canvas canvas,
			final Point offset) {

		boolean bRet = false;
		// A local copy is used, and identity is checked again under the lock, so a concurrent
		// cancel that has swapped the field out prevents drawing with a freed engine.
		LayoutEngineInterface engine = mDrawEngineInterface;
		if (engine != null) {

			if (canvas != null) {
				mPageDrawing = true;
				synchronized (engine) {
					if (engine == mDrawEngineInterface) {
						bRet = engine.draw(0, canvas, offset);
					}
				}
				mPageDrawing = false;

				Logger2.debug(LOG_TAG, String.format("draw, draw end"));

				// Replays output that arrived during the draw, using the index that was current
				// when it arrived rather than the current one.
				if (!mAssignLdfText && mPreAssignLdfContent != null
						&& mPreAssignLdfFileIndex != -1
						&& mPreLayoutingScreenIndex != -1) {
					handleLdfAssign(mPreAssignLdfFileIndex,
							mPreLayoutingScreenIndex, mPreAssignLdfContent,
							mPreLdfNeedRefresh, mPreAssignLdfParaIndex,
							mPreAssignLdfWordIndex, mPreAssignLdfEndFileIndex,
							mPreAssignLdfEndParaIndex, mPreAssignLdfEndWordIndex);
				}
			} else {
				Log.e("LOG_TAG", String.format("draw() canvas is null"));
			}
		}

		return bRet;
	}

	public void startFullPagingThreadFromUI() {

		// Starts full paging only for layout type 0, and only when it is neither running nor
		// complete.
		if (mLayoutType == 0 && !mFullPaginging
				&& !mFullPagingCompleted)
			startFullPagingThread();
	}

	private void showLog(String log) {
	}

	public void remove(String path) {
	}

	/**
	 * 选择开始
	 * 
	 * @param mousePointType
	 *            开始类型 0--选中 1--扩大头 2--扩大尾
	 * @return true --成功, false -- 失败
	 */
	public boolean startRenderingNote(int mousePointType) {
		// Success here means only that a draw engine currently exists.
		boolean selectRet = false;
		if (mDrawEngineInterface == null) {
			Logger2.error(LOG_TAG, String
					.format("startRenderingNote() mDrawLayoutEngineInterface is null."));
		} else {
			selectRet = true;
		}
		return selectRet;
	}

	/**
	 * 选择开始
	 * 
	 * @param gesturePointX
	 *            手势X坐标
	 * @param gesturePointY
	 *            手势Y坐标
	 * @param mousePointType
	 *            开始类型 0--选中 1--扩大头 2--扩大尾
	 * @return true --成功, false -- 失败
	 */
	public boolean startSelectWithPoint(int gesturePointX, int gesturePointY,
			int mousePointType) {
		boolean selectRet = false;
		if (mDrawEngineInterface == null) {
			Logger2.error(LOG_TAG, String
					.format("startSelectWithPoint() mDrawLayoutEngineInterface is null."));
		} else {
			selectRet = true;
		}

		return selectRet;
	}

	/**
	 * 删除笔记
	 * 
	 * @param noteStart
	 * @param noteEnd
	 */
	public boolean deleteNote(int noteStart, int noteEnd) {
		boolean selectRet = false;
		if (mDrawEngineInterface == null) {
			Logger2.error(LOG_TAG, String
					.format("deleteNote() mDrawLayoutEngineInterface is null."));
		} else {
			selectRet = true;
		}
		return selectRet;
	}

	public boolean getCompleted() {
		return mFullPagingCompleted;
	}

	/**
	 * 设置当前页码信息，并判断是否需要跳转
	 * 
	 * @param currentIndex
	 *            页码真正索引1...n
	 * @return 是否需要跳转
	 */
	public boolean setCurrentScreen(int currentIndex, boolean onSwap) {

		// LDF数据没有准备就绪
		if (!mAssignLdfText) {
			return false;
		}

		// Returns false without touching any index until output has been assigned. Otherwise it
		// keeps the old index and converts the new one: currentIndex 8 with offset 3 gives 5, and
		// a negative result is clamped to 0.
		mPreScreenIndex = mCurrentScreenIndex;
		mCurrentScreenIndex = currentIndex - mScreenOffset;
		if (mCurrentScreenIndex < 0)
			mCurrentScreenIndex = 0;
		return true;
	}

	/**
	 * 重新初始化，(数据向前偏移，)重新从第一页开始分部分排
	 */
	public void reInitPartialPagingAndLayout() {
		// The offset becomes 0 when the file offset is 0, and 1 for any positive file offset; the
		// partial page count restarts from zero.
		mScreenOffset = Math.min(1, mFileOffset);
		mPartialScreenCount = 0;
		reInitLayout();
	}

	/**
	 * 重新排版
	 */
	public void reInitLayout() {
		// Only when a layout thread exists, it is replaced by a fresh one if it is not running,
		// then told to relayout from mFileOffset. The engines are flagged for reinitialisation on
		// the next output.
		if (mLayoutThread != null) {
			waitLayoutThreadCanRuning();
			mLayoutThread.reInitLayout(mFileOffset);
		}
		mCurrentScreenIndex = -1;
		mPreScreenIndex = -1;

		mNeedReinitDrawEngineInterface = true;

	}

	/**
	 * 文件已经下载保存完毕
	 * 
	 * @param fileName
	 */
	public void fileAllReady(String fileName) {
		// Full paging starts here only once a book is open with layout type 0 and no full paging
		// has been started.
		if (mBookUri != null && mLayoutType == 0) {
			if (!mFullPaginging)
				startFullPagingThread();
		}
	}

	/**
	 * 文件准备异常
	 */
	public void filePreparedError() {
		if (mLayoutThread != null) {
			mLayoutThread.brackOff();
		}
	}

	/**
	 * 文件已经准备 每次只会对一个sdf文件进行准备
	 * 
	 * @param fileName
	 * @param filePath
	 * @param fileIndex
	 * @param fileLoadFlag
	 */
	public void filePrepared(String fileName, String filePath, int fileIndex,
			int fileLoadFlag) {
		if (mBookFiles != null) {
			// Out-of-range indices are only logged. A null path backs off the layout thread unless
			// the stored name marks a chapter-buy file; otherwise layout continues if full paging
			// is done, or partial paging restarts when it was waiting for files.
			if (fileIndex >= 0 && fileIndex < mBookFiles.length) {
				boolean isExistsFile = !TextUtils
						.isEmpty(mBookFiles[fileIndex])
						&& mBookFiles[fileIndex]
								.endsWith(FILE_NAME_CHAPTERBUY);
				if (filePath == null && !isExistsFile) {
					if (mLayoutThread != null) {
						mLayoutThread.brackOff();
					}
				} else {

					if (mFullPagingCompleted) {
						if (mLayoutThread != null && mLayoutThread.getRunning())
							mLayoutThread.continueLayout(fileIndex, false);
					} else if (mpartialPagingLackOfFile) {
						startPartialPagingThread();
					}

				}
			} else {
				Logger2.error(LOG_TAG, String
						.format("filePrepared() fileIndex Range of abnormal."));
			}
		}

	}

	/**
	 * 文件准备失败
	 * 
	 * @param fileName
	 * @param filePath
	 * @param fileIndex
	 * @param fileLoadFlag
	 */
	public void filePreparedFail(String fileName, String filePath,
			int fileIndex, int fileLoadFlag) {

	}

	/**
	 * 特殊文件是否存在
	 * 
	 * @param fileIndex
	 */
	public boolean isSpecialFileExists(int fileIndex) {
		// True whenever a file list is set and fileIndex is below its length.
		return mBookFiles != null && fileIndex < mBookFiles.length;
	}

	/**
	 * 按码缓存交换
	 * 
	 * @param position
	 */
	public boolean swapSdfCacheByBookmark(WKBookmark position, boolean layout) {
		return false;
	}

	public LayoutEngineInterface getCodeEngineInterface() {
		return mCodeDrawLayoutEngineInterface;
	}

	/**
	 * 排版下文件
	 * 
	 * @param msg
	 * @param extras
	 */
	private void handlePartialPagingNextFile(int msg,
			Hashtable<Object, Object> extras) {
		if (!mFullPagingCompleted) {
			// The new file offset is accepted only when it lies inside the file list; otherwise
			// partial paging is not restarted.
			int fileOffset = (Integer) extras.get(10040);

			if (fileOffset < mBookFiles.length) {
				mFileOffset = fileOffset;
				startPartialPagingThread();
			}

		}
	}

	/**
	 * 是否全排完成
	 * 
	 * @param paintCompelete
	 *            true:全排完成 false:分部分排完成
	 */
	public void setFullPagingCompletedState(boolean paintCompelete) {

	}

	public void waitLayoutThreadCanRuning() {

		if (mLayoutThread == null || !mLayoutThread.getRunning()) {
			cancelLayoutThread();

			// Full paging is requested from the thread when the layout type is nonzero.
			boolean fullPaging = mLayoutType != 0;

			// Builds the thread from the arguments stored by open, so it must run after open has
			// set them.
			mLayoutThread = new LayoutThread(mApplicationContext, mBookUri,
					mLayoutStyle, mCssFile, mBookFiles, 0, 0, 13, true,
					mFileType, mBookFilesCount, mAdFlag, mAdInterval,
					fullPaging, mLayoutType);
		}
	}

	/**
	 * onFrame前调用，排版是否排完选则需要的页码引起的码
	 * 
	 * @param currentPageIndex
	 */
	public boolean ldfReady(int currentPageIndex) {

		boolean ret = true;

		// Counts pages from the full layout once it is complete, and from the partial layout
		// before that.
		int screenCount = mFullPagingCompleted ? mFullScreenCount
				: mPartialScreenCount;

		// A forward move is one page past the previous index plus the offset. Within two pages of
		// the swap end, the page is not ready while more pages lie beyond that end. Otherwise
		// readiness depends on whether output has been assigned up to mFileOffset. For example,
		// with previous 4, offset 1, current 5, swap end 7 and count 10, the result is false.
		if (currentPageIndex == mPreScreenIndex + mScreenOffset + 1) {

			if (mSwapEndScreenIndex == -1)
				return false;

			if (mSwapEndScreenIndex - mCurrentScreenIndex <= 2) {
				if (screenCount > mSwapEndScreenIndex + 1) {
					ret = false;
				} else {
					// 当前读取到了最后面
					if (mFileOffset < mBookFiles.length) {
						// 排版文件无间隙的链接着，上一文件包括二示章文件
						ret = (mBookFiles[mFileOffset]
								.endsWith(FILE_NAME_PAY) ? mFileOffset - 1
								: mFileOffset) <= mAssignLdfFileIndex;
					} else {
						ret = true;
					}
				}
			}
		} else if (currentPageIndex + 1 == mPreScreenIndex + mScreenOffset) {

			if (mSwapBeginScreenIndex == -1)
				return false;

			if (mCurrentScreenIndex > PagerConfig.pageMaxHeight
					&& mCurrentScreenIndex - mSwapBeginScreenIndex <= 2) {
				ret = false;
			}

		}
		return ret;
	}

	/**
	 * 是否正在码中
	 */
	public boolean InLDFSwap(int pageIndex) {

		// Converts the page to an engine index; a negative index or a missing engine gives false.
		int froamTiePageIndex = pageIndex - mScreenOffset;

		return froamTiePageIndex >= 0 && mDrawEngineInterface != null ?
				mDrawEngineInterface.inLDFSwap(froamTiePageIndex) : false;
	}

	/**
	 * 
	 * @param page
	 *            计数从1开始
	 */
	public boolean lastPageScreen(int page) {

		boolean ret = false;
		// Page count is from 1 here; e.g. offset 2, partial count 10 and page 11 give realPage 9,
		// which equals 9, so the result is true.
		int realPage = page - mScreenOffset;
		if (realPage >= 0) {
			int screenCount = mFullPagingCompleted ? mFullScreenCount
					: mPartialScreenCount;

			ret = realPage == screenCount - 1;
		}

		return ret;
	}

	/**
	 * 是否全部排版的内容的最后一页
	 */
	public boolean lastPageScreenOfFullBook(int page) {
		boolean ret = false;

		int realPage = page - mScreenOffset;
		if (realPage >= 0) {
			int screenCount = mFullPagingCompleted ? mFullScreenCount
					: mPartialScreenCount;

			// Also requires that the engine reports the page as belonging to the last book file.
			ret = realPage == screenCount - 1
					&& mDrawEngineInterface != null
					&& mDrawEngineInterface.getPageFileIndex(realPage) == mBookFiles.length - 1;
		}

		return ret;
	}

	public int getScreenOffset() {
		return mScreenOffset;
	}

	/**
	 * 
	 * 是否为当前排版范围内的最后一页
	 */
	public boolean endOfCurrentPageRange(int pagNo) {

		int realIndex = pagNo - mScreenOffset;
		// Negative indices are clamped to 0 and compared only with the partial count; e.g. offset
		// 2, count 1 and page 0 give true.
		return (realIndex < 0 ? 0 : realIndex) == mPartialScreenCount - 1;
	}

	/**
	 * 码是否准备完成
	 */
	public boolean getDrawReadyState(int screenIndex) {

		// Once full paging is complete, the absolute index is compared directly with the full
		// count; before that, the partial count is shifted by the offset. For example, offset 2
		// and partial count 5 make pages 2 to 6 ready.
		return mAssignLdfText && ((screenIndex - mScreenOffset) >= 0
				&& ((mFullPagingCompleted ? screenIndex < mFullScreenCount
						: (screenIndex < (mPartialScreenCount + mScreenOffset)))));

	}

	/**
	 * 
	 * 处理排版的码
	 * 
	 * @param fileIndex
	 *            文件索引
	 * @param screenIndex
	 *            页索引(文件内)
	 * @param text
	 *            码内容
	 * @param refresh
	 *            是否刷新
	 * @param startPara
	 * @param startWord
	 * @param endFileIndex
	 * @param endPara
	 * @param endWord
	 */
	private void handleLdfAssign(int fileIndex,
			int screenIndex, String text, boolean refresh, int startPara,
			int startWord, int endFileIndex, int endPara, int endWord) {

		if (mDrawEngineInterface != null) {

			// With layout type 0, when full paging has completed after partial output was
			// assigned, the assigned state is dropped and the engines are marked for
			// reinitialisation.
			if (mLayoutType == 0 && mFullPagingCompleted
					&& mPreAssignPartialLdfText) {
				mAssignLdfText = false;

				mPartialChangeToFull = true;
				mNeedReinitDrawEngineInterface = true;
			}

			// Both engines are reinitialised together, and the flag is cleared so this happens
			// once per request.
			if (mNeedReinitDrawEngineInterface) {
				mDrawEngineInterface.reInit();
				if (mCodeDrawLayoutEngineInterface != null) {
					mCodeDrawLayoutEngineInterface.reInit();
				}
			}

			mNeedReinitDrawEngineInterface = false;
		}

	}

}
