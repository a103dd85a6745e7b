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
   * Stays null until LooperThread has prepared its looper. clearTasks uses it without a check, and
   * postClick posts nothing while it is null.
   */
  Handler handler = null;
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
   * handler thread.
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

  public void setAutoClickRecordListener(AutoClickRecordListener paramAutoClickRecordListener)
  {
    this.autoClickListener = paramAutoClickRecordListener;
  }

  /**
   * Walks each collected fragment at most once per collection cycle; isRecord marks it done. The
   * fragment's view must lie under paramView. Its root path starts from the fragment's name, so
   * fragment views get paths independent of where the fragment sits in the activity.
   */
  private void recordFragments(View paramView)
  {
    for (int i = 0; i < this.fragmentRecords.size(); i++)
    {
      WeakReference localWeakReference = (WeakReference)this.fragmentRecords.get(i);
      if (localWeakReference != null)
      {
        FragmentRecord localFragmentRecord = (FragmentRecord)localWeakReference.get();
        if ((localFragmentRecord != null) && (!localFragmentRecord.getIsRecord()))
        {
          Fragment localFragment = localFragmentRecord.getFragment();
          if ((localFragment.getView() != null) && (paramView != null) && (FragmentUtils.isViewInActivity(this.activity, paramView, localFragment.getView().getParent())))
          {
            localFragmentRecord.setIsRecord(true);
            View localView = localFragment.getView();
            ViewRecord localViewNode;
            if (this.viewNodes.containsKey(localView)) {
              localViewNode = (ViewRecord)this.viewNodes.get(localView);
            } else {
              localViewNode = ViewRecord.create(localView, NameUtil.getClassName(localFragment), "0");
            }
            if (localViewNode != null) {
              traverseViews(this.activity, localViewNode, false);
            }
          }
        }
      }
    }
  }

  /**
   * Breadth-first walk from paramViewNode. Each child's path is the parent's path plus an index
   * segment. Views without an id (-1) are numbered by their position in the parent node's child
   * list. A child not yet listed gets childrenCount + 1 and is then added, so with two listed
   * children the new one gets "3". Views with an id get "0", and ViewRecord.create receives what
   * makes them distinct.
   */
  private void traverseViews(Activity paramActivity, ViewRecord paramViewNode, boolean paramBoolean)
  {
    Queue localQueue = new LinkedList();
    localQueue.add(paramViewNode);
    while (!localQueue.isEmpty())
    {
      paramViewNode = (ViewRecord)localQueue.poll();
      View localView1 = paramViewNode.getView();
      if (localView1 != null)
      {
        if ((localView1 instanceof ViewGroup))
        {
          // List rows are recycled. Their nodes are rebuilt on every walk (see enqueueViewWithId),
          // and each row carries the list's id.
          if ((localView1 instanceof AbsListView))
          {
            int j = ((ViewGroup)localView1).getChildCount();
            if (j > 0) {
              for (int m = 0; m < j; m++)
              {
                View localView3 = ((ViewGroup)localView1).getChildAt(m);
                if (localView3 != null) {
                  enqueueViewWithId(localQueue, localView3, paramViewNode.identifier, "" + 0, localView1.getId());
                }
              }
            }
            hookListView(paramViewNode);
          }
          else if ((localView1 instanceof ViewPager))
          {
            PagerAdapter localPagerAdapter = ((ViewPager)localView1).getAdapter();
            // Pages of fragment-backed adapters are not walked here. Only the page-change hook is
            // installed, and fragment views get their own walk in recordFragments.
            if ((localPagerAdapter != null) && (((localPagerAdapter instanceof FragmentPagerAdapter)) || ((localPagerAdapter instanceof FragmentStatePagerAdapter)))) {
              hookViewPager(paramViewNode);
            }
            if ((localPagerAdapter != null) && (!(localPagerAdapter instanceof FragmentPagerAdapter)) && (!(localPagerAdapter instanceof FragmentStatePagerAdapter)))
            {
              int n = ((ViewGroup)localView1).getChildCount();
              if (n > 0) {
                for (int i1 = 0; i1 < n; i1++)
                {
                  View localView5 = ((ViewGroup)localView1).getChildAt(i1);
                  if (localView5 != null) {
                    enqueueViewWithId(localQueue, localView5, paramViewNode.identifier, "0", localView1.getId());
                  }
                }
              }
            }
          }
          else
          {
            int k = ((ViewGroup)localView1).getChildCount();
            if (k > 0) {
              for (int i = 0; i < k; i++)
              {
                View localView2 = ((ViewGroup)localView1).getChildAt(i);
                // children that are the root of a recorded fragment are skipped here
                if (!FragmentHelper.containsView(this.fragmentRecords, localView2))
                {
                  if ((localView2 != null) && (localView2.getId() == -1))
                  {
                    int i3 = paramViewNode.indexOf(localView2);
                    if (i3 == -1)
                    {
                      enqueueView(localQueue, localView2, paramViewNode.identifier, "" + (paramViewNode.getChildCount() + 1));
                      paramViewNode.addChildren(localView2);
                    }
                    else
                    {
                      enqueueView(localQueue, localView2, paramViewNode.identifier, "" + i3);
                    }
                  }
                  else if (localView2 != null)
                  {
                    enqueueView(localQueue, localView2, paramViewNode.identifier, "0");
                  }
                }
              }
            }
          }
        }
        // Carries over the layout listener from the cached node, so layoutChangeDelegate does not
        // add a second one for the same view.
        if (this.viewNodes.containsKey(localView1))
        {
          ViewRecord localViewNode = (ViewRecord)this.viewNodes.get(localView1);
          if (localViewNode != null) {
            paramViewNode.setListener(localViewNode.getListener());
          }
        }
        // Clickable views, list rows and EditTexts get hooks. Other views are only recorded.
        if (localView1.isClickable()) {
          addClick(paramViewNode);
        } else if ((localView1.getParent() instanceof AbsListView)) {
          addClick(paramViewNode);
        } else if ((localView1 instanceof EditText)) {
          addClick(paramViewNode);
        }
        // Storing the node lets later walks reuse it, keeping paths and child numbering stable
        // while the view lives.
        this.viewNodes.put(localView1, paramViewNode);
        if (paramViewNode.getView() == null) {
          paramViewNode.setView(localView1);
        }
        if ((localView1 instanceof ViewGroup)) {
          layoutChangeDelegate(paramViewNode);
        }
      }
    }
  }

  private void hookViewPager(ViewRecord paramViewNode)
  {
    if (paramViewNode == null) {
      return;
    }
    View localView = paramViewNode.getView();
    if (localView != null)
    {
      if ((localView instanceof ViewPager))
      {
        ViewPager localViewPager = (ViewPager)localView;
        try
        {
          // ViewPager offers no getter for its listener, so the private field is read. An existing
          // wrapper is re-pointed at the new node instead of wrapped again, which keeps the
          // delegate chain one level deep. If the field is missing or unreadable, the pager is
          // left unhooked.
          Field localField = ViewPager.class.getDeclaredField("mOnPageChangeListener");
          if (localField != null)
          {
            localField.setAccessible(true);
            ViewPager.OnPageChangeListener localOnPageChangeListener = (ViewPager.OnPageChangeListener)localField.get(localViewPager);
            if ((localOnPageChangeListener != null) && ((localOnPageChangeListener instanceof LocalOnPageChangeListener)))
            {
              LocalOnPageChangeListener localLocalOnPageChangeListener = (LocalOnPageChangeListener)localOnPageChangeListener;
              localLocalOnPageChangeListener.setViewTag(paramViewNode);
              localViewPager.setOnPageChangeListener(localLocalOnPageChangeListener);
            }
            else
            {
              localViewPager.setOnPageChangeListener(new LocalOnPageChangeListener(paramViewNode, localOnPageChangeListener));
            }
          }
        }
        catch (NoSuchFieldException localNoSuchFieldException)
        {
          localNoSuchFieldException.printStackTrace();
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          localIllegalAccessException.printStackTrace();
        }
      }
      if (paramViewNode.getView() == null) {
        paramViewNode.setView(localView);
      }
    }
  }

  private void hookListView(ViewRecord paramViewNode)
  {
    if (paramViewNode == null) {
      return;
    }
    View localView = paramViewNode.getView();
    if (localView != null)
    {
      if ((localView instanceof AbsListView))
      {
        try
        {
          // The field is looked up on the runtime class first. Subclasses normally throw
          // NoSuchFieldException here, which leads to the AbsListView lookup below.
          Field localField1 = localView.getClass().getDeclaredField("mOnScrollListener");
          if (localField1 != null)
          {
            localField1.setAccessible(true);
            AbsListView.OnScrollListener localOnScrollListener1 = (AbsListView.OnScrollListener)localField1.get(localView);
            if ((localOnScrollListener1 != null) && ((localOnScrollListener1 instanceof LocalOnScrollChangeListener)))
            {
              LocalOnScrollChangeListener localLocalOnScrollChangeListener1 = (LocalOnScrollChangeListener)localOnScrollListener1;
              localLocalOnScrollChangeListener1.setViewTag(paramViewNode);
              ((AbsListView)localView).setOnScrollListener(localLocalOnScrollChangeListener1);
            }
            else
            {
              LocalOnScrollChangeListener localLocalOnScrollChangeListener2 = new LocalOnScrollChangeListener(paramViewNode, localOnScrollListener1);
              ((AbsListView)localView).setOnScrollListener(localLocalOnScrollChangeListener2);
            }
          }
        }
        catch (NoSuchFieldException localNoSuchFieldException)
        {
          // subclasses do not declare the field themselves, so fall back to AbsListView
          try
          {
            Field localField2 = AbsListView.class.getDeclaredField("mOnScrollListener");
            if (localField2 != null)
            {
              localField2.setAccessible(true);
              AbsListView.OnScrollListener localOnScrollListener2 = (AbsListView.OnScrollListener)localField2.get(localView);
              if ((localOnScrollListener2 != null) && ((localOnScrollListener2 instanceof LocalOnScrollChangeListener)))
              {
                LocalOnScrollChangeListener localLocalOnScrollChangeListener3 = (LocalOnScrollChangeListener)localOnScrollListener2;
                localLocalOnScrollChangeListener3.setViewTag(paramViewNode);
                ((AbsListView)localView).setOnScrollListener(localLocalOnScrollChangeListener3);
              }
              else
              {
                LocalOnScrollChangeListener localLocalOnScrollChangeListener4 = new LocalOnScrollChangeListener(paramViewNode, localOnScrollListener2);
                ((AbsListView)localView).setOnScrollListener(localLocalOnScrollChangeListener4);
              }
            }
          }
          catch (NoSuchFieldException localNoSuchFieldException2)
          {
            localNoSuchFieldException2.printStackTrace();
          }
          catch (IllegalAccessException localIllegalAccessException1)
          {
            localIllegalAccessException1.printStackTrace();
          }
        }
        catch (IllegalAccessException localIllegalAccessException2)
        {
          localIllegalAccessException2.printStackTrace();
        }
      }
      if (paramViewNode.getView() == null) {
        paramViewNode.setView(localView);
      }
    }
  }

  /**
   * EditTexts get one text watcher per view, tracked in editListeners, so repeated walks do not
   * stack watchers. Other views get an AccessibilityWrapper. An existing wrapper only has
   * its label and path updated. If the reflective lookup fails, the view keeps its current
   * delegate.
   */
  public synchronized void addClick(ViewRecord paramViewNode)
  {
    if (paramViewNode == null) {
      return;
    }
    View localView = paramViewNode.getView();
    if ((localView == null) || (paramViewNode == null) || (localView == null)) {
      return;
    }
    if ((localView instanceof EditText))
    {
      if (!this.editListeners.containsKey(localView))
      {
        EditChangedListener localEditChangedListener = new EditChangedListener(paramViewNode, this.changeListener);
        ((EditText)localView).addTextChangedListener(localEditChangedListener);
        this.editListeners.put(localView, localEditChangedListener);
      }
    }
    else
    {
      try
      {
        Method localMethod = View.class.getMethod("getAccessibilityDelegate", new Class[0]);
        if (localMethod != null)
        {
          View.AccessibilityDelegate localAccessibilityDelegate = (View.AccessibilityDelegate)localMethod.invoke(localView, new Object[0]);
          if ((localAccessibilityDelegate != null) && ((localAccessibilityDelegate instanceof AccessibilityWrapper)))
          {
            AccessibilityWrapper localWrapper = (AccessibilityWrapper)localAccessibilityDelegate;
            localWrapper.updateNames(paramViewNode.resourceName, paramViewNode.identifier);
            localView.setAccessibilityDelegate(localWrapper);
          }
          else
          {
            localView.setAccessibilityDelegate(new AccessibilityWrapper(localAccessibilityDelegate, paramViewNode.resourceName, paramViewNode.identifier, this.changeListener));
          }
        }
      }
      catch (NoSuchMethodException localNoSuchMethodException)
      {
        localNoSuchMethodException.printStackTrace();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        localInvocationTargetException.printStackTrace();
      }
    }
    if (paramViewNode.getView() == null) {
      paramViewNode.setView(localView);
    }
  }

  private void enqueueView(Queue<ViewRecord> paramQueue, View paramView, String paramString1, String paramString2)
  {
    if (paramView == null) {
      return;
    }
    // List rows are recycled, so a cached node may describe earlier content. It is dropped and
    // rebuilt with the current path.
    if ((paramView.getParent() instanceof AbsListView))
    {
      if (this.viewNodes.containsKey(paramView)) {
        this.viewNodes.remove(paramView);
      }
      ViewRecord localViewNode = ViewRecord.create(paramView, paramString1, paramString2);
      if (localViewNode != null) {
        paramQueue.add(localViewNode);
      }
    }
    else if (this.viewNodes.containsKey(paramView))
    {
      paramQueue.add(this.viewNodes.get(paramView));
    }
    else
    {
      ViewRecord localViewNode = ViewRecord.create(paramView, paramString1, paramString2);
      if (localViewNode != null) {
        paramQueue.add(localViewNode);
      }
    }
  }

  private void enqueueViewWithId(Queue<ViewRecord> paramQueue, View paramView, String paramString1, String paramString2, int paramInt)
  {
    if (paramView == null) {
      return;
    }
    if ((paramView.getParent() instanceof AbsListView))
    {
      if (this.viewNodes.containsKey(paramView)) {
        this.viewNodes.remove(paramView);
      }
      ViewRecord localViewNode = ViewRecord.createWithResourceId(paramView, paramString1, paramString2, paramInt);
      if (localViewNode != null) {
        paramQueue.add(localViewNode);
      }
    }
    else if ((paramView.getParent() instanceof ViewPager))
    {
      if (this.viewNodes.containsKey(paramView))
      {
        paramQueue.add(this.viewNodes.get(paramView));
      }
      else
      {
        ViewRecord localViewNode = ViewRecord.createWithResourceId(paramView, paramString1, paramString2, paramInt);
        if (localViewNode != null) {
          paramQueue.add(localViewNode);
        }
      }
    }
    else if (this.viewNodes.containsKey(paramView))
    {
      paramQueue.add(this.viewNodes.get(paramView));
    }
    else
    {
      ViewRecord localViewNode = ViewRecord.createWithResourceId(paramView, paramString1, paramString2, paramInt);
      if (localViewNode != null) {
        paramQueue.add(localViewNode);
      }
    }
  }

  /**
   * Registers at most one global-layout listener per node; a node that already has one is left
   * alone. The observer can stop being alive after it is fetched, so it is fetched again before
   * adding.
   */
  @TargetApi(16)
  public synchronized void layoutChangeDelegate(ViewRecord paramViewNode)
  {
    if ((this.activity == null) || (paramViewNode == null)) {
      return;
    }
    View localView = paramViewNode.getView();
    if (localView != null)
    {
      ViewTreeObserver localViewTreeObserver = localView.getViewTreeObserver();
      if ((localViewTreeObserver != null) && (localViewTreeObserver.isAlive()) && (paramViewNode.getListener() == null))
      {
        LocalOnGlobalLayoutListener localLocalOnGlobalLayoutListener = new LocalOnGlobalLayoutListener(paramViewNode, this);
        paramViewNode.setListener(localLocalOnGlobalLayoutListener);
        if (!localViewTreeObserver.isAlive()) {
          localViewTreeObserver = localView.getViewTreeObserver();
        }
        if (localViewTreeObserver.isAlive()) {
          localViewTreeObserver.addOnGlobalLayoutListener(localLocalOnGlobalLayoutListener);
        }
      }
      if (paramViewNode.getView() == null) {
        paramViewNode.setView(localView);
      }
    }
  }

  /**
   * Detaches the node's layout listener from the observer but keeps it on the node.
   * removeOnGlobalLayoutListener needs API 16, and init does nothing below that.
   */
  @TargetApi(16)
  public void removeListener(ViewRecord paramViewNode)
  {
    if ((this.activity == null) || (paramViewNode == null)) {
      return;
    }
    View localView = paramViewNode.getView();
    if (localView != null)
    {
      ViewTreeObserver localViewTreeObserver = localView.getViewTreeObserver();
      if ((localViewTreeObserver != null) && (localViewTreeObserver.isAlive()))
      {
        ViewTreeObserver.OnGlobalLayoutListener localLocalOnGlobalLayoutListener = paramViewNode.getListener();
        if (localLocalOnGlobalLayoutListener != null)
        {
          if (!localViewTreeObserver.isAlive()) {
            localViewTreeObserver = localView.getViewTreeObserver();
          }
          if (localViewTreeObserver.isAlive()) {
            localViewTreeObserver.removeOnGlobalLayoutListener(localLocalOnGlobalLayoutListener);
          }
        }
      }
      if (paramViewNode.getView() == null) {
        paramViewNode.setView(localView);
      }
    }
  }

  /**
   * Below API 16 this returns early: no recorder is made and no callbacks are registered.
   * paramContext must be an Application; the first cast happens outside the try, so any other
   * context throws to the caller. If registration fails, the worker is not started here either.
   */
  public void init(Context paramContext)
  {
    if (Build.VERSION.SDK_INT < 16) {
      return;
    }
    this.recorder = VersionInfo.collect((Application)paramContext);
    try
    {
      Application localApplication = (Application)paramContext;
      Class localClass = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
      if (localClass != null)
      {
        Method localMethod = Application.class.getMethod("registerActivityLifecycleCallbacks", new Class[] { localClass });
        if (localMethod != null) {
          localMethod.invoke(localApplication, new Object[] { new ActivityLifecycleListener(this.changeListener) });
        }
      }
      if (this.workerThread == null) {
        this.workerThread = new LooperThread();
      }
      if (!this.workerThread.isAlive()) {
        this.workerThread.start();
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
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

  public void onLayoutChange(ViewRecord paramViewNode)
  {
    if ((this.activity == null) || (this.handler == null) || (paramViewNode == null)) {
      return;
    }
    // Once the first pass after resume has run, any node's layout change schedules a rescan of
    // that node after 50 ms. Before that pass, only the view with id 16908290 is accepted, and it
    // is scanned with no delay.
    if (!this.activityResumed)
    {
      View localView1 = paramViewNode.getView();
      if (localView1 != null) {
        scheduleClick(localView1, 50L);
      }
    }
    else
    {
      View localView2 = paramViewNode.getView();
      View localView3 = this.activity.getWindow().getDecorView();
      if (localView3 == null) {
        return;
      }
      View localView4 = localView3.getRootView();
      if (localView4 == null) {
        return;
      }
      View localView5 = localView4.findViewById(16908290);
      if ((localView5 == null) || (localView2 != localView5)) {
        return;
      }
      scheduleClick(localView2, 0L);
    }
  }

  @Override
  public synchronized void onViewChanged(ViewRecord paramViewNode, String paramString)
  {
    if (paramViewNode == null) {
      return;
    }
    // One event per path. Later input replaces the stored text instead of adding an event.
    if (this.clickEvents.containsKey(paramViewNode.identifier))
    {
      ((ClickRecord)this.clickEvents.get(paramViewNode.identifier)).label = ("input：" + paramString);
      this.clickEvents.put(paramViewNode.identifier, (ClickRecord)this.clickEvents.get(paramViewNode.identifier));
    }
    else
    {
      ClickRecord localClickEvent = new ClickRecord();
      localClickEvent.type = 1;
      localClickEvent.value = paramViewNode.identifier;
      localClickEvent.label = ("input：" + paramString);
      this.clickEvents.put(paramViewNode.identifier, localClickEvent);
    }
  }

  @Override
  public void onEvent(String paramString1, String paramString2, String paramString3)
  {
    ClickRecord localClickEvent = new ClickRecord();
    localClickEvent.type = 1;
    localClickEvent.value = paramString2;
    // The listener receives the path up to its first "|". For example, "Main|0|3" gives "Main",
    // and a path without "|" is passed whole. The event is not kept in clickEvents.
    String str = paramString2.split("[|]")[0];
    if (this.autoClickListener != null) {
      this.autoClickListener.onClickRecorded(localClickEvent, str, paramString1);
    }
  }

  /**
   * While active, currentRecord's time holds the resume timestamp in milliseconds. Here it becomes
   * a duration. Nulling activity makes pending ClickTasks return without walking.
   */
  @Override
  public void onActivityPause(Activity paramActivity)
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
        ActivityRecord localActivityRecord = (ActivityRecord)this.records.get(this.records.size() - 1);
        // Example: the last record is "Main" with 4000 ms, and the current "Main" resumed at 10000
        // and paused at 13000. The merged record is 4000 + 3000 = 7000.
        if (localActivityRecord.getActivityName().equals(this.currentRecord.getActivityName()))
        {
          // same activity as the last record: merge the durations
          this.records.removeAt(this.records.size() - 1);
          this.currentRecord.setTime(localActivityRecord.getTime() + (new Date().getTime() - this.currentRecord.getTime()));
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
  public void onActivityResume(Activity paramActivity)
  {
    if (this.workerThread == null) {
      this.workerThread = new LooperThread();
    }
    if (!this.workerThread.isAlive()) {
      this.workerThread.start();
    }
    this.activityName = NameUtil.getSimpleActivityName(paramActivity);
    this.activity = paramActivity;
    this.activityResumed = true;
    if (this.handler != null)
    {
      View localView = this.activity.getWindow().getDecorView();
      if (localView == null) {
        return;
      }
      scheduleClick(localView, 0L);
    }
    this.currentRecord = new ActivityRecord();
    this.currentRecord.setActivityName(this.activityName);
    this.currentRecord.setTime(new Date().getTime());
  }

  /**
   * Removes every pending task from the handler queue as well as from the map, so a removed task
   * never runs later.
   */
  private synchronized void clearTasks()
  {
    Iterator<Map.Entry<View, ClickTask>> localIterator = this.delayedTasks.entrySet().iterator();
    if (localIterator != null) {
      while (localIterator.hasNext())
      {
        Map.Entry<View, ClickTask> localEntry = localIterator.next();
        if (localEntry != null)
        {
          ClickTask localClickTask = localEntry.getValue();
          if (localClickTask != null) {
            this.handler.removeCallbacks(localClickTask);
          }
        }
        localIterator.remove();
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
    Iterator<Map.Entry<View, ViewRecord>> localIterator = this.viewNodes.entrySet().iterator();
    if (localIterator != null) {
      while (localIterator.hasNext())
      {
        Map.Entry<View, ViewRecord> localEntry = localIterator.next();
        if (localEntry != null)
        {
          ViewRecord localViewNode = localEntry.getValue();
          if (localViewNode != null) {
            removeListener(localViewNode);
          }
        }
        localIterator.remove();
      }
    }
  }

  /**
   * Keeps at most one pending scan per view. If a pending scan's view is an ancestor of this view
   * (searched up to the view with id 16908290), no new task is posted, because that scan will walk
   * this view too. If this view already has a task, it is reposted, which restarts its delay.
   */
  private synchronized void scheduleClick(View paramView, long paramLong)
  {
    if (paramView == null) {
      return;
    }
    Set localSet = this.delayedTasks.keySet();
    if (!localSet.isEmpty())
    {
      Iterator localIterator = localSet.iterator();
      boolean bool = false;
      while (localIterator.hasNext())
      {
        View localView = (View)localIterator.next();
        if (localView == null) {
          continue;
        }
        if (localView == paramView)
        {
          postClick(paramView, paramLong);
          bool = false;
          break;
        }
        // a pending task on an ancestor already covers this view
        if (isWithinContent(localView, paramView.getParent()))
        {
          bool = true;
          break;
        }
      }
      if (!bool) {
        postClick(paramView, paramLong);
      }
    }
    else
    {
      postClick(paramView, paramLong);
    }
  }

  /**
   * The existing task is cancelled first, so the map and the handler queue always hold the same
   * single task per view. Nothing is posted while handler is null.
   */
  private synchronized void postClick(View paramView, long paramLong)
  {
    if (this.handler == null) {
      return;
    }
    if (this.delayedTasks.containsKey(paramView)) {
      cancelClick(paramView);
    }
    ClickTask localClickTask = new ClickTask();
    localClickTask.setView(paramView);
    this.delayedTasks.put(paramView, localClickTask);
    this.handler.postDelayed(localClickTask, paramLong);
  }

  private synchronized void cancelClick(View paramView)
  {
    ClickTask localClickTask = null;
    if (this.delayedTasks.containsKey(paramView)) {
      localClickTask = (ClickTask)this.delayedTasks.remove(paramView);
    }
    if (localClickTask != null) {
      this.handler.removeCallbacks(localClickTask);
    }
  }

  /**
   * True when paramView is paramViewParent or one of its ancestors, stopping at the view with id
   * 16908290. Returns false while no activity is resumed.
   */
  private boolean isWithinContent(View paramView, ViewParent paramViewParent)
  {
    boolean bool = false;
    if (this.activity == null) {
      return false;
    }
    View localView1 = this.activity.getWindow().getDecorView();
    if (localView1 == null) {
      return false;
    }
    View localView2 = localView1.getRootView();
    if (localView2 == null) {
      return false;
    }
    View localView3 = localView2.findViewById(16908290);
    if ((localView3 == null) || (paramView == null) || (paramViewParent == null)) {
      return false;
    }
    if (paramView == paramViewParent) {
      bool = true;
    } else if ((paramViewParent != localView3) && (paramViewParent != null)) {
      bool = isWithinContent(paramView, paramViewParent.getParent());
    }
    return bool;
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

    public void setView(View paramView)
    {
      this.view = paramView;
    }

    /**
     * Runs on the handler thread. It returns at once while no activity is resumed, which is what a
     * pause between posting and running produces.
     */
    public void run()
    {
      Activity localActivity = ActivityUtilAgent.this.activity;
      if (localActivity == null) {
        return;
      }
      // Clearing is deferred from onActivityPause to here, so it runs on the handler thread just
      // before the next walk. Flags are read and reset together, so a pause that lands after
      // that is still seen by the following task.
      boolean bool1;
      boolean bool2;
      synchronized (ActivityUtilAgent.this)
      {
        bool1 = ActivityUtilAgent.this.viewsDirty;
        ActivityUtilAgent.this.viewsDirty = false;
        bool2 = ActivityUtilAgent.this.tasksDirty;
        ActivityUtilAgent.this.tasksDirty = false;
      }
      if (bool1) {
        ActivityUtilAgent.this.clearViews();
      }
      if (bool2) {
        ActivityUtilAgent.this.clearTasks();
      }
      FragmentHelper.clearFragmentRecord(ActivityUtilAgent.this.fragmentRecords);
      View localView1 = localActivity.getWindow().getDecorView();
      if (localView1 == null) {
        return;
      }
      View localView2 = localView1.getRootView();
      if (localView2 == null) {
        return;
      }
      View localView3 = localView2.findViewById(16908290);
      if (localView3 == null) {
        return;
      }
      // A task with no view falls back to the view with id 16908290. That view is also required to
      // exist before any walk happens.
      if (this.view == null) {
        this.view = localView3;
      }
      FragmentHelper.recordFragments(localActivity, this.view, ActivityUtilAgent.this.fragmentRecords);
      ViewRecord localViewNode;
      if (ActivityUtilAgent.this.viewNodes.containsKey(this.view)) {
        localViewNode = (ViewRecord)ActivityUtilAgent.this.viewNodes.get(this.view);
      } else {
        localViewNode = ViewRecord.create(this.view, ActivityUtilAgent.this.activityName, "0");
      }
      // The node's global-layout listener is taken off the observer and the node before the walk.
      ActivityUtilAgent.this.removeListener(localViewNode);
      if (localViewNode != null) {
        localViewNode.setListener(null);
        ActivityUtilAgent.this.traverseViews(localActivity, localViewNode, false);
      }
      ActivityUtilAgent.this.recordFragments(this.view);
      // Drops this task's own entry, so a later schedule for the same view is not mistaken for a
      // still-pending task.
      ActivityUtilAgent.this.cancelClick(this.view);
      ActivityUtilAgent.this.layoutChangeDelegate(localViewNode);
      // Only the first pass after a resume clears this flag. From then on onLayoutChange accepts
      // layout changes from any node, with a 50 ms delay.
      if (ActivityUtilAgent.this.activityResumed) {
        ActivityUtilAgent.this.activityResumed = false;
      }
    }
  }

  /**
   * Forwards every callback to the pager's previous listener. When the scroll state becomes 0, the
   * pager's subtree is rescanned after 50 ms.
   */
  class LocalOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    ViewPager.OnPageChangeListener delegate;
    ViewRecord viewTag;
    int scrollState = -1;

    public LocalOnPageChangeListener(ViewRecord paramViewNode, ViewPager.OnPageChangeListener paramOnPageChangeListener)
    {
      this.viewTag = paramViewNode;
      this.delegate = paramOnPageChangeListener;
    }

    public void setViewTag(ViewRecord paramViewNode)
    {
      this.viewTag = paramViewNode;
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
      if (this.delegate != null) {
        this.delegate.onPageScrolled(paramInt1, paramFloat, paramInt2);
      }
    }

    public void onPageSelected(int paramInt)
    {
      if (this.delegate != null) {
        this.delegate.onPageSelected(paramInt);
      }
    }

    public void onPageScrollStateChanged(int paramInt)
    {
      if (this.delegate != null) {
        this.delegate.onPageScrollStateChanged(paramInt);
      }
      switch (paramInt)
      {
      case 0: 
        if (this.viewTag != null)
        {
          View localView = this.viewTag.getView();
          if (localView != null) {
            ActivityUtilAgent.this.scheduleClick(localView, 50L);
          }
        }
        break;
      }
      this.scrollState = paramInt;
    }
  }

  /**
   * Forwards to the list's previous listener. When the scroll state becomes 0, the list is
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

    public LocalOnScrollChangeListener(ViewRecord paramViewNode, AbsListView.OnScrollListener paramOnScrollListener)
    {
      this.viewTag = paramViewNode;
      this.delegate = paramOnScrollListener;
    }

    public void setViewTag(ViewRecord paramViewNode)
    {
      this.viewTag = paramViewNode;
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
      if (this.delegate != null)
      {
        this.stateChanged = true;
        this.delegate.onScrollStateChanged(paramAbsListView, paramInt);
      }
      switch (paramInt)
      {
      case 0: 
        if (this.viewTag != null)
        {
          View localView = this.viewTag.getView();
          if (localView != null) {
            ActivityUtilAgent.this.scheduleClick(localView, 50L);
          }
        }
        break;
      }
      this.scrollState = paramInt;
    }

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
      if (this.delegate != null)
      {
        this.scrolling = true;
        this.delegate.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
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

    public LocalOnGlobalLayoutListener(ViewRecord paramViewNode, ActivityUtilAgent paramAgent)
    {
      this.viewTag = paramViewNode;
      this.agent = paramAgent;
    }

    public void onGlobalLayout()
    {
      this.agent.onLayoutChange(this.viewTag);
    }
  }

  /**
   * Hosts the looper that runs every ClickTask. handler is assigned from this thread, so it stays
   * null until run has prepared the looper.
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
