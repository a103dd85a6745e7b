/*
 * Drives a layout engine over an array of book files on its own HandlerThread. Public calls such
 * as start, resume, continueLayout and requestLayoutWithSdfPage set the volatile flags mActive,
 * mPausing and mCancelTag, then post mRunnable. Each posted run makes one pass: it creates the
 * engine if needed, reads the flags, and then does one of three things. It hands file mFileIndex
 * to the engine, forces output when the index is past the end, or cancels and frees the engine.
 * The caller's thread and the handler thread share state only through these fields, and cancel and
 * brackOff post the engine teardown to the handler thread.
 */
package com.baidu.layoutcore.layoutmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.commonx.util.Logger2;
import com.baidu.layoutcore.model.WKLayoutStyle;

public class LayoutThread {

    private final static String LOG_TAG = "LayoutThread";

    private final static boolean DEBUG = false;

    /**
     * Index of the file where start() begins. continueLayout, reInitLayout and
     * requestLayoutWithSdfPage overwrite it.
     */
    private int mFileOffset = 0;
    private String mBookUri = null;
    String mBookFiles[] = null;
    private String mCssFile;
    private WKLayoutStyle mLayoutStyle = null;

    /**
     * Written by callers and read by the runnable on the handler thread, which is why these flags
     * are volatile.
     */
    volatile boolean mActive = false;
    public volatile boolean mCancelTag = false;
    volatile boolean mPausing = true;
    boolean mNeedNextFileStatus = false;

    private Context mContext;


    private final static String CHAPTER_BUY_FILE = "chapterbuypage.json";

    /**
     * Passed to the engine factory and put in the handler thread's name; the constructor replaces
     * this default.
     */
    private int mPageInLdf = 13;

    private boolean mIsInit = false;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    LayoutEngineInterface mLayoutEngineInterface;

    private int mFileType = 0;
    private int mLayoutType = 0;
    private int mScreenCount = 0;
    private boolean mIsPartial = false;
    private boolean mAdFlag;
    private int mAdInterval;

    private boolean mPartialPaging = false;

    /**
     * Only stores settings; neither the handler thread nor the engine exists until the first run
     * is posted.
     */
    public LayoutThread(Context context, String bookUri, WKLayoutStyle layoutStyle,String cssFile, String[] files,
                        int fileOff, int ignorePercent, int pageInLdf,
                        boolean isPartial, int fileType,int count,boolean adFlag,int adInterval,boolean partialPaging, int layoutType) {

        mContext = context;
        mBookUri = bookUri;
        mLayoutStyle = layoutStyle;
        mBookFiles = files;
        mFileOffset = fileOff;
        mCssFile = cssFile;
        mPageInLdf = pageInLdf;
        mIsPartial = isPartial;
        mFileType = fileType;
        mCount = count;
        mAdFlag = adFlag;
        mAdInterval = adInterval;
        mPartialPaging = partialPaging;

        mCancelTag = false;
        mNeedNextFileStatus = false;
        mLayoutType = layoutType;
    }

    public int getFileOffset() {
        return mFileOffset;
    }

    public boolean getRunning() {
        // True only when both mActive and mPausing are false. That is the state a run leaves after
        // handing a file to the engine, and the state that brackOff and reInitLayout leave.
        return (!mActive) ? (!mPausing) : false;
    }

    public boolean getPausing() {
        return mPausing;
    }


    /**
     * Called at the start of every run, and creates the engine on the first run or when an active
     * run finds it freed.
     */
    public void init() {
        // mIsInit stays true after the first creation, so later runs recreate the engine only when
        // mFlushFreeRunnable or a cancel branch has nulled it and a call has since set mActive
        // again.
        if (!mIsInit || (mLayoutEngineInterface == null && mActive)) {
            mIsInit = true;
            mLayoutEngineInterface = LayoutEngineInterface.create(mLayoutStyle,"", mIsPartial, mPageInLdf, mFileType,mCount,mAdFlag,mAdInterval,mPartialPaging);
        }
    }

    private void initHandler() {
        // Builds a new thread when none exists yet or when the previous looper thread has died,
        // for example after cancel quit it.
        if (mHandler == null || !mHandler.getLooper().getThread().isAlive()) {
            mHandlerThread = new HandlerThread(String.format("LayoutThread$%s$%s", mFileIndex, mPageInLdf));
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    public void resetScreenCount() {
        mScreenCount = 0;
    }
    public void start(boolean needRefresh) {
        if (!mActive) {
            mActive = true;
            // mPausing is set to true first so that resume's check (active and pausing) passes and
            // posts the first run from mFileOffset.
            mPausing = true;
            mFileIndex = mFileOffset;
            mScreenCount = 0;
            mCancelTag = false;
            mNeedNextFileStatus = false;
            resume(needRefresh);
        }
    }

    private boolean mNeedRefresh = false;
    public void requestLayoutWithSdfPage(boolean needRefresh) {
        // Unlike start, this has no mActive guard and always restarts from file 0, posting a run
        // right away.
        mFileIndex = 0;
        mFileOffset = 0;
        mNeedRefresh = needRefresh;
        mActive = true;
        mCancelTag = false;
        mPausing = false;
        initHandler();
        mHandler.post(mRunnable);
    }

    private int mCount;
    @SuppressLint("NewApi")
    public void cancel() {
        try {
            mCancelTag = true;
            mNeedRefresh = false;
            if (mLayoutEngineInterface != null) {
                // With no layout in progress, the engine is flushed and freed on the handler
                // thread.
                if (!mActive) {

                    initHandler();
                    mHandler.post(mFlushFreeRunnable);

                } else {
                    // Clearing mActive makes the next pass take the not-active branch, which
                    // cancels and frees the engine. A paused layout has no pending run, so one is
                    // posted to do this.
                    mActive = false;
                    if (mPausing) {
                        mHandler.post(mRunnable);
                    }
                }
            }
            // The thread is quit after the posts above, so they still run before the looper stops.
            if (mHandlerThread != null) {
                // quitSafely still handles messages that are already due, such as the run posted
                // above. It is used from API 18 on; before that the quit is posted behind that run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mHandlerThread.quitSafely();
                } else {
                    mHandler.post(new Runnable() {
                        public void run() {
                            Looper.myLooper().quit();
                        }
                    });
                }
            }

        } catch (Exception e) {
            Logger2.warn(LOG_TAG, e.getMessage());
        } catch (Error e) {
            Looper looper = mHandlerThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    public void pause() {
        // Only sets the flag; it takes effect at the next posted pass, not during a request
        // already running.
        if (mActive && !mPausing) {
            mPausing = true;
        }
    }

    public void resume(boolean needRefresh) {
        // Does nothing unless the layout is active and paused. It clears a pending cancel before
        // posting the run.
        if (mActive && mPausing) {
            mPausing = false;
            mCancelTag = false;
            mNeedRefresh = needRefresh;
            initHandler();
            mHandler.post(mRunnable);
        }
    }

    public void continueLayout(int fileIndex, boolean needRefresh) {
        // Accepts only the state where both flags are false, such as after a request pass,
        // brackOff or reInitLayout, and resumes at the given file.
        if (!mActive && !mPausing) {
            mActive = true;
            mCancelTag = false;
            mPausing = false;
            mFileOffset = fileIndex;
            mFileIndex = fileIndex;
            mNeedRefresh = needRefresh;
            initHandler();
            mHandler.post(mRunnable);
        }
    }

    /**
     * Tears down a paused layout; the engine is freed on the handler thread. It leaves the flags
     * in the state that continueLayout accepts.
     */
    public void brackOff() {
        if (mActive && mPausing) {
            if (mLayoutEngineInterface != null) {
                initHandler();
                mHandler.post(mFlushFreeRunnable);
            }
            mPausing = false;
            mActive = false;
        }
    }


    private final Runnable mFlushFreeRunnable = new Runnable() {
        public void run() {
            // After free the field is nulled so init can create a fresh engine on the next active
            // run.
            if (mLayoutEngineInterface != null) {
                mLayoutEngineInterface.flush();
                mLayoutEngineInterface.free();
                mLayoutEngineInterface = null;
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        public void run() {
            init();
            int fileCount = mBookFiles.length;

            // Every branch ends in break, so the loop runs once per posted run; each further step
            // needs another post.
            while (true) {
                if (mActive) {
                    // Pausing is checked before cancel, so a paused run leaves the engine alive
                    // even when mCancelTag is set.
                    if (mPausing) {
                        break;
                    } else if (mCancelTag) {
                        if (mLayoutEngineInterface != null) {
                            mLayoutEngineInterface.cancel();
                            mLayoutEngineInterface.free();
                            mLayoutEngineInterface = null;
                        }
                        break;
                    } else {
                        if (mFileIndex >= 0 && mFileIndex < fileCount) {

                            // mPreFileIndex keeps the index last sent to the engine.
                            mPreFileIndex = mFileIndex;
                            int fileIndex = mFileIndex;
                            int fileType = getFileType(fileIndex);

                            mNeedNextFileStatus = false;
                            Logger2.debug(LOG_TAG, String.format("Start layout, send file is (%s,%s,%s,%s): ", fileIndex, 0, 0, 0));

                            if (mLayoutEngineInterface != null) {
                                mLayoutEngineInterface.requestLayoutWithBookmark(fileIndex, mtext, 0, 0, 0, fileType);

                                // Clearing mActive after the request means the next file needs
                                // continueLayout, whose guard requires both flags false.
                                mActive = false;

                                // cancel() may set the tag from another thread while the request
                                // is running, so it is checked again after the call returns.
                                if (mCancelTag && mLayoutEngineInterface != null) {
                                    mLayoutEngineInterface.cancel();
                                    mLayoutEngineInterface.free();
                                    mLayoutEngineInterface = null;
                                }
                            }
                            break;
                        } else {
                            // An index outside the range, for example 3 with three files, forces
                            // output instead of a request and leaves mActive true.
                            mNeedNextFileStatus = false;
                            if (mLayoutEngineInterface != null) {
                                mLayoutEngineInterface.forceLdfOutput();
                            }
                            break;
                        }
                   }

                } else {
                    // Reached after cancel or brackOff cleared mActive; the engine is cancelled
                    // and freed on this thread.
                    if (mLayoutEngineInterface != null) {
                        mLayoutEngineInterface.cancel();
                        mLayoutEngineInterface.free();
                        mLayoutEngineInterface = null;
                    }
                    break;
                }

            }
        }
    };


    int mFileIndex = 0;
    int mPreFileIndex = 0;

    private String textFromFileIndex(int http_index) {
                return "";
    }

    /**
     * Passed as the text argument of requestLayoutWithBookmark; it is null until setContent sets
     * it.
     */
    String mtext = null;

    private void setContent(String content) {
        mtext = content;
    }


    /**
     * Runs on the caller's thread. It leaves both flags false, the state continueLayout accepts,
     * and calls reInit on the engine in place.
     */
    public void reInitLayout(int fileIndex) {
        mActive = false;
        mPausing = false;
        mScreenCount = 0;
        mFileIndex = fileIndex;
        mFileOffset = fileIndex;
        mCancelTag = false;
        mNeedNextFileStatus = false;
        if (mLayoutEngineInterface != null) {
            mLayoutEngineInterface.reInit();
        }
    }

    /**
     * Returns 0 for every index, so each request goes out with file type 0.
     */
    final int getFileType(int fileIndex){
        return 0;
    }

    public void finishAllFilesLayouting() {


        // Calls the engine directly on the caller's thread rather than through the handler.
        if (mLayoutEngineInterface != null) {
            mLayoutEngineInterface.forceLdfOutput();
        }
    }

}
