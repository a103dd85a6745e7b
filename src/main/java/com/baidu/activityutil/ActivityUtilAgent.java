/*
 * Records what the user does in the resumed activity. Lifecycle callbacks registered in init set
 * the current activity and add a global layout listener to its decor view. Layout passes and list
 * scroll-idle events post scans to a background looper thread. Each scan walks the content view
 * tree breadth-first, gives each view a ViewRecord identifier, and hooks clickable views, list
 * rows, list scroll listeners and EditText watchers. Those hooks report back through the
 * ChangeListener methods, which build ClickRecords and forward clicks to an
 * AutoClickRecordListener. A pause cancels pending scans, marks cached records for clearing and
 * adds up the time spent on each activity.
 */
package com.baidu.activityutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;

import com.baidu.activityutil.collection.WeakList;
import com.baidu.activityutil.helper.FragmentHelper;
import com.baidu.activityutil.helper.NameUtil;
import com.baidu.activityutil.listener.AccessibilityWrapper;
import com.baidu.activityutil.listener.ActivityLifecycleListener;
import com.baidu.activityutil.listener.AutoClickRecordListener;
import com.baidu.activityutil.listener.ChangeListener;
import com.baidu.activityutil.listener.EditChangedListener;
import com.baidu.activityutil.model.ActivityRecord;
import com.baidu.activityutil.model.ClickRecord;
import com.baidu.activityutil.model.FragmentRecord;
import com.baidu.activityutil.model.VersionInfo;
import com.baidu.activityutil.model.ViewRecord;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * Single shared instance whose fields are read and written both by main-thread callbacks and by
 * scans running on the background looper thread.
 */
public class ActivityUtilAgent implements ChangeListener{
    public static final String TAG = "ActivityUtilAgent";

    /**
     * Device and app details collected once in init; in this class they are only printed.
     */
    VersionInfo clickConfig;
    /**
     * Set on resume and nulled on pause; the scanners and the layout listener do nothing while it
     * is null.
     */
    Activity activity;
    /**
     * Maps each live view to its record so that later scans reuse the same identifier, and keys
     * are held weakly so dropped views can be collected; list rows are the exception and get a
     * fresh record on every scan.
     */
    WeakHashMap<View, ViewRecord> viewNodes = new WeakHashMap<View, ViewRecord>();
    /**
     * Input records keyed by view identifier; every access synchronizes on this map.
     */
    WeakHashMap<String, ClickRecord> clickRecords = new WeakHashMap<String, ClickRecord>();
    /**
     * Time spent per activity, appended on each pause, with back-to-back visits to the same
     * activity merged into one entry.
     */
    WeakList<ActivityRecord> pageRecords = new WeakList<ActivityRecord>();
    /**
     * While resumed its time field holds the start timestamp in ms; onActivityPause overwrites it
     * with the duration.
     */
    ActivityRecord pageRecord;
    /**
     * Assigned by LooperThread only after its looper is prepared, so it is null before the thread
     * runs and after stopScanThread; callers check it before posting.
     */
    Handler scanHandler = null;
    /**
     * Scan of a single subtree, posted when a list stops scrolling.
     */
    ScanRunnable scanRunnable = new ScanRunnable();
    /**
     * Listener add and remove tasks are posted here so that ViewTreeObserver is only touched on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    LooperThread scanThread;

    /**
     * Set on resume so that the first layout afterwards scans at once instead of waiting out the
     * 1000 ms debounce.
     */
    boolean layoutPending = false;
    /**
     * Prefix for the identifier of each activity's root record.
     */
    String activityName = "";
    /**
     * Ensures each EditText gets only one text watcher across repeated scans.
     */
    private WeakHashMap<View, EditChangedListener> editListeners = new WeakHashMap<View, EditChangedListener>();
    WeakList<WeakReference<FragmentRecord>> fragmentRecords = new WeakList<WeakReference<FragmentRecord>>();
    private AutoClickRecordListener autoClickRecordListener = null;
    /**
     * Set on pause and cleared by the next scan, which first drops records cached for the previous
     * page.
     */
    volatile boolean paused = false;
    Runnable scanTask = new ViewScanner(this);
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);
    /**
     * Handed to every hook so that their events come back to this agent.
     */
    ChangeListener changeListener = this;
    private static ActivityUtilAgent instance;

    private ActivityUtilAgent(){

    }

    /**
     * Creates the agent on the first call; later calls return that same object.
     */
    public static ActivityUtilAgent getInstance(){
        if(instance == null){
            instance = new ActivityUtilAgent();
        }
        return instance;
    }

    /**
     * Receives each click reported through onEvent; while null, clicks are built and then dropped.
     */
    public void setAutoClickRecordListener(AutoClickRecordListener listener){
        this.autoClickRecordListener = listener;
    }

    /**
     * 记录当前Activity所有可见的Fragment
     * @param parent 当前页面的主Layout
     */
    void recordVisibleFragments(View parent){
        // Skips fragments already marked as recorded, so their subtree is traversed at most once
        // until that flag is reset.
        for(int i = 0; i < fragmentRecords.size(); i++){
            WeakReference<FragmentRecord> itemRef = fragmentRecords.get(i);
            if(itemRef == null) continue;
            FragmentRecord item = itemRef.get();
            if(item == null) continue;
            if(item.getIsRecord()) continue;
            Fragment fragment = item.getFragment();
            // The fragment must have a visible root view, a true user-visible hint, and a root
            // that is not the scanned view itself.
            if(parent != null && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE && fragment.getUserVisibleHint() && fragment.getView() != parent){
                // The record must belong to this scanned view, and the fragment's container must
                // sit at or below that view in the window hierarchy.
                if(item.getOriginalView() != null && item.getOriginalView() == parent && parent.getParent() != null && item.getParent() != null && isViewAncestor(parent, item.getParent())){
                    //fragment可见，启动记录
                    item.setIsRecord(true);
                    View fragView = fragment.getView();
                    ViewRecord vr = null;
                    // Reusing a cached record keeps the identifier stable; a new one takes the
                    // fragment's class name as prefix and index "0", separate from the main tree,
                    // which skipped fragment views.
                    if(viewNodes.containsKey(fragView)){
                        vr = viewNodes.get(fragView);
                    }else{
                        vr = ViewRecord.create(fragView, NameUtil.getClassName(fragment),"0");
                    }
                    if(vr != null){
                        try {
                            traverseViewTree(activity, vr, false);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks up from parent and returns true when it meets fragView before reaching the content
     * view or running out of parents. With content > A > B, isViewAncestor(A, B) returns true
     * after one step up, and isViewAncestor(X, B) for an X outside that chain returns false when
     * it reaches content. It also returns false while no activity, window or content view exists.
     */
    private boolean isViewAncestor(View fragView, ViewParent parent){
        if(activity == null)return false;
        Window w = activity.getWindow();
        if(w == null) return false;
        View dv = w.getDecorView();
        if(dv == null)return false;
        View rv = dv.getRootView();
        if(rv == null) return false;
        View contentView = rv.findViewById(android.R.id.content);
        if(contentView == null)return false;
        // The null test on parent must come before the equality test, since the recursion passes
        // getParent(), which is null above the root.
        if(fragView == null || parent == null)return false;
        if(fragView == parent)return true;
        if(parent == contentView || parent == null)return false;
        return isViewAncestor(fragView, parent.getParent());
    }

    /**
     * 遍历view树，为可点击及父组件为listview类的view监听accessibility事件
     */

    void traverseViewTree(Activity activity, ViewRecord parent, boolean isFragView) throws ClassNotFoundException {

        // Breadth-first walk. Each child record is built from its parent's identifier plus an
        // index, so a parent must be recorded before its children.
        Queue<ViewRecord> queue = new LinkedList<ViewRecord>();
        queue.add(parent);

        while (!queue.isEmpty()) {

            ViewRecord vr = queue.poll();
            View v = vr.getView();
            // Records whose view has gone are skipped without being cached again.
            if(v == null)continue;

            if (v instanceof ViewGroup) {
                // List rows are recycled, so each row gets index "0" plus the list's resource id
                // rather than a position, and enqueueViewWithId rebuilds its record on every scan.
                if(v instanceof AbsListView){
                    int cc = ((ViewGroup) v).getChildCount();
                    if (cc > 0) {
                        for (int i = 0; i < cc; i++) {
                            View item = ((ViewGroup) v).getChildAt(i);
                            if (item != null) {
                                enqueueViewWithId(queue, item, vr.identifier, "" + 0, v.getId());
                            }
                        }
                    }

                    // Hooking the scroll listener lets an idle list trigger a rescan of just its
                    // own subtree.
                    attachScrollListener(vr);

                }else if (v instanceof ViewPager) {
                    //ViewPager is a ViewGroup, must check it before check viewgroup object
                    PagerAdapter adapter = ((ViewPager) v).getAdapter();
                    // Pages of fragment-backed adapters are not walked here; they are reached
                    // through the fragment records. Other pager children get index "0" plus the
                    // pager's id.
                    if (adapter != null && !(adapter instanceof FragmentPagerAdapter) && !(adapter instanceof FragmentStatePagerAdapter)) {
                        int cc = ((ViewGroup) v).getChildCount();
                        if (cc > 0) {
                            for (int i = 0; i < cc; i++) {
                                View item = ((ViewGroup) v).getChildAt(i);
                                if (item != null) {
                                    enqueueViewWithId(queue, item, vr.identifier, "" + 0, v.getId());
                                }
                            }
                        }
                    }
                } else {
                    int cc = ((ViewGroup) v).getChildCount();
                    if (cc > 0) {
                        for (int i = 0; i < cc; i++) {
                            View item = ((ViewGroup) v).getChildAt(i);
                            // Views that belong to a recorded fragment are left to
                            // recordVisibleFragments.
                            if(FragmentHelper.containsView(fragmentRecords,item))continue;
                            // Views without an id are named by position: a child already known
                            // keeps its index+1, and a new one takes the next slot. For example,
                            // with two known children a third unknown child gets "3" and is then
                            // added to vr. Views with an id always use "0".
                            if (item != null && item.getId() == View.NO_ID) {
                                int index = vr.indexOf(item);
                                if (index == -1) {
                                    //add new node
                                    enqueueView(queue, item, vr.identifier, "" + (vr.getChildCount() + 1));
                                    vr.addChildren(item);
                                } else {
                                    enqueueView(queue, item, vr.identifier, "" + (index + 1));
                                }
                            } else if (item != null) {
                                enqueueView(queue, item, vr.identifier, "" + 0);
                            }
                        }
                    }
                }
            }

            // Only one hook applies per view, checked in order: clickable, then a direct child of
            // a list, then an EditText that has no watcher yet.
            if (v.isClickable()) {
                hookAccessibility(vr);

            }else if (v.getParent() instanceof AbsListView) {
                hookAccessibility(vr);

            }else if (v instanceof EditText && !editListeners.containsKey(v)) {
                // The watcher reports text changes through onViewChanged under this record's
                // identifier.
                EditChangedListener listener = new EditChangedListener(vr, changeListener);
                ((EditText) v).addTextChangedListener(listener);
                editListeners.put(v, listener);
            }

            // Caching every visited view lets the next scan start from the same records and
            // identifiers.
            viewNodes.put(v, vr);
            if(vr.getView() == null) vr.setView(v);
        }
    }

    /**
     * Wraps the view's existing accessibility delegate and keeps the original inside the wrapper.
     * A view that is already wrapped only gets its names updated, so repeated scans never nest
     * wrappers. When getAccessibilityDelegate is missing, View's delegate field is read and
     * written directly.
     */
    private void hookAccessibility(ViewRecord vr){
        // Views with no record or no view are left alone.
        if(vr == null) return;
        View v = vr.getView();
        if(v == null)return;
        try {
            Method m = null;
            m = View.class.getMethod("getAccessibilityDelegate");
            if(m != null) {
                // The current delegate may be null; in that case the new wrapper simply has no
                // inner delegate.
                View.AccessibilityDelegate listener = (View.AccessibilityDelegate) m.invoke(v);
                if(listener != null && listener instanceof AccessibilityWrapper){
                    AccessibilityWrapper oldWrapper = (AccessibilityWrapper)listener;
                    oldWrapper.updateNames(vr.resourceName, vr.identifier);
                    v.setAccessibilityDelegate(oldWrapper);
                } else {
                    // The wrapper keeps the previous delegate and reports accessibility events,
                    // with these names, through changeListener.
                    v.setAccessibilityDelegate(new AccessibilityWrapper(listener, vr.resourceName, vr.identifier, changeListener));
                }
            }
        } catch (NoSuchMethodException e) {
            //需要处理的特殊类型
            try {
                // Reflection fallback on the same private delegate field; it follows the same
                // rules as the getter path above.
                Field listenerInfoField = View.class.getDeclaredField("mAccessibilityDelegate");
                if(listenerInfoField != null){
                    listenerInfoField.setAccessible(true);
                    View.AccessibilityDelegate listener = (View.AccessibilityDelegate) listenerInfoField.get(v);
                    if(listener != null && listener instanceof AccessibilityWrapper){
                        AccessibilityWrapper oldWrapper = (AccessibilityWrapper)listener;
                        oldWrapper.updateNames(vr.resourceName, vr.identifier);
                        listenerInfoField.set(v, oldWrapper);
                    } else {
                        listenerInfoField.set(v, new AccessibilityWrapper(listener, vr.resourceName, vr.identifier, changeListener));
                    }
                }
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if(vr.getView() == null)vr.setView(v);

    }

    /**
     * List rows always get a new record, because a recycled row's cached record may describe
     * another position. Other views reuse their cached record, and the index only counts when a
     * record is created.
     */
    private void enqueueView(Queue<ViewRecord> queue, View view, String prefixIdentifoer, String index){
        if(view == null) return;

        if (view.getParent() instanceof AbsListView ) {
                if(viewNodes.containsKey(view)){
                    viewNodes.remove(view);
                }
                ViewRecord record = ViewRecord.create(view, prefixIdentifoer, index);
                if(record != null) queue.add(record);
        }else if(viewNodes.containsKey(view)){
            queue.add(viewNodes.get(view));
        }else{
            ViewRecord record = ViewRecord.create(view, prefixIdentifoer, index);
            if(record != null) queue.add(record);
        }
    }

    /**
     * Precondition: view is non-null, since unlike enqueueView it is dereferenced at once; callers
     * check it. Pager pages reuse their cached record just as ordinary views do.
     */
    private void enqueueViewWithId(Queue<ViewRecord> queue, View view, String prefixIdentifoer, String index, int resId){
        if (view.getParent() instanceof AbsListView) {
            if(viewNodes.containsKey(view)){
                viewNodes.remove(view);
            }
            ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifoer, index, resId);
            if(record != null) queue.add(record);

        } else if(view.getParent() instanceof ViewPager) {
            if(viewNodes.containsKey(view)){
                queue.add(viewNodes.get(view));
            }else{
                ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifoer, index, resId);
                if(record != null) queue.add(record);
            }

        } else if(viewNodes.containsKey(view)){
            queue.add(viewNodes.get(view));
        }else{
            ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifoer, index, resId);
            if(record != null) queue.add(record);
        }
    }

    /**
     * Called on resume and, on the main thread, after each scan; it adds nothing while the
     * activity, window or decor view is missing or the observer is dead.
     */
    @TargetApi(16)
    public void addLayoutListener(){
        if(activity == null) return;
        Window w = activity.getWindow();
        if(w == null) return;
        View dv = w.getDecorView();
        if(dv == null)return;
        ViewTreeObserver vto = dv.getViewTreeObserver();
        if(vto != null && vto.isAlive()){
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Posted to the main thread as each scan starts, and paired with addLayoutListener once the
     * scan ends.
     */
    @TargetApi(16)
    public void removeLayoutListener(){
        if(activity == null || activity.getWindow() == null) return;
        Window w = activity.getWindow();
        if(w == null) return;
        View dv = w.getDecorView();
        if(dv == null || dv == null)return;
        ViewTreeObserver vto = dv.getViewTreeObserver();
        if(vto != null && vto.isAlive()){
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Below API 16 nothing is set up, so no lifecycle events arrive and the agent stays idle.
     * context must be an Application: the cast used for VersionInfo is outside the try block.
     */
    public void init(Context context){
        if(Build.VERSION.SDK_INT < 16){
            return;
        }
        this.clickConfig = VersionInfo.collect((Application) context);
        try {
            Application app = (Application) context;
            //使用反射注册activitylifecycle监听事件
            Class c = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
            // The lifecycle listener is registered by reflection. Any failure is printed, and the
            // scan thread is then not started here either, because it shares the same try block.
            if(c != null){
                Method method = android.app.Application.class.getMethod("registerActivityLifecycleCallbacks", c);
                if(method != null){
                    method.invoke(app, new ActivityLifecycleListener(changeListener));
                }
            }
            // Starting the thread creates scanHandler asynchronously, so scans can only be posted
            // once its looper is running.
            if(scanThread == null) scanThread = new LooperThread();
            if(!scanThread.isAlive()){
                scanThread.start();
            }

        } catch(Throwable t){
            t.printStackTrace();
        }

        // Writes the collected device and app details to standard output.
        if(clickConfig != null)System.out.println("click : " + clickConfig.packageName + " " + clickConfig.model + " " + clickConfig.brand + " " + clickConfig.sdkVersion + " " + clickConfig.versionName + " " + clickConfig.deviceId + " ");
    }

    /**
     * Quitting the looper is what ends the thread's Looper.loop. Clearing scanHandler makes the
     * code that posts scans skip until a new thread sets it again.
     */
    public void stopScanThread(){
        if(scanThread != null && scanThread.isAlive()){
            scanThread.interrupt();
            scanThread = null;
        }
        if(scanHandler != null){
            scanHandler.getLooper().quit();
            scanHandler = null;
        }
    }

    /**
     * A stopped thread cannot be restarted; a new one is only created after stopScanThread has
     * nulled the field.
     */
    public void ensureScanThread(){
        if(scanThread == null){
            scanThread = new LooperThread();
        }
        if(!scanThread.isAlive()){
            scanThread.start();
        }
    }

    /**
     * Keeps one input record per identifier and overwrites its label with the latest text, so
     * typing "a" then "ab" leaves a label of "input：ab".
     */
    @Override
    public void onViewChanged(ViewRecord record, String text) {
        if(record != null) synchronized(clickRecords){
            if(clickRecords.containsKey(record.identifier)){
                clickRecords.get(record.identifier).label = "input：" + text;
                clickRecords.put(record.identifier, clickRecords.get(record.identifier));
            }else{
                ClickRecord cr = new ClickRecord();
                cr.type = 1;
                cr.value = record.identifier;
                cr.label = "input：" + text;
                clickRecords.put(record.identifier, cr);
            }
        }
    }

    /**
     * identifier must not be null. The text before the first '|' is passed on, while cr.value keeps
     * the whole identifier.
     */
    @Override
    public void onEvent(String resourceName, String identifier, String event) {
        ClickRecord cr = new ClickRecord();
        cr.type = 1;
        cr.value = identifier;
        // For an identifier such as "Home|1|2", text is "Home", and the listener receives that
        // together with the resource name.
        String text = identifier.split("[|]")[0];
        //记录click事件
        if(autoClickRecordListener != null){
            autoClickRecordListener.onClickRecorded(cr, text, resourceName);
        }
    }

    /**
     * Cancels pending scans first, then sets paused and nulls activity, so any scan or layout
     * callback that still runs returns without work.
     */
    @Override
    public void onActivityPause(Activity activity) {

        if(scanHandler != null){
            //cancel scan tasks
            try{
                scanHandler.removeCallbacks(scanTask);
                scanHandler.removeCallbacks(scanRunnable);
            }catch (Exception e){}
        }

        synchronized(this){
            paused = true;
        }
        this.activity = null;

        //记录当前页面的停留时间
        if(pageRecord != null){
            // Merges with the last entry when it is the same activity. If the last entry for
            // "Main" held 5000 ms and the page resumed at 100000 and paused at 103000, the entry
            // is replaced by one holding 5000 + 3000 = 8000 ms.
            if(pageRecords.size() > 0){
                ActivityRecord preRecord = pageRecords.get(pageRecords.size() - 1);
                if( preRecord.getActivityName().equals(pageRecord.getActivityName())){
                    pageRecords.removeAt(pageRecords.size() - 1);
                    pageRecord.setTime(preRecord.getTime() + (new Date().getTime() - pageRecord.getTime()));
                    pageRecords.add(pageRecord);
                }else{
                    // A different activity, or an empty list, adds a new entry holding just this
                    // visit's duration.
                    pageRecord.setTime( new Date().getTime() - pageRecord.getTime());
                    pageRecords.add(pageRecord);
                }

            }else{
                pageRecord.setTime( new Date().getTime() - pageRecord.getTime());
                pageRecords.add(pageRecord);
            }
        }
    }

    /**
     * Restarts the scan thread if needed, stores the new activity, and arms layoutPending so that
     * the first layout pass scans at once.
     */
    @Override
    public void onActivityResume(Activity activity) {
        if(scanThread == null)scanThread = new LooperThread();
        if(!scanThread.isAlive()){
            scanThread.start();
        }
        activityName = NameUtil.getSimpleActivityName(activity);
        this.activity = activity;
        layoutPending = true;

        addLayoutListener();

        //记录当前页面的开始时间
        pageRecord = new ActivityRecord();
        // The time field holds the start timestamp until onActivityPause turns it into a duration.
        pageRecord.setActivityName(activityName);
        pageRecord.setTime( new Date().getTime());
    }

    /**
     * Called by the first scan after a pause, so identifiers and fragment state cached for the
     * previous page are not reused.
     */
    final void clearRecords(){
        /**
         * clear old records
         */
        synchronized(clickRecords){
            this.clickRecords.clear();
        }
        this.viewNodes.clear();
        fragmentRecords.clear();
    }

    /**
     * Reads AbsListView's private scroll-listener field by reflection and wraps what it finds. A
     * listener already wrapped only has its record replaced, so rescans never stack wrappers; a
     * missing field is printed and the list stays unhooked.
     */
    private void attachScrollListener(ViewRecord vr) {
        if(vr == null) return;
        View v = vr.getView();
        if(v == null) return;
        try {
            if (v instanceof AbsListView) {
                Field listenerField = AbsListView.class.getDeclaredField("mOnScrollListener");
                if(listenerField != null){
                    listenerField.setAccessible(true);
                    AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) listenerField.get(v);
                    if(listener != null && listener instanceof LocalOnScrollChangeListener){
                        LocalOnScrollChangeListener oldWrapper = (LocalOnScrollChangeListener) listener;
                        oldWrapper.setViewTag(vr);
                        listenerField.set(v, oldWrapper);
                    } else {
                        listener = new LocalOnScrollChangeListener(vr, listener);
                        listenerField.set(v, listener);
                    }
                }
            }
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if(vr.getView() == null)vr.setView(v);
    }

    /**
     * Sits in place of the list's own scroll listener and passes every callback on to it first.
     */
    class LocalOnScrollChangeListener implements AbsListView.OnScrollListener {

        int lastScrollState = -1;
        int scrollState = -1;
        ViewRecord viewNode;
        AbsListView.OnScrollListener delegateListener;

        /**
         * listener may be null when the list had no scroll listener before.
         */
        public LocalOnScrollChangeListener(ViewRecord vn, AbsListView.OnScrollListener listener){
            viewNode = vn;
            delegateListener = listener;
        }

        public void setViewTag(ViewRecord vn){
            viewNode = vn;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if(delegateListener != null){
                delegateListener.onScrollStateChanged(absListView, scrollState);
            }
            switch (scrollState) {
                // When scrolling stops, any pending full or list scan is dropped and a scan of
                // this list alone is posted 100 ms later. Two idle events within 100 ms therefore
                // yield one scan.
                case OnScrollListener.SCROLL_STATE_IDLE:
                    if(viewNode != null){
                        View view = viewNode.getView();
                        if(view != null && scanHandler != null){
                            try{
                                scanHandler.removeCallbacks(scanTask);
                                scanHandler.removeCallbacks(scanRunnable);
                                //开启线程遍历view树
                                scanRunnable.setView(view);
                                scanHandler.postDelayed(scanRunnable, 100);
                            }catch (Exception e){}
                        }
                    }
                    break;
            }
            // Stored but not read in this class.
            this.scrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(delegateListener != null){
                delegateListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Scans the subtree set by setView, or the content view when none was set. The fallback writes
     * into the view field, so later runs without setView keep using the content view.
     */
    class ScanRunnable implements Runnable{
        private View view;

        ActivityUtilAgent agent(){
            return ActivityUtilAgent.this;
        }

        public void setView(View view){
            this.view = view;
        }

        @Override
        public void run() {
            // The activity is read once into a local, because onActivityPause may null the field
            // while this runs.
            final Activity activity = ActivityUtilAgent.this.activity;
            if(activity != null){

                // The first scan after a pause drops the previous page's cached records before
                // walking.
                if(paused){
                    clearRecords();
                }
                synchronized(ActivityUtilAgent.this){
                    paused = false;
                }

                Window w = activity.getWindow();
                if(w == null) return;
                View dv = w.getDecorView();
                if(dv == null)return;
                View rv = dv.getRootView();
                if(rv == null) return;
                View contentView = rv.findViewById(android.R.id.content);

                if(contentView == null)return;

                // The layout listener is removed on the main thread before the walk and re-added
                // after it; an early return above skips both.
                mainHandler.post(new ScanRemoveListenerTask(this));
                if(view == null)
                    view = contentView;

                ViewRecord root = null;
                if(viewNodes.containsKey(view)){
                    root = viewNodes.get(view);
                }else{
                    // An uncached root gets the activity name as prefix and index "0", like a full
                    // scan's root.
                    root = ViewRecord.create(view, activityName, "0");
                }
                if(root != null){
                    try {
                        traverseViewTree(activity, root, false);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                mainHandler.post(new ScanAddListenerTask(this));
            }
        }
    }

    /**
     * 运行scanHandler消息循环的后台线程
     */
    class LooperThread extends Thread{
        /**
         * Its run method is the only place that assigns scanHandler.
         */
        public LooperThread(){
        }
        public void run(){

            // scanHandler is bound to this thread's looper, so every scan runs here, one at a
            // time.
            Looper.prepare();
            scanHandler = new Handler(Looper.myLooper());
            Looper.loop();
        }
    }
}
