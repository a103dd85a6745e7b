/*
 * Renders one question's layout JSON with a layout engine and turns the engine's draw events into
 * Android views. renderContent builds the engine, registers the shared EventDispatcher2 for three
 * event ids, writes the JSON and sizes this view from the height the engine reports. onDraw then
 * paints the engine output with a 14 by 7 offset. Draw events reach drawResource, which builds
 * image, choice, divider or title views and passes each to drawListener, so that listener must be
 * set before rendering. release frees the engine and drops the context, after which the view
 * cannot render again.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.page.kaoti.napager.LayoutCssManager;
import com.baidu.k12edu.page.kaoti.napager.config.PagerConfig;
import com.baidu.k12edu.page.kaoti.napager.listener.DrawListener;
import com.baidu.layoutcore.layoutmanager.LayoutEngineInterface;
import com.baidu.layoutcore.layoutmanager.LayoutManager;
import com.baidu.layoutcore.model.EventHandler;
import com.baidu.layoutcore.model.WKLayoutStyle;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试题详情页根view,渲染ldf
 */
public class DetailRootView extends RelativeLayout {

    /**
     * Progress label such as "3/10"; addTitleProgressView colours the part before the first "/"
     * differently from the rest, so it needs a "/".
     */
    private String progressText;

    private String titleText;

    /**
     * Pending deferred task, replaced by setDelayAsyncTaskEx and run at most once by
     * executeDelayTask.
     */
    private DelayAsyncTask delayTask;

    private int questionIndex = 0;

    private int questionType = 0;

    /**
     * May be null; EventDispatcher2 then draws every resource event without asking for the page's
     * ready state, and reset does nothing.
     */
    LayoutManager layoutManager;

    private View rootLayoutView;

    public DrawListener drawListener;

    /**
     * Layout width in dp handed to the engine: screen width minus 14 dp on each side.
     */
    private int contentWidth = 0;

    /**
     * Layout height budget in dp: screen height minus 7 dp top and bottom, times ten, e.g. (640 -
     * 14) * 10 = 6260 on a 640 dp screen.
     */
    private int contentHeight = 0;

    /**
     * Pixel sizes reported by onMeasure, written by setViewSize.
     */
    public int viewWidth = 0;

    public int viewHeight = 0;

    /**
     * Null until renderContent and after release; while null, onDraw uses the default drawing.
     */
    private LayoutEngineInterface layoutEngine;

    /**
     * While true, touch events are refused for this view and all of its children.
     */
    private boolean touchBlocked = false;

    /**
     * Comes from the constructor; the flag setters act only when their type equals it.
     */
    private int drawType = 1;

    private boolean flagEnabled = false;

    /**
     * Image views keyed by page, rect edges and source name, filled by addResourceView.
     */
    private Hashtable<String, View> viewMap = new Hashtable<String, View>();

    /**
     * Value delivered by the engine's 10050 event and passed to assign; emptied on release.
     */
    String extension = "";

    /**
     * One dispatcher instance serves every event id registered in renderContent.
     */
    private EventHandler eventHandler = new EventDispatcher2(this);

    private Context context;

    private RelativeLayout parentLayout;

    /**
     * This constructor and the next do not inflate the root layout; only the four-argument one
     * does.
     */
    public DetailRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
    }

    public DetailRootView(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
    }

    /**
     * Inflates the root layout through initView; layoutManager may be null.
     */
    public DetailRootView(Context context, LayoutManager layoutManager, int type,
            RelativeLayout parentLayout) {
        super(context);
        this.context = context;
        this.layoutManager = layoutManager;
        this.drawType = type;
        this.parentLayout = parentLayout;
        initView();
    }

    /**
     * Cancels a task still pending so only the latest Runnable is kept; nothing runs until
     * executeDelayTask.
     */
    public void setDelayAsyncTaskEx(Runnable task) {
        if (delayTask != null) {
            delayTask.cancel(true);
            delayTask = null;
        }
        delayTask = new DelayAsyncTask(task);
    }

    public void setLayoutEngine(LayoutEngineInterface engine) {
        layoutEngine = engine;
    }

    /**
     * Adds the 14 dp side margins and 7 dp top and bottom margins back before converting to
     * pixels, e.g. a 332 dp content width becomes 360 dp worth of pixels.
     */
    public void setViewSize(int widthDp, int heightDp) {
        viewWidth = ScreenUtils.dipToPx(context, widthDp + 14 + 14);
        viewHeight = ScreenUtils.dipToPx(context, heightDp + 7 + 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs offered by the parent; the size comes only from setViewSize, so
        // renderContent must run first for a meaningful measure.
        setMeasuredDimension(viewWidth + (1 << 30), viewHeight + (1 << 30));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layoutEngine == null) {
            super.onDraw(canvas);
            return;
        }
        // Offset matches the 14 and 7 margins removed from the content size in renderContent.
        Point offset = new Point(14, 7);
        layoutEngine.draw(0, canvas, offset);
    }

    public void setQuestionInfo(int questionIndex, int questionType, String progressText,
            String titleText) {
        this.questionIndex = questionIndex;
        this.questionType = questionType;
        this.progressText = progressText;
        this.titleText = titleText;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled and keeps it from the children.
        return touchBlocked ? false : super.dispatchTouchEvent(ev);
    }

    /**
     * An AsyncTask may execute only once, so the reference is dropped after execute; a second call
     * without a new task does nothing.
     */
    public void executeDelayTask() {
        if (delayTask != null) {
            delayTask.execute();
            delayTask = null;
        }
    }

    private void initView() {
        setWillNotDraw(false);
        rootLayoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_page_root_view,
                this);
    }

    public void renderContent(String json, int Index) {
        contentWidth = ScreenUtils.getScreenWidthDp(context) - 14 - 14;
        contentHeight = (ScreenUtils.getScreenHeightDp(context) - 7 - 7) * 10;
        // Every call creates a new engine from the dp sizes above and the CSS text held by
        // LayoutCssManager.
        layoutEngine = LayoutEngineInterface.create (
                new WKLayoutStyle(contentWidth, contentHeight),
                LayoutCssManager.getInstance().getCssText(), true, 1, 0, 1, false, 0, false);
        // EventDispatcher2 acts on 10110 (draw a resource) and 10050 (store extension); since
        // drawing calls drawListener, it must be set before this runs.
        layoutEngine.addEventHandler(10050, eventHandler);
        layoutEngine.addEventHandler(10110, eventHandler);
        layoutEngine.addEventHandler(10140, eventHandler);
        layoutEngine.write(Index, json);
        // Engine height plus 44 becomes the content height, e.g. 500 gives 544 dp, to which
        // setViewSize adds 14 dp of margins.
        int height = layoutEngine.forceLdfOutputWithHeight() + 44;
        // Uses extension, which EventDispatcher2 fills from a 10050 event.
        layoutEngine.assign(0, 0, extension);
        setViewSize(contentWidth, height);
        // Requests a redraw so onDraw paints the new engine output.
        invalidate();
    }

    private void clearViewMap() {
        if (viewMap == null) {
            return;
        }
    }

    /**
     * Clears the child's focus first when it holds focus in parent; any exception from removal is
     * printed and swallowed, and a null view or parent does nothing.
     */
    protected void removeViewSafely(final View view, final ViewGroup parent) {
        if ((view == null) || (parent == null)) {
            return;
        }
        try {
            if (view == parent.findFocus()) {
                parent.clearChildFocus(view);
            }

            parent.removeView(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Hashtable<String, View> getViewMap() {
        return viewMap;
    }

    /**
     * Acts only when a layoutManager was supplied at construction.
     */
    public void reset() {
        if (layoutManager != null) {
            clearViewMap();
        }
    }

    /**
     * Source names "key:diliver" and "key:titleprogress", in any case, become a divider or
     * title-progress view and are not stored in viewMap; any other name is loaded as an image.
     */
    public void addResourceView(int page, int resResType, int scaleType, Rect dlpsRect,
            int isNeedBackgroud, String srcName) {
        int marginWidth = 14;
        int metricType = Build.VERSION.SDK_INT;
        if (isNeedBackgroud > 0 && metricType > 10) {
            int srcWidth = dlpsRect.right - dlpsRect.left;
            int newWidth = ScreenUtils.getScreenWidthDp(context.getApplicationContext())
                    - marginWidth * 2;
        }

        // Joins page and rect edges with no separators, then "_" and the source: page 0, rect
        // (10,20,110,70), source a.png gives "0102011070_a.png".
        String viewId = String.format("%s%s%s%s%s_%s", page, dlpsRect.left, dlpsRect.top,
                dlpsRect.right, dlpsRect.bottom, srcName);
        // 分割线
        if (srcName.equalsIgnoreCase("key:diliver")) {
            addDiliverView(dlpsRect);
        } else if (srcName.equalsIgnoreCase("key:titleprogress")) {
            addTitleProgressView(dlpsRect);
        } else {
            int srcWidth = dlpsRect.right - dlpsRect.left;
            int srcHeight = dlpsRect.bottom - dlpsRect.top;
            DetailImageView imageView = new DetailImageView(context, false);
            // Converts the layout rect to screen pixels with the default padding, giving the
            // view's size and top-left margins.
            Rect newRect = ScreenUtils.convertRect(context.getApplicationContext(), dlpsRect,
                    PagerConfig.DEFAULT_PADDING);
            imageView.setSize(newRect.width(), newRect.height());
            imageView.setMargins(newRect.left, newRect.top);
            loadImage(srcName, imageView, scaleType, srcWidth, srcHeight, isNeedBackgroud);
            // Type 0 tells the draw listener this is an image view.
            drawListener.onDraw(0, imageView);
            viewMap.put(viewId, imageView);
        }
    }

    public void addChoiceView(Rect dlpsRect, String choice) {
        DetailChoiceView choiceView = new DetailChoiceView(context);
        Rect newRect = ScreenUtils.convertRect(context.getApplicationContext(), dlpsRect,
                PagerConfig.DEFAULT_PADDING);
        choiceView.setSize(newRect.width(), newRect.height());
        choiceView.setMargins(newRect.left, newRect.top);
        // Type 1 tells the draw listener this is a choice view.
        drawListener.onDraw(1, choiceView);
    }

    @SuppressLint("NewApi")
    private void loadImage(String imageSrc, DetailImageView imageView, int order, int dlpsWidth,
            int dlpsHeight, int scaleType) {
        // Zero or negative layout sizes skip loading; otherwise the bitmap is requested at twice
        // the layout size, e.g. 100 by 50 asks for 200 by 100.
        if (dlpsWidth < 1 || dlpsHeight < 1) {
            return;
        }
        ImageLoadHelper.getInstance().loadImage(imageSrc, dlpsWidth * 2, dlpsHeight * 2,
                new ImageLoadCallback(this, imageView));
    }

    /**
     * Reads "src" from the first entry of the "c" array inside element srcIndex of a JSON array;
     * index 1 of the result is never filled, and on any parse or lookup error index 0 stays null
     * as well.
     */
    public String[] parseImageSrc(int srcIndex, String json) {
        String[] gauges = new String[2];
        try {
            JSONArray array = new JSONArray(json);
            JSONObject gaugeObj = array.getJSONObject(srcIndex).getJSONArray("c").getJSONObject(0);
            gauges[0] = gaugeObj.getString("src");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gauges;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    /**
     * Changes the flag only when type equals drawType.
     */
    public void setFlagForType(int type, boolean status) {
        if (drawType == type) {
            flagEnabled = status;
        }
    }

    /**
     * Key concatenates type, key and status, e.g. 1, "a", true gives "1atrue"; the flag changes
     * only when type matches drawType and viewMap lacks that key.
     */
    public void setFlagIfAbsent(int type, boolean status, String key) {
        String viewId = type + key + status;
        if ((drawType != type) || (viewMap.containsKey(viewId))) {
            return;
        }
        flagEnabled = status;
    }

    /**
     * Reads the engine's event table: 10170 picks the branch, 10020 the page, 10120 and 10130 give
     * x and y, and 10140 and 10150 are added to x and y to form right and bottom. Missing keys
     * leave 0 or an empty string; an unmatched or missing 10170 value draws nothing.
     */
    public void drawResource(Hashtable<Integer, Object> parameter) {
        int page = 0;
        String srcName = "";
        int scaleType = 0;
        int resResType = 0;
        String imageSrc = "";
        int isNeedBackgroud = 0;
        String choice = "";
        int dlpsX = 0;
        int dlpsY = 0;
        int dlpsWidth = 0;
        int dlpsHeight = 0;
        Rect dlpsRect = null;
        if (parameter.containsKey(10170))
            srcName = (String) parameter.get(10170);
        if (parameter.containsKey(10020))
            page = (Integer) parameter.get(10020);
        if (parameter.containsKey(10160))
            resResType = (Integer) parameter.get(10160);
        if (srcName.equals("image")) {
            if (parameter.containsKey(10151))
                scaleType = (Integer) parameter.get(10151);
            if (parameter.containsKey(10180))
                imageSrc = (String) parameter.get(10180);
            if (parameter.containsKey(10490))
                isNeedBackgroud = (Integer) parameter.get(10490);
            if (parameter.containsKey(10120))
                dlpsX = (Integer) parameter.get(10120);
            if (parameter.containsKey(10130))
                dlpsY = (Integer) parameter.get(10130);
            if (parameter.containsKey(10140))
                dlpsWidth = (Integer) parameter.get(10140) + dlpsX;
            if (parameter.containsKey(10150))
                dlpsHeight = (Integer) parameter.get(10150) + dlpsY;
            // E.g. x 10, y 20, 10140 = 100 and 10150 = 50 give Rect(10, 20, 110, 70).
            dlpsRect = new Rect(dlpsX, dlpsY, dlpsWidth, dlpsHeight);
            // The 10180 value is passed as the source name, so the special keys there route to the
            // divider or title views.
            addResourceView(page, resResType, scaleType, dlpsRect, isNeedBackgroud, imageSrc);
        } else if (srcName.equals("button")) {
            if (parameter.containsKey(10180)) {
                choice = (String) parameter.get(10180);
            }
            if (parameter.containsKey(10120))
                dlpsX = (Integer) parameter.get(10120);
            if (parameter.containsKey(10130))
                dlpsY = (Integer) parameter.get(10130);
            if (parameter.containsKey(10140))
                dlpsWidth = (Integer) parameter.get(10140) + dlpsX;
            if (parameter.containsKey(10150))
                dlpsHeight = (Integer) parameter.get(10150) + dlpsY;
            dlpsRect = new Rect(dlpsX, dlpsY, dlpsWidth, dlpsHeight);
        } else if (srcName.equals("question_choice")) {
            if (parameter.containsKey(10180)) {
                choice = (String) parameter.get(10180);
            }
            if (parameter.containsKey(10120))
                dlpsX = (Integer) parameter.get(10120);
            if (parameter.containsKey(10130))
                dlpsY = (Integer) parameter.get(10130);
            if (parameter.containsKey(10140))
                dlpsWidth = (Integer) parameter.get(10140) + dlpsX;
            if (parameter.containsKey(10150))
                dlpsHeight = (Integer) parameter.get(10150) + dlpsY;
            dlpsRect = new Rect(dlpsX, dlpsY, dlpsWidth, dlpsHeight);
            addChoiceView(dlpsRect, choice);
        }
    }

    public void addDiliverView(Rect dlpsRect) {
         int heightPx;
         Rect newRect = ScreenUtils.convertRect(context.getApplicationContext(), dlpsRect,
                PagerConfig.DEFAULT_PADDING);
        // The divider spans the full screen width and takes the converted rect's height and top.
        int widthPx = ScreenUtils.getScreenWidth(context);
        heightPx = newRect.bottom - newRect.top;
        View diliverView = new View(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPx,
                heightPx);
        layoutParams.setMargins(0, newRect.top, 0, 0);
        diliverView.setLayoutParams(layoutParams);
        diliverView.setBackgroundResource(R.color.color_ffeff1f5);
        // Type 2 makes the listener add the view without a class check.
        drawListener.onDraw(2, diliverView);
    }

    public void addTitleProgressView(Rect dlpsRect) {
        Rect newRect = ScreenUtils.convertRect(context.getApplicationContext(), dlpsRect,
                PagerConfig.DEFAULT_PADDING);
        int centerwidthPx = ScreenUtils.dp2px(context, 14.0F);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the params are this RelativeLayout's kind; the view is
        // added to the content layout through the listener instead.
        View title = inflater.inflate(R.layout.layout_new_compostion_title, this, false);
        LayoutParams layoutParams = (LayoutParams) title.getLayoutParams();
        layoutParams.rightMargin = centerwidthPx;
        layoutParams.leftMargin = centerwidthPx;
        layoutParams.topMargin = newRect.top;
        title.setLayoutParams(layoutParams);
        TextView tvTitle = (TextView) title.findViewById(R.id.tv_title);
        TextView tvProgress = (TextView) title.findViewById(R.id.tv_progress);
        tvTitle.setText(titleText);
        // Text before the first "/" gets one colour and the rest, from the "/" on, another: "3/10"
        // colours "3" and "/10". Without a "/", indexOf gives -1 and setSpan rejects that range,
        // so progressText must contain one.
        int endIndex = progressText.indexOf("/");
        int lengthIndex = progressText.length();
        SpannableString progressTextSpan = new SpannableString(progressText);
        progressTextSpan.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4bacee)), 0, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressTextSpan.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff828386)), endIndex,
                lengthIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProgress.setText(progressTextSpan);
        drawListener.onDraw(2, title);
    }

    /**
     * Tears the engine down under its own lock, then nulls context, so renderContent and the add
     * methods cannot be used afterwards.
     */
    public void release() {
        removeAllViews();
        if (layoutEngine != null) {
            // Handlers are removed first, then layout is cancelled and the engine freed; nulling
            // the field sends onDraw back to default drawing.
            synchronized (layoutEngine) {
                layoutEngine.removeEventHandler();
                this.extension = "";
                layoutEngine.cancel();
                layoutEngine.free();
                layoutEngine = null;
            }
        }

        rootLayoutView = null;
        context = null;
    }

    /**
     * Does no background work; it only defers the Runnable to onPostExecute, which AsyncTask runs
     * on the main thread.
     */
    class DelayAsyncTask extends AsyncTask<Void, String, Void> {
        private Runnable task;

        public DelayAsyncTask(Runnable task) {
            this.task = task;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (task != null) {
                task.run();
            }
        }
    }
}
