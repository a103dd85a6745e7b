package com.baidu.two.activityutil;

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
import android.widget.AbsListView;
import android.widget.EditText;

import com.baidu.activityutil.collection.WeakList;
import com.baidu.activityutil.helper.FragmentHelper;
import com.baidu.activityutil.helper.NameUtil;
import com.baidu.activityutil.listener.AccessibilityWrapper;
import com.baidu.activityutil.listener.ActivityLifecycleListener;
import com.baidu.activityutil.listener.AutoClickRecordListener;
import com.baidu.activityutil.listener.ChangeListener;
import com.baidu.activityutil.listener.EditChangedListener;
import com.baidu.activityutil.model.ClickRecord;
import com.baidu.activityutil.model.FragmentRecord;
import com.baidu.activityutil.model.VersionInfo;
import com.baidu.activityutil.model.ViewRecord;
import com.baidu.two.activityutil.model.ActivityRecord;
import com.baidu.two.activityutil.util.FragmentUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Process-wide singleton that walks the current activity's view tree, gives each view a ViewRecord
 * path and wraps listeners to capture clicks, text input, scrolls, page changes and layout
 * changes. It also keeps how long each activity stayed resumed. Wrapped listeners report back
 * through changeListener, which is this object.
 */
public class ActivityUtilAgent
  implements ChangeListener
{
  private static ActivityUtilAgent instance;
  /**
   * Keys are weak, so nodes disappear with their views without explicit removal.
   */
  WeakHashMap<View, ViewRecord> viewNodes = new WeakHashMap();
  WeakHashMap<String, ClickRecord> clickEvents = new WeakHashMap();
  /**
   * One pending ClickTask per view. It is removed when the task runs, when it is cancelled, or by
   * clearTasks.
   */
  WeakHashMap<View, ClickTask> delayedTasks = new WeakHashMap();
  WeakList<ActivityRecord> records = new WeakList();
  ActivityRecord currentRecord;
  /**
   * Stays null until LooperThread has prepared its looper. postClick posts nothing while it is null.
   */
  Handler handler = null;
  // ClickTasks walk and change the views, so they run on the main looper.
  Handler mainHandler = new Handler(Looper.getMainLooper());
  LooperThread workerThread;
  private boolean activityResumed = false;
  private String activityName = "";
  private Activity activity;
  private WeakHashMap<View, EditChangedListener> editListeners = new WeakHashMap();
  private WeakList<WeakReference<FragmentRecord>> fragmentRecords = new WeakList();
  VersionInfo recorder;
  private AutoClickRecordListener autoClickListener = null;
  /**
   * Set by onActivityPause and consumed by the next ClickTask, which clears views and tasks on the
   * main thread.
   */
  private volatile boolean viewsDirty = false;
  private volatile boolean tasksDirty = false;
  ChangeListener changeListener = this;

  public static ActivityUtilAgent getInstance()
  {
    if (instance == null) {
      instance = new ActivityUtilAgent();
    }
    return instance;
  }

  public void setAutoClickRecordListener(AutoClickRecordListener listener)
  {
    this.autoClickListener = listener;
  }

  /**
   * Walks each collected fragment at most once per collection cycle; isRecord marks it done. The
   * fragment's view must lie under parent. Its root path starts from the fragment's name, so
   * fragment views get paths independent of where the fragment sits in the activity.
   */
  private void recordFragments(View parent)
  {
    for (int i = 0; i < this.fragmentRecords.size(); i++)
    {
      WeakReference itemRef = (WeakReference)this.fragmentRecords.get(i);
      if (itemRef != null)
      {
        FragmentRecord item = (FragmentRecord)itemRef.get();
        if ((item != null) && (!item.getIsRecord()))
        {
          Fragment fragment = item.getFragment();
          if ((fragment.getView() != null) && (parent != null) && (FragmentUtils.isViewInActivity(this.activity, parent, fragment.getView().getParent())))
          {
            item.setIsRecord(true);
            View fragView = fragment.getView();
            ViewRecord vr;
            if (this.viewNodes.containsKey(fragView)) {
              vr = this.viewNodes.get(fragView);
            } else {
              vr = ViewRecord.create(fragView, NameUtil.getClassName(fragment), "0");
            }
            if (vr != null) {
              traverseViews(this.activity, vr, false);
            }
          }
        }
      }
    }
  }

  /**
   * Breadth-first walk from the given record. Each child's path is the parent's path plus an index
   * segment. Views without an id are numbered by their position in the parent node's child
   * list. A child not yet listed gets childrenCount + 1 and is then added, so with two listed
   * children the new one gets "3". Views with an id get "0", and ViewRecord.create receives what
   * makes them distinct.
   */
  private void traverseViews(Activity activity, ViewRecord vr, boolean isFragView)
  {
    Queue queue = new LinkedList();
    queue.add(vr);
    while (!queue.isEmpty())
    {
      vr = (ViewRecord)queue.poll();
      View v = vr.getView();
      if (v != null)
      {
        if ((v instanceof ViewGroup))
        {
          // List rows are recycled. Their nodes are rebuilt on every walk (see enqueueViewWithId),
          // and each row carries the list's id.
          if ((v instanceof AbsListView))
          {
            int cc = ((ViewGroup)v).getChildCount();
            if (cc > 0) {
              for (int i = 0; i < cc; i++)
              {
                View item = ((ViewGroup)v).getChildAt(i);
                if (item != null) {
                  enqueueViewWithId(queue, item, vr.identifier, "" + 0, v.getId());
                }
              }
            }
            hookListView(vr);
          }
          else if ((v instanceof ViewPager))
          {
            PagerAdapter adapter = ((ViewPager)v).getAdapter();
            // Pages of fragment-backed adapters are not walked here. Only the page-change hook is
            // installed, and fragment views get their own walk in recordFragments.
            if ((adapter != null) && (((adapter instanceof FragmentPagerAdapter)) || ((adapter instanceof FragmentStatePagerAdapter)))) {
              hookViewPager(vr);
            }
            if ((adapter != null) && (!(adapter instanceof FragmentPagerAdapter)) && (!(adapter instanceof FragmentStatePagerAdapter)))
            {
              int cc = ((ViewGroup)v).getChildCount();
              if (cc > 0) {
                for (int i = 0; i < cc; i++)
                {
                  View item = ((ViewGroup)v).getChildAt(i);
                  if (item != null) {
                    enqueueViewWithId(queue, item, vr.identifier, "0", v.getId());
                  }
                }
              }
            }
          }
          else
          {
            int cc = ((ViewGroup)v).getChildCount();
            if (cc > 0) {
              for (int i = 0; i < cc; i++)
              {
                View item = ((ViewGroup)v).getChildAt(i);
                // children that are the root of a recorded fragment are skipped here
                if (!FragmentHelper.containsView(this.fragmentRecords, item))
                {
                  if ((item != null) && (item.getId() == View.NO_ID))
                  {
                    int index = vr.indexOf(item);
                    if (index == -1)
                    {
                      enqueueView(queue, item, vr.identifier, "" + (vr.getChildCount() + 1));
                      vr.addChildren(item);
                    }
                    else
                    {
                      enqueueView(queue, item, vr.identifier, "" + index);
                    }
                  }
                  else if (item != null)
                  {
                    enqueueView(queue, item, vr.identifier, "0");
                  }
                }
              }
            }
          }
        }
        // Carries over the layout listener from the cached node, so layoutChangeDelegate does not
        // add a second one for the same view.
        if (this.viewNodes.containsKey(v))
        {
          ViewRecord cachedRecord = this.viewNodes.get(v);
          if (cachedRecord != null) {
            vr.setListener(cachedRecord.getListener());
          }
        }
        // Clickable views, list rows and EditTexts get hooks. Other views are only recorded.
        if (v.isClickable()) {
          addClick(vr);
        } else if ((v.getParent() instanceof AbsListView)) {
          addClick(vr);
        } else if ((v instanceof EditText)) {
          addClick(vr);
        }
        // Storing the node lets later walks reuse it, keeping paths and child numbering stable
        // while the view lives.
        this.viewNodes.put(v, vr);
        if (vr.getView() == null) {
          vr.setView(v);
        }
        if ((v instanceof ViewGroup)) {
          layoutChangeDelegate(vr);
        }
      }
    }
  }

  private void hookViewPager(ViewRecord vr)
  {
    if (vr == null) {
      return;
    }
    View v = vr.getView();
    if (v != null)
    {
      if ((v instanceof ViewPager))
      {
        ViewPager viewPager = (ViewPager)v;
        try
        {
          // ViewPager offers no getter for its listener, so the private field is read. An existing
          // wrapper is re-pointed at the new node instead of wrapped again, which keeps the
          // delegate chain one level deep. If the field is missing or unreadable, the pager is
          // left unhooked.
          Field listenerField = ViewPager.class.getDeclaredField("mOnPageChangeListener");
          if (listenerField != null)
          {
            listenerField.setAccessible(true);
            ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener)listenerField.get(viewPager);
            if ((listener != null) && ((listener instanceof LocalOnPageChangeListener)))
            {
              LocalOnPageChangeListener oldWrapper = (LocalOnPageChangeListener)listener;
              oldWrapper.setViewTag(vr);
              viewPager.setOnPageChangeListener(oldWrapper);
            }
            else
            {
              viewPager.setOnPageChangeListener(new LocalOnPageChangeListener(vr, listener));
            }
          }
        }
        catch (NoSuchFieldException e)
        {
          e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
      }
      if (vr.getView() == null) {
        vr.setView(v);
      }
    }
  }

  private void hookListView(ViewRecord vr)
  {
    if (vr == null) {
      return;
    }
    View v = vr.getView();
    if (v != null)
    {
      if ((v instanceof AbsListView))
      {
        try
        {
          // The field is looked up on the runtime class first. Subclasses normally throw
          // NoSuchFieldException here, which leads to the AbsListView lookup below.
          Field listenerField = v.getClass().getDeclaredField("mOnScrollListener");
          if (listenerField != null)
          {
            listenerField.setAccessible(true);
            AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener)listenerField.get(v);
            if ((listener != null) && ((listener instanceof LocalOnScrollChangeListener)))
            {
              LocalOnScrollChangeListener oldWrapper = (LocalOnScrollChangeListener)listener;
              oldWrapper.setViewTag(vr);
              ((AbsListView)v).setOnScrollListener(oldWrapper);
            }
            else
            {
              ((AbsListView)v).setOnScrollListener(new LocalOnScrollChangeListener(vr, listener));
            }
          }
        }
        catch (NoSuchFieldException e)
        {
          // subclasses do not declare the field themselves, so fall back to AbsListView
          try
          {
            Field listenerField = AbsListView.class.getDeclaredField("mOnScrollListener");
            if (listenerField != null)
            {
              listenerField.setAccessible(true);
              AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener)listenerField.get(v);
              if ((listener != null) && ((listener instanceof LocalOnScrollChangeListener)))
              {
                LocalOnScrollChangeListener oldWrapper = (LocalOnScrollChangeListener)listener;
                oldWrapper.setViewTag(vr);
                ((AbsListView)v).setOnScrollListener(oldWrapper);
              }
              else
              {
                ((AbsListView)v).setOnScrollListener(new LocalOnScrollChangeListener(vr, listener));
              }
            }
          }
          catch (NoSuchFieldException e1)
          {
            e1.printStackTrace();
          }
          catch (IllegalAccessException e1)
          {
            e1.printStackTrace();
          }
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
      }
      if (vr.getView() == null) {
        vr.setView(v);
      }
    }
  }

  /**
   * EditTexts get one text watcher per view, tracked in editListeners, so repeated walks do not
   * stack watchers. Other views get an AccessibilityWrapper. An existing wrapper only has
   * its label and path updated. If the reflective lookup fails, the view keeps its current
   * delegate.
   */
  public synchronized void addClick(ViewRecord vr)
  {
    if (vr == null) {
      return;
    }
    View v = vr.getView();
    if ((v == null) || (vr == null) || (v == null)) {
      return;
    }
    if ((v instanceof EditText))
    {
      if (!this.editListeners.containsKey(v))
      {
        EditChangedListener listener = new EditChangedListener(vr, this.changeListener);
        ((EditText)v).addTextChangedListener(listener);
        this.editListeners.put(v, listener);
      }
    }
    else
    {
      try
      {
        Method m = View.class.getMethod("getAccessibilityDelegate", new Class[0]);
        if (m != null)
        {
          View.AccessibilityDelegate listener = (View.AccessibilityDelegate)m.invoke(v, new Object[0]);
          if ((listener != null) && ((listener instanceof AccessibilityWrapper)))
          {
            AccessibilityWrapper oldWrapper = (AccessibilityWrapper)listener;
            oldWrapper.updateNames(vr.resourceName, vr.identifier);
            v.setAccessibilityDelegate(oldWrapper);
          }
          else
          {
            v.setAccessibilityDelegate(new AccessibilityWrapper(listener, vr.resourceName, vr.identifier, this.changeListener));
          }
        }
      }
      catch (NoSuchMethodException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch (InvocationTargetException e)
      {
        e.printStackTrace();
      }
    }
    if (vr.getView() == null) {
      vr.setView(v);
    }
  }

  private void enqueueView(Queue<ViewRecord> queue, View view, String prefixIdentifier, String index)
  {
    if (view == null) {
      return;
    }
    // List rows are recycled, so a cached node may describe earlier content. It is dropped and
    // rebuilt with the current path.
    if ((view.getParent() instanceof AbsListView))
    {
      if (this.viewNodes.containsKey(view)) {
        this.viewNodes.remove(view);
      }
      ViewRecord record = ViewRecord.create(view, prefixIdentifier, index);
      if (record != null) {
        queue.add(record);
      }
    }
    else if (this.viewNodes.containsKey(view))
    {
      queue.add(this.viewNodes.get(view));
    }
    else
    {
      ViewRecord record = ViewRecord.create(view, prefixIdentifier, index);
      if (record != null) {
        queue.add(record);
      }
    }
  }

  private void enqueueViewWithId(Queue<ViewRecord> queue, View view, String prefixIdentifier, String index, int resId)
  {
    if (view == null) {
      return;
    }
    if ((view.getParent() instanceof AbsListView))
    {
      if (this.viewNodes.containsKey(view)) {
        this.viewNodes.remove(view);
      }
      ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifier, index, resId);
      if (record != null) {
        queue.add(record);
      }
    }
    else if ((view.getParent() instanceof ViewPager))
    {
      if (this.viewNodes.containsKey(view))
      {
        queue.add(this.viewNodes.get(view));
      }
      else
      {
        ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifier, index, resId);
        if (record != null) {
          queue.add(record);
        }
      }
    }
    else if (this.viewNodes.containsKey(view))
    {
      queue.add(this.viewNodes.get(view));
    }
    else
    {
      ViewRecord record = ViewRecord.createWithResourceId(view, prefixIdentifier, index, resId);
      if (record != null) {
        queue.add(record);
      }
    }
  }

  /**
   * Registers at most one global-layout listener per node; a node that already has one is left
   * alone. The observer can stop being alive after it is fetched, so it is fetched again before
   * adding.
   */
  @TargetApi(16)
  public synchronized void layoutChangeDelegate(ViewRecord vr)
  {
    if ((this.activity == null) || (vr == null)) {
      return;
    }
    View v = vr.getView();
    if (v != null)
    {
      ViewTreeObserver vto = v.getViewTreeObserver();
      if ((vto != null) && (vto.isAlive()) && (vr.getListener() == null))
      {
        LocalOnGlobalLayoutListener listener = new LocalOnGlobalLayoutListener(vr, this);
        vr.setListener(listener);
        if (!vto.isAlive()) {
          vto = v.getViewTreeObserver();
        }
        if (vto.isAlive()) {
          vto.addOnGlobalLayoutListener(listener);
        }
      }
      if (vr.getView() == null) {
        vr.setView(v);
      }
    }
  }

  /**
   * Detaches the node's layout listener from the observer but keeps it on the node.
   * removeOnGlobalLayoutListener needs API 16, and init does nothing below that.
   */
  @TargetApi(16)
  public void removeListener(ViewRecord vr)
  {
    if ((this.activity == null) || (vr == null)) {
      return;
    }
    View v = vr.getView();
    if (v != null)
    {
      ViewTreeObserver vto = v.getViewTreeObserver();
      if ((vto != null) && (vto.isAlive()))
      {
        ViewTreeObserver.OnGlobalLayoutListener listener = vr.getListener();
        if (listener != null)
        {
          if (!vto.isAlive()) {
            vto = v.getViewTreeObserver();
          }
          if (vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(listener);
          }
        }
      }
      if (vr.getView() == null) {
        vr.setView(v);
      }
    }
  }

  /**
   * Below API 16 this returns early: no recorder is made and no callbacks are registered.
   * context must be an Application; the first cast happens outside the try, so any other
   * context throws to the caller. If registration fails, the worker is not started here either.
   */
  public void init(Context context)
  {
    if (Build.VERSION.SDK_INT < 16) {
      return;
    }
    this.recorder = VersionInfo.collect((Application)context);
    try
    {
      Application app = (Application)context;
      Class c = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
      if (c != null)
      {
        Method method = Application.class.getMethod("registerActivityLifecycleCallbacks", new Class[] { c });
        if (method != null) {
          method.invoke(app, new Object[] { new ActivityLifecycleListener(this.changeListener) });
        }
      }
      if (this.workerThread == null) {
        this.workerThread = new LooperThread();
      }
      if (!this.workerThread.isAlive()) {
        this.workerThread.start();
      }
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    if (this.recorder != null) {
      System.out.println("click : " + this.recorder.packageName + " " + this.recorder.versionName + " " + this.recorder.brand + " " + this.recorder.model + " " + this.recorder.deviceId + " " + this.recorder.sdkVersion + " ");
    }
  }

  /**
   * Interrupting does not stop Looper.loop; quitting the looper ends the thread. Once handler is
   * null, onLayoutChange ignores changes.
   */
  public void release()
  {
    if ((this.workerThread != null) && (this.workerThread.isAlive()))
    {
      this.workerThread.interrupt();
      this.workerThread = null;
    }
    if (this.handler != null)
    {
      this.handler.getLooper().quit();
      this.handler = null;
    }
  }

  public void onLayoutChange(ViewRecord vr)
  {
    if ((this.activity == null) || (this.handler == null) || (vr == null)) {
      return;
    }
    // Once the first pass after resume has run, any node's layout change schedules a rescan of
    // that node after 50 ms. Before that pass, only the content view is accepted, and it
    // is scanned with no delay.
    if (!this.activityResumed)
    {
      View v = vr.getView();
      if (v != null) {
        scheduleClick(v, 50L);
      }
    }
    else
    {
      View v = vr.getView();
      View dv = this.activity.getWindow().getDecorView();
      if (dv == null) {
        return;
      }
      View rv = dv.getRootView();
      if (rv == null) {
        return;
      }
      View contentView = rv.findViewById(android.R.id.content);
      if ((contentView == null) || (v != contentView)) {
        return;
      }
      scheduleClick(v, 0L);
    }
  }

  @Override
  public synchronized void onViewChanged(ViewRecord record, String text)
  {
    if (record == null) {
      return;
    }
    // One event per path. Later input replaces the stored text instead of adding an event.
    if (this.clickEvents.containsKey(record.identifier))
    {
      this.clickEvents.get(record.identifier).label = ("input：" + text);
      this.clickEvents.put(record.identifier, this.clickEvents.get(record.identifier));
    }
    else
    {
      ClickRecord cr = new ClickRecord();
      cr.type = 1;
      cr.value = record.identifier;
      cr.label = ("input：" + text);
      this.clickEvents.put(record.identifier, cr);
    }
  }

  @Override
  public void onEvent(String resourceName, String identifier, String event)
  {
    ClickRecord cr = new ClickRecord();
    cr.type = 1;
    cr.value = identifier;
    // The listener receives the path up to its first "|". For example, "Main|0|3" gives "Main",
    // and a path without "|" is passed whole. The event is not kept in clickEvents.
    String text = identifier.split("[|]")[0];
    if (this.autoClickListener != null) {
      this.autoClickListener.onClickRecorded(cr, text, resourceName);
    }
  }

  /**
   * While active, currentRecord's time holds the resume timestamp in milliseconds. Here it becomes
   * a duration. Nulling activity makes pending ClickTasks return without walking.
   */
  @Override
  public void onActivityPause(Activity activity)
  {
    synchronized (this)
    {
      this.tasksDirty = true;
    }
    synchronized (this)
    {
      this.viewsDirty = true;
    }
    this.activity = null;
    if (this.currentRecord != null) {
      if (this.records.size() > 0)
      {
        ActivityRecord preRecord = this.records.get(this.records.size() - 1);
        // Example: the last record is "Main" with 4000 ms, and the current "Main" resumed at 10000
        // and paused at 13000. The merged record is 4000 + 3000 = 7000.
        if (preRecord.getActivityName().equals(this.currentRecord.getActivityName()))
        {
          // same activity as the last record: merge the durations
          this.records.removeAt(this.records.size() - 1);
          this.currentRecord.setTime(preRecord.getTime() + (new Date().getTime() - this.currentRecord.getTime()));
          this.records.add(this.currentRecord);
        }
        else
        {
          this.currentRecord.setTime(new Date().getTime() - this.currentRecord.getTime());
          this.records.add(this.currentRecord);
        }
      }
      else
      {
        this.currentRecord.setTime(new Date().getTime() - this.currentRecord.getTime());
        this.records.add(this.currentRecord);
      }
    }
  }

  /**
   * Starts the worker if needed. If the handler is ready, it schedules an immediate pass over the
   * decor view. On a resume that comes before the looper is up, no pass is scheduled.
   */
  @Override
  public void onActivityResume(Activity activity)
  {
    if (this.workerThread == null) {
      this.workerThread = new LooperThread();
    }
    if (!this.workerThread.isAlive()) {
      this.workerThread.start();
    }
    this.activityName = NameUtil.getSimpleActivityName(activity);
    this.activity = activity;
    this.activityResumed = true;
    if (this.handler != null)
    {
      View dv = this.activity.getWindow().getDecorView();
      if (dv == null) {
        return;
      }
      scheduleClick(dv, 0L);
    }
    this.currentRecord = new ActivityRecord();
    this.currentRecord.setActivityName(this.activityName);
    this.currentRecord.setTime(new Date().getTime());
  }

  /**
   * Removes every pending task from the main queue as well as from the map, so a removed task
   * never runs later.
   */
  private synchronized void clearTasks()
  {
    Iterator<Map.Entry<View, ClickTask>> iterator = this.delayedTasks.entrySet().iterator();
    if (iterator != null) {
      while (iterator.hasNext())
      {
        Map.Entry<View, ClickTask> entry = iterator.next();
        if (entry != null)
        {
          ClickTask task = entry.getValue();
          if (task != null) {
            this.mainHandler.removeCallbacks(task);
          }
        }
        iterator.remove();
      }
    }
  }

  /**
   * Unregisters each node's layout listener before dropping the node, so no listener stays on the
   * observer without its node. Click events and fragment records are reset too.
   */
  private synchronized void clearViews()
  {
    this.clickEvents.clear();
    this.fragmentRecords.clear();
    Iterator<Map.Entry<View, ViewRecord>> iterator = this.viewNodes.entrySet().iterator();
    if (iterator != null) {
      while (iterator.hasNext())
      {
        Map.Entry<View, ViewRecord> entry = iterator.next();
        if (entry != null)
        {
          ViewRecord vr = entry.getValue();
          if (vr != null) {
            removeListener(vr);
          }
        }
        iterator.remove();
      }
    }
  }

  /**
   * Keeps at most one pending scan per view. If a pending scan's view is an ancestor of this view
   * (searched up to the content view), no new task is posted, because that scan will walk
   * this view too. If this view already has a task, it is reposted, which restarts its delay.
   */
  private synchronized void scheduleClick(View view, long delayMs)
  {
    if (view == null) {
      return;
    }
    Set pendingViews = this.delayedTasks.keySet();
    if (!pendingViews.isEmpty())
    {
      Iterator iterator = pendingViews.iterator();
      boolean covered = false;
      while (iterator.hasNext())
      {
        View pendingView = (View)iterator.next();
        if (pendingView == null) {
          continue;
        }
        if (pendingView == view)
        {
          postClick(view, delayMs);
          covered = false;
          break;
        }
        // a pending task on an ancestor already covers this view
        if (isWithinContent(pendingView, view.getParent()))
        {
          covered = true;
          break;
        }
      }
      if (!covered) {
        postClick(view, delayMs);
      }
    }
    else
    {
      postClick(view, delayMs);
    }
  }

  /**
   * The existing task is cancelled first, so the map and the main queue always hold the same
   * single task per view. Nothing is posted while handler is null.
   */
  private synchronized void postClick(View view, long delayMs)
  {
    if (this.handler == null) {
      return;
    }
    if (this.delayedTasks.containsKey(view)) {
      cancelClick(view);
    }
    ClickTask task = new ClickTask();
    task.setView(view);
    this.delayedTasks.put(view, task);
    this.mainHandler.postDelayed(task, delayMs);
  }

  private synchronized void cancelClick(View view)
  {
    ClickTask task = null;
    if (this.delayedTasks.containsKey(view)) {
      task = this.delayedTasks.remove(view);
    }
    if (task != null) {
      this.mainHandler.removeCallbacks(task);
    }
  }

  /**
   * True when view is parent or one of its ancestors, stopping at the content view. Returns false
   * while no activity is resumed.
   */
  private boolean isWithinContent(View view, ViewParent parent)
  {
    boolean isAncestor = false;
    if (this.activity == null) {
      return false;
    }
    View dv = this.activity.getWindow().getDecorView();
    if (dv == null) {
      return false;
    }
    View rv = dv.getRootView();
    if (rv == null) {
      return false;
    }
    View contentView = rv.findViewById(android.R.id.content);
    if ((contentView == null) || (view == null) || (parent == null)) {
      return false;
    }
    if (view == parent) {
      isAncestor = true;
    } else if ((parent != contentView) && (parent != null)) {
      isAncestor = isWithinContent(view, parent.getParent());
    }
    return isAncestor;
  }

  private ActivityUtilAgent() {}

  public void startWorker()
  {
    if (this.workerThread == null) {
      this.workerThread = new LooperThread();
    }
    if (!this.workerThread.isAlive()) {
      this.workerThread.start();
    }
  }

  class ClickTask
    implements Runnable
  {
    private View view;

    ClickTask()
    {
    }

    public void setView(View view)
    {
      this.view = view;
    }

    /**
     * Runs on the main thread. It returns at once while no activity is resumed, which is what a
     * pause between posting and running produces.
     */
    public void run()
    {
      Activity activity = ActivityUtilAgent.this.activity;
      if (activity == null) {
        return;
      }
      // Clearing is deferred from onActivityPause to here, so it runs on the main thread just
      // before the next walk. Flags are read and reset together, so a pause that lands after
      // that is still seen by the following task.
      boolean viewsDirty;
      boolean tasksDirty;
      synchronized (ActivityUtilAgent.this)
      {
        viewsDirty = ActivityUtilAgent.this.viewsDirty;
        ActivityUtilAgent.this.viewsDirty = false;
        tasksDirty = ActivityUtilAgent.this.tasksDirty;
        ActivityUtilAgent.this.tasksDirty = false;
      }
      if (viewsDirty) {
        ActivityUtilAgent.this.clearViews();
      }
      if (tasksDirty) {
        ActivityUtilAgent.this.clearTasks();
      }
      FragmentHelper.clearFragmentRecord(ActivityUtilAgent.this.fragmentRecords);
      View dv = activity.getWindow().getDecorView();
      if (dv == null) {
        return;
      }
      View rv = dv.getRootView();
      if (rv == null) {
        return;
      }
      View contentView = rv.findViewById(android.R.id.content);
      if (contentView == null) {
        return;
      }
      // A task with no view falls back to the content view. That view is also required to
      // exist before any walk happens.
      if (this.view == null) {
        this.view = contentView;
      }
      FragmentHelper.recordFragments(activity, this.view, ActivityUtilAgent.this.fragmentRecords);
      ViewRecord root;
      if (ActivityUtilAgent.this.viewNodes.containsKey(this.view)) {
        root = ActivityUtilAgent.this.viewNodes.get(this.view);
      } else {
        root = ViewRecord.create(this.view, ActivityUtilAgent.this.activityName, "0");
      }
      // The node's global-layout listener is taken off the observer and the node before the walk.
      ActivityUtilAgent.this.removeListener(root);
      if (root != null) {
        root.setListener(null);
        ActivityUtilAgent.this.traverseViews(activity, root, false);
      }
      ActivityUtilAgent.this.recordFragments(this.view);
      // Drops this task's own entry, so a later schedule for the same view is not mistaken for a
      // still-pending task.
      ActivityUtilAgent.this.cancelClick(this.view);
      ActivityUtilAgent.this.layoutChangeDelegate(root);
      // Only the first pass after a resume clears this flag. From then on onLayoutChange accepts
      // layout changes from any node, with a 50 ms delay.
      if (ActivityUtilAgent.this.activityResumed) {
        ActivityUtilAgent.this.activityResumed = false;
      }
    }
  }

  /**
   * Forwards every callback to the pager's previous listener. When the scroll state becomes idle, the
   * pager's subtree is rescanned after 50 ms.
   */
  class LocalOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    ViewPager.OnPageChangeListener delegate;
    ViewRecord viewTag;
    int scrollState = -1;

    public LocalOnPageChangeListener(ViewRecord vn, ViewPager.OnPageChangeListener listener)
    {
      this.viewTag = vn;
      this.delegate = listener;
    }

    public void setViewTag(ViewRecord vn)
    {
      this.viewTag = vn;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      if (this.delegate != null) {
        this.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    public void onPageSelected(int position)
    {
      if (this.delegate != null) {
        this.delegate.onPageSelected(position);
      }
    }

    public void onPageScrollStateChanged(int state)
    {
      if (this.delegate != null) {
        this.delegate.onPageScrollStateChanged(state);
      }
      switch (state)
      {
      case ViewPager.SCROLL_STATE_IDLE: 
        if (this.viewTag != null)
        {
          View view = this.viewTag.getView();
          if (view != null) {
            ActivityUtilAgent.this.scheduleClick(view, 50L);
          }
        }
        break;
      }
      this.scrollState = state;
    }
  }

  /**
   * Forwards to the list's previous listener. When the scroll state becomes idle, the list is
   * rescanned after 50 ms, so newly bound rows get hooks.
   */
  class LocalOnScrollChangeListener
    implements AbsListView.OnScrollListener
  {
    int lastScrollState = -1;
    boolean scrolling = false;
    boolean stateChanged = false;
    int scrollState = -1;
    ViewRecord viewTag;
    AbsListView.OnScrollListener delegate;

    public LocalOnScrollChangeListener(ViewRecord vn, AbsListView.OnScrollListener listener)
    {
      this.viewTag = vn;
      this.delegate = listener;
    }

    public void setViewTag(ViewRecord vn)
    {
      this.viewTag = vn;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
      if (this.delegate != null)
      {
        this.stateChanged = true;
        this.delegate.onScrollStateChanged(absListView, scrollState);
      }
      switch (scrollState)
      {
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
        if (this.viewTag != null)
        {
          View view = this.viewTag.getView();
          if (view != null) {
            ActivityUtilAgent.this.scheduleClick(view, 50L);
          }
        }
        break;
      }
      this.scrollState = scrollState;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      if (this.delegate != null)
      {
        this.scrolling = true;
        this.delegate.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
      }
    }
  }

  /**
   * Reports each layout pass of the node's view to onLayoutChange.
   */
  static class LocalOnGlobalLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
  {
    ViewRecord viewTag;
    ActivityUtilAgent agent;

    public LocalOnGlobalLayoutListener(ViewRecord vn, ActivityUtilAgent agent)
    {
      this.viewTag = vn;
      this.agent = agent;
    }

    public void onGlobalLayout()
    {
      this.agent.onLayoutChange(this.viewTag);
    }
  }

  /**
   * Hosts the looper of handler, which marks the agent as started. handler is assigned from this
   * thread, so it stays null until run has prepared the looper.
   */
  class LooperThread
    extends Thread
  {
    public LooperThread() {}

    public void run()
    {
      Looper.prepare();
      ActivityUtilAgent.this.handler = new Handler(Looper.myLooper());
      Looper.loop();
    }
  }
}
