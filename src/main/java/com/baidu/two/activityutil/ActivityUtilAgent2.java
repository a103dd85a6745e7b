/*
 * Records user interaction with an Android app's views and passes each event to a registered
 * AutoClickRecordListener. init registers activity lifecycle callbacks and starts two looper
 * threads. On resume and on later view-change notices, PendingTasks run on the timer thread and
 * schedule LocalRunnables on the main thread; each one walks the activity's content tree
 * breadth-first in countViews. The walk gives every view a path key kept in viewIdMap and
 * viewInfoMap, wraps its click, item-click, text, scroll and page listeners through reflection,
 * and installs global-layout listeners through LayoutTasks. Tasks, observers and map entries carry
 * an activity hashCode, so pause and destroy can drop just the work of the activity being left.
 */
package com.baidu.two.activityutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.baidu.two.activityutil.config.DebugLog;
import com.baidu.two.activityutil.model.DeviceInfo;
import com.baidu.two.activityutil.model.FragmentRecord;
import com.baidu.two.activityutil.model.FragmentTracker;
import com.baidu.two.activityutil.model.KeyValueEntry;
import com.baidu.two.activityutil.model.MoveEvent;
import com.baidu.two.activityutil.model.ViewInfo;
import com.baidu.two.activityutil.util.ActivityIdQueue;
import com.baidu.two.activityutil.util.ActivityTracker;
import com.baidu.two.activityutil.util.FragmentUtils;
import com.baidu.two.activityutil.util.JsonEncoder;
import com.baidu.two.activityutil.util.NameUtils;
import com.baidu.two.activityutil.listener.AutoClickRecordListener;
import com.baidu.two.activityutil.listener.ChangeListener;
import com.baidu.two.activityutil.listener.EditChangedListener;
import com.baidu.two.activityutil.listener.GestureWindowCallback;
import com.baidu.two.activityutil.listener.LocalAccessibilityDelegate;
import com.baidu.two.activityutil.listener.LocalActivityLifecycleCallbacks;
import com.baidu.two.activityutil.listener.LocalDataSetObserver;
import com.baidu.two.activityutil.listener.LocalOnChildClickListener;
import com.baidu.two.activityutil.listener.LocalOnGlobalLayoutListener;
import com.baidu.two.activityutil.listener.LocalOnGroupClickListener;
import com.baidu.two.activityutil.listener.LocalOnItemClickListener;
import com.baidu.two.activityutil.listener.LocalOnPageChangeListener;
import com.baidu.two.activityutil.listener.LocalOnScrollChangeListener;
import com.example.autoclickrecord.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own ChangeListener: the wrappers it installs on views call back into the overrides
 * below. Those either schedule rescans or hand click, input and motion data to
 * autoClickRecordListener.
 */
public class ActivityUtilAgent2 implements ChangeListener {
	/**
	 * Set in onActivityResume and cleared in onActivityPause. It is volatile because the timer,
	 * runnable and main threads all read it, and most scheduled work does nothing while it is
	 * null.
	 */
	private volatile Activity currentActivity;
	/**
	 * Name from NameUtils for the resumed activity; events and RecordTasks whose captured name
	 * differs from it are ignored.
	 */
	private volatile String activityName = "";
	
	/**
	 * Device and package details gathered by init and printed there.
	 */
	DeviceInfo reportConfig;
	RunnableThread runnableThread;
	TimerThread timerThread;
	
	/**
	 * Weak keys let EditText views be collected together with their activity. The map ensures one
	 * EditChangedListener is added per EditText instance; otherwise each rescan would add another
	 * text watcher to the same field.
	 */
	private WeakHashMap<View, EditChangedListener> editListenerMap = new WeakHashMap<View, EditChangedListener>();
	
	/**
	 * Fragments found by FragmentUtils during each scan; removeFragmentRecords later keeps the
	 * records whose activityCode is not the activity being left.
	 */
	private CopyOnWriteArrayList<FragmentRecord> fragmentList = new CopyOnWriteArrayList<FragmentRecord>();
	/**
	 * Path key (fullName) to ViewInfo. It is a plain HashMap, so addViewIdToMap writes it under
	 * this object's lock.
	 */
	HashMap<String,ViewInfo> viewInfoMap = new HashMap<String, ViewInfo>();
	/**
	 * Path key to the View instance; findViewKey searches it by identity to turn a View back into
	 * its key.
	 */
	ConcurrentHashMap<String,View> viewIdMap = new ConcurrentHashMap<String, View>();
	/**
	 * Latest text input per field. It is written by onViewTagged and emptied by clearMap.
	 */
	HashMap<String,KeyValueEntry> clickRecordMap = new HashMap<String,KeyValueEntry>();

	/**
	 * Pending scans, one LocalRunnable per view key, posted on mainHandler. addRunnableToMap
	 * compares key prefixes so the same subtree is not scanned twice.
	 */
	ConcurrentHashMap<String,LocalRunnable> runnableMap = new ConcurrentHashMap<String,LocalRunnable>();
	/**
	 * A true value marks a key whose scan was cancelled. countViews stops a walk rooted at such a
	 * key, and stopThisRunnable resets the flag to false.
	 */
	ConcurrentHashMap<String,Boolean> cancelFlags = new ConcurrentHashMap<String,Boolean>();
	/**
	 * One reusable PendingTask per key for postDelayedRunnable, so reposting a key replaces its
	 * queued task instead of adding another.
	 */
	ConcurrentHashMap<String,PendingTask> timedTaskMap = new ConcurrentHashMap<String,PendingTask>();
	/**
	 * Same reuse scheme as timedTaskMap, for the stop tasks queued by postStopTask.
	 */
	ConcurrentHashMap<String,PendingTask> stopTaskMap = new ConcurrentHashMap<String,PendingTask>();
	/**
	 * One pending LayoutTask per view key. A new add or remove request takes the queued task off
	 * mainHandler and reuses it.
	 */
	ConcurrentHashMap<String,LayoutTask> layoutTaskMap = new ConcurrentHashMap<String,LayoutTask>();
	/**
	 * Fragment trackers keyed by container view, filled by FragmentUtils.collectFragments and read
	 * by getViewKey.
	 */
	ConcurrentHashMap<View,FragmentTracker> fragmentMap = new ConcurrentHashMap<View, FragmentTracker>();
	/**
	 * The LocalDataSetObserver registered on each list's adapter, keyed by the list's path.
	 * Rescans re-register the same observer rather than adding new ones.
	 */
	ConcurrentHashMap<String,LocalDataSetObserver> adapterObserverMap = new ConcurrentHashMap<String, LocalDataSetObserver>();

	/**
	 * RunnableThread creates this handler and TimerThread creates timerHandler once their loopers
	 * start, so both are null briefly after start. Callers treat null as "not running" and skip
	 * their work.
	 */
	Handler runnableHandler = null;
	/**
	 * LocalRunnables and LayoutTasks are posted here because they touch views.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	Handler timerHandler = null;
	
	Date lastActiveTime = null;
	/**
	 * True from the first resume of an activity instance until its first scan finishes. While it
	 * is true, onViewEventWithFlag accepts only the content view.
	 */
	private boolean firstVisit = false;
	/**
	 * Passed to RecordTask as isNewActivity for the next scan and reset at the end of countViews,
	 * so a forced flag applies to one walk.
	 */
	private boolean forceScan = false;
	
	/**
	 * Created lazily by getInstance; the constructor is private.
	 */
	private static ActivityUtilAgent2 instance = null;
	/**
	 * Raised by pause and destroy. The next LocalRunnable clears per-activity maps and fragment
	 * records before scanning, then lowers it.
	 */
	private volatile boolean needClear = false;
	
	private long startTime = 0;
	
	private volatile boolean paused = false;
	/**
	 * Code of the activity whose work is being dropped. A value of -1 makes clearHandler,
	 * clearMap, removeFragmentRecords and flushViews do nothing.
	 */
	private long currentActCode = -1;
	/**
	 * hashCode of the last resumed activity. It is stamped on new tasks so LayoutTask.run and the
	 * clear methods can match them to an activity.
	 */
	private long resumeActCode = -1;
	/**
	 * Always this; handed to every wrapper so their callbacks reach the overrides of this class.
	 */
	ChangeListener changeListener;
	
	private AutoClickRecordListener autoClickRecordListener = null;
	
	/**
	 * Creates the shared agent on the first call; later calls return the same object.
	 */
	public static ActivityUtilAgent2 getInstance(){
		DebugLog.printThread("getInstance");
		if(instance == null){
			instance = new ActivityUtilAgent2();
		}
		return instance;
	}
	
	private ActivityUtilAgent2(){
		DebugLog.printThread("ActivityUtilAgent");
		this.changeListener=this;
	}
	
	/**
	 * Receives recorded clicks, events and motion; while it is null those callbacks are dropped.
	 */
	public void setAutoClickRecordListener(AutoClickRecordListener listener){
		DebugLog.printThread("setAutoClickRecordListener");
		autoClickRecordListener = listener;
	}
	
	/**
	 * Breadth-first walk from rootViewInfo. Each dequeued view gets its listeners wrapped by
	 * addClick and its key registered, then its children are enqueued. There are three branches,
	 * for an AbsListView, a ViewPager with an adapter and any other ViewGroup, and they differ in
	 * how a child's position is found. Children that are a fragment's root view are named after
	 * the fragment class, and hidden fragments are skipped with their subtree. Returns whether the
	 * root's direct children include a fragment view; isFragment is not read.
	 */
	private boolean countViews(Activity activity,ViewInfo rootViewInfo,boolean isFragment){
		boolean rootHasFragment = false;
		DebugLog.printThread("countViews");
        // A null root leaves the queue empty, so nothing is walked and false is returned.
        Queue<ViewInfo> queue = new LinkedList<ViewInfo>();
        if (rootViewInfo != null) {
        	queue.add(rootViewInfo);
		}
        
        while (!queue.isEmpty()) {
            ViewInfo currentViewInfo = queue.poll();
            if (currentViewInfo != null) {
                View currentView = currentViewInfo.getView();
                if(currentView != null){
                	// Wrapping happens before children are enqueued, so every visited view gets
                	// its listeners even if the walk is cancelled below.
                	addClick(currentViewInfo);
                    if(currentViewInfo.getView() == null){
                    	currentViewInfo.setView(currentView);
                    }
                    
                    addViewIdToMap(currentViewInfo.fullName,currentView,currentViewInfo);
                    boolean hasFragment = false;
                    if ((currentView instanceof ViewGroup)) {
                    	if(currentView instanceof AbsListView){
                    		int  childCount = ((ViewGroup) currentView).getChildCount();
                    		if(childCount > 0){
                    			for(int j=0;j<childCount;j++){
                    				View child = ((ViewGroup)currentView).getChildAt(j);
                    				// A non-null result means this child is the view of a tracked
                    				// fragment. Such children take the fragment branch and skip
                    				// the position lookup.
                    				Fragment fragment = FragmentUtils.findFragmentByView(fragmentList,child);
                    				if(fragment != null){
                    					hasFragment = true;
                    					// Hidden fragments, such as off-screen pages, are neither
                    					// named nor enqueued, so none of their descendants are
                    					// scanned or wrapped.
                    					if (!fragment.getUserVisibleHint()) {
                                            continue;
                                        }
                    					if(child != null){
                    						String viewKey = findViewKey(child);
                        					if(!TextUtils.isEmpty(viewKey)){
                            					ViewInfo childInfo = viewInfoMap.get(viewKey);
                            					
                            					if(childInfo != null){
                            						// When a stored ViewInfo now points at a new View
                            						// instance, its old global-layout listener is
                            						// dropped. layoutChangeDelegate then builds a fresh
                            						// one bound to the new view.
                            						if (childInfo.getView() != child) {
                                                        childInfo.setListener(null);
                                                    }
                                					childInfo.setView(child);
                                					String className = NameUtils.getObjectClassName(fragment) ;
                                					if(!TextUtils.isEmpty(className)){
                                						// Renames the child after the fragment's class, with
                                						// position "0" and its own resource name; the view
                                						// type is the list's class.
                                						ViewInfo.populateInfo(childInfo,activityName,child,className, "0", getViewResourceName(child), currentView.getClass().getCanonicalName());
                                    				}
                                					if (activity != null) {
                                						childInfo.activityCode = activity.hashCode();
                                                    }
                                					accumulateView(queue, child, childInfo);
                            					}
                        					}else{
                        						String className = NameUtils.getObjectClassName(fragment) ;
                        						if (!TextUtils.isEmpty(className)) {
                        							accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",className, "0", true);
												}
                        					}
                    					}
                    					// Fragment children never fall through to the
                    					// adapter-position code below.
                    					continue;
                    				}
                    					
                    				// Adapter position of the child, read through
                    				// AdapterView.getPositionForView by reflection.
                    				// INVALID_POSITION, a null result or any reflection failure
                    				// gives 0. For example, a visible row showing item 17 yields
                    				// 17, not its child index.
                    				Integer position = 0;
                    				try {
										Method method = AdapterView.class.getDeclaredMethod("getPositionForView",
										            new Class[]{View.class});
										if (method != null) {
											method.setAccessible(true);
											if(child!=null) {
												Object object = method.invoke(currentView, new Object[]{child});
												if(object!=null) {
													position = Integer.parseInt(object.toString());
													
													if(position.equals(AdapterView.INVALID_POSITION)) {
														position = 0;
													}
												}
											}
										}
									} catch (NoSuchMethodException e) {
										e.printStackTrace();
										position = 0;
									} catch (InvocationTargetException e) {
										e.printStackTrace();
										position = 0;
									} catch (IllegalAccessException e) {
										e.printStackTrace();
										position = 0;
									}
                    				if(child!=null) {
                    					String viewKey = findViewKey(child);
    									if (!TextUtils.isEmpty(viewKey)) {
                                            ViewInfo childInfo = viewInfoMap.get(viewKey);
                                            if(childInfo != null){
                                            	if (childInfo.getView() != child) {
                                                    childInfo.setListener(null);
                                                }
                                            	childInfo.setView(child);
                                            	// The resource name becomes the list's name plus "-"
                                            	// and the adapter position, for example
                                            	// "pkg:id/list-17". onCustomEvent later splits such
                                            	// names on "-" back into view and position.
                                            	ViewInfo.populateInfo(childInfo,activityName,child, currentViewInfo.wholeName,position+"", getViewResourceName(currentView)+"-"+position, currentView.getClass().getCanonicalName());
                                            	if (activity != null) {
                                            		childInfo.activityCode = activity.hashCode();
                                                }
                                            	accumulateView(queue, child, childInfo);
                                            }
                                            // A known key with no stored ViewInfo is skipped
                                            // rather than recreated.
                                            continue;
    									}
    									// New list child: its path step is the 1-based child index
    									// j+1, while the adapter position goes into the whole-name
    									// part.
    									accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",currentViewInfo.wholeName, position+"", false);
                    				}
                    			}
                    		}
                    	}else if(currentView instanceof ViewPager){
                    		// Pages of a ViewPager without an adapter are not scanned at all,
                    		// unlike other groups.
                    		boolean adapterExist = false;
                    		if(((ViewPager)currentView).getAdapter() != null){
                    			adapterExist = true;
                    		}

                    		if(adapterExist){
                    			int  childCount = ((ViewGroup) currentView).getChildCount();
                        		if(childCount > 0){
                        			for(int j=0;j<childCount;j++){
                        				View child = ((ViewGroup)currentView).getChildAt(j);
                        				Fragment fragment = FragmentUtils.findFragmentByView(fragmentList,child);
                        				if(fragment != null){
                        					hasFragment = true;
                        					if (!fragment.getUserVisibleHint()) {
                                                continue;
                                            }
                        					if(child != null){
                        						String viewKey = findViewKey(child);
                            					if(!TextUtils.isEmpty(viewKey)){
                                					ViewInfo childInfo = viewInfoMap.get(viewKey);
                                					
                                					if(childInfo != null){
                                						if (childInfo.getView() != child) {
                                                            childInfo.setListener(null);
                                                        }
                                    					childInfo.setView(child);
                                    					String className = NameUtils.getObjectClassName(fragment) ;
                                    					if(!TextUtils.isEmpty(className)){
                                    						ViewInfo.populateInfo(childInfo,activityName,child,className, "0", getViewResourceName(child), currentView.getClass().getCanonicalName());
                                        				}
                                    					if (activity != null) {
                                    						childInfo.activityCode = activity.hashCode();
                                                        }
                                    					accumulateView(queue, child, childInfo);
                                					}
                            					}else{
                            						String className = NameUtils.getObjectClassName(fragment) ;
                            						if (!TextUtils.isEmpty(className)) {
                            							accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",className, "0", true);
    												}
                            					}
                        					}
                        					continue;
                        				}

                        				int position;
                        				try{
                        					ViewPager viewPager = (ViewPager)currentView;
                        					// the page position is read from the ViewPager's internal ItemInfo
                        					Method method = ViewPager.class.getDeclaredMethod("infoForAnyChild",
                        							new Class[]{View.class});
                        					if (method != null) {
                        						method.setAccessible(true);
                        						Object object = method.invoke(viewPager , new Object[]{child});
                        						if(object!=null) {
                        							// The ItemInfo returned carries the page index in
                        							// its position field. Negative values are clamped to
                        							// 0, as are a missing field and any failure.
                        							Field field = object.getClass().getDeclaredField("position");
                        							if(field!=null) {
                        								field.setAccessible(true);
                        								position = field.getInt(object);
                        								if(position<0) {
                        									position = 0;
                        								}
                        							}else {
                        								position = 0;
                        							}
                        						}else {
                        							//啥都找不到
                        							position = 0;
                        						}
                        					}else {
                        						//干脆啥都没有取到
                        						position = 0;
                        					}
                        				}catch(Throwable e) {
                        					//取值时出现故障
                        					e.printStackTrace();
                        					position = 0;
                        				}
                        				
                        				
                        				if(child!=null) {
                        					String viewKey = findViewKey(child);
        									if (!TextUtils.isEmpty(viewKey)) {
                                                ViewInfo childInfo = viewInfoMap.get(viewKey);
                                                if(childInfo != null){
                                                	if (childInfo.getView() != child) {
                                                        childInfo.setListener(null);
                                                    }
                                                	childInfo.setView(child);
                                                	// Same naming as list rows, with the page index in
                                                	// place of the adapter position; for example, the
                                                	// third page gives "pkg:id/pager-2".
                                                	ViewInfo.populateInfo(childInfo,activityName,child, currentViewInfo.wholeName,position+"", getViewResourceName(currentView)+"-"+position, currentView.getClass().getCanonicalName());
                                                	if (activity != null) {
                                                		childInfo.activityCode = activity.hashCode();
                                                    }
                                                	accumulateView(queue, child, childInfo);
                                                }
    									}else{
    										accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",currentViewInfo.wholeName, position+"", false);
    									}
                        				}
                        			}
                        		}
                    		}
                    	}else{
                    		
                    	
                    		// Plain view groups: children keep their own names and are numbered by
                    		// child index.
                    		int  childCount = ((ViewGroup) currentView).getChildCount();
                    		if(childCount > 0){
                    			for(int j=0;j<childCount;j++){
                    				View child = ((ViewGroup)currentView).getChildAt(j);
                    				Fragment fragment = FragmentUtils.findFragmentByView(fragmentList,child);
                    				if(fragment != null){
                    					hasFragment = true;
                    					if (!fragment.getUserVisibleHint()) {
                                            continue;
                                        }
                    					if(child != null){
                    						String viewKey = findViewKey(child);
                        					if(!TextUtils.isEmpty(viewKey)){
                            					ViewInfo childInfo = viewInfoMap.get(viewKey);
                            					
                            					if(childInfo != null){
                            						if (childInfo.getView() != child) {
                                                        childInfo.setListener(null);
                                                    }
                                					childInfo.setView(child);
                                					String className = NameUtils.getObjectClassName(fragment) ;
                                					if(!TextUtils.isEmpty(className)){
                                						// Unlike the list and pager branches, the view type
                                						// here is the child's own class.
                                						ViewInfo.populateInfo(childInfo,activityName,child,className, "0", getViewResourceName(child), child.getClass().getCanonicalName());
                                    				}
                                					if (activity != null) {
                                						childInfo.activityCode = activity.hashCode();
                                                    }
                                					accumulateView(queue, child, childInfo);
                            					}
                        					}else{
                        						String className = NameUtils.getObjectClassName(fragment) ;
                        						if (!TextUtils.isEmpty(className)) {
                        							accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",className, "0", true);
												}
                        					}
                    					}
                    					continue;
                    				}
                    				if(child!=null){
                    					String viewKey = findViewKey(child);
                    					if(!TextUtils.isEmpty(viewKey)){
                                            ViewInfo childInfo = viewInfoMap.get(viewKey);
                                            if(childInfo != null){
                                            	// Existing children are only rebound to the current
                                            	// View instance; their names are left unchanged.
                                            	childInfo.setView(child);
                                            	if (activity != null) {
                                            		childInfo.activityCode = activity.hashCode();
                                                }
                                            	accumulateView(queue, child, childInfo);
                                            }
    									}else{
    										// Id-less children get a running number from the
    										// parent's index counter. If index starts at 0, the
    										// first, second and third id-less children receive
    										// "1", "2" and "3", even when children with ids sit
    										// between them. Children with an id get "0".
    										if(child.getId()==View.NO_ID) {
    											int childIndex = currentViewInfo.index;
    											accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",currentViewInfo.wholeName, childIndex+1+"", false);
    											currentViewInfo.setChildCount(j+1);
    											currentViewInfo.index++;
    										}else {
    											accumulateViewInfo(activity,queue,child,currentViewInfo.fullName,j+1+"",currentViewInfo.wholeName, "0", false);
    											currentViewInfo.setChildCount(j+1);
    										}
    									}
                    				}
                    			}
                    		}
                    	}
                    }
                    // Checked only while the root is being processed. If a scan of the root's key
                    // was cancelled, a stop task is queued to reset the flag, and the walk ends
                    // with the root's children enqueued but none visited.
                    if (cancelFlags.containsKey(rootViewInfo.fullName) && cancelFlags.get(rootViewInfo.fullName) && currentViewInfo == rootViewInfo && timerHandler != null) {
                    	postStopTask(currentViewInfo.fullName,true);
                    	break;
					}
                    // Non-root groups get their scroll, page, adapter or layout hooks here; the
                    // caller handles the root's layout listener around the walk.
                    if((currentView instanceof ViewGroup)){
                    	if (currentViewInfo != rootViewInfo) {
                    		if(currentView instanceof AbsListView){
                    			setOnScrollChangeListener(currentViewInfo);
                    		}else if(currentView instanceof ViewPager){
                    			setOnPageChangeListener(currentViewInfo, hasFragment);
                    		}
    						if(currentView instanceof AbsListView){
    							Adapter adapter = ((AbsListView)currentView).getAdapter();
    							if(adapter != null){
    								LocalDataSetObserver observer = null;
    								// An observer already made for this list path is retargeted
    								// and unregistered first, so the registration below never
    								// leaves it attached twice. The catch covers an adapter on
    								// which it was never registered.
    								if(adapterObserverMap.containsKey(currentViewInfo.fullName)){
    									observer = adapterObserverMap.get(currentViewInfo.fullName);
    									observer.activityCode = resumeActCode;
    									observer.viewTag = currentViewInfo;
    									try{
    										adapter.unregisterDataSetObserver(observer);
    									}catch(Exception e){
    										
    									}
    								}else{
    									observer = new LocalDataSetObserver(currentViewInfo,this);
    									observer.activityCode = resumeActCode;
    								}
									if(observer != null){
										adapter.registerDataSetObserver(observer);
										adapterObserverMap.put(currentViewInfo.fullName, observer);
									}
    							}else{
									// Groups without an adapter get a RecordTask that adds a
									// global-layout listener. The fragment variant makes the
									// LayoutTask insert it at the head of the observer's list.
									if (hasFragment) {
										RecordTask task = new RecordTask(currentViewInfo, false, activityName, true,forceScan);
										if(activity != null){
											task.setLastActCode(activity.hashCode());
										}
										task.execute();
									}else{
										RecordTask task = new RecordTask(currentViewInfo, false, activityName,forceScan);
										if(activity != null){
											task.setLastActCode(activity.hashCode());
										}
										task.execute();
									}
    							}
    						}else{
								if (hasFragment) {
									RecordTask task = new RecordTask(currentViewInfo, false, activityName, true,forceScan);
									if(activity != null){
										task.setLastActCode(activity.hashCode());
									}
									task.execute();
								}else{
									RecordTask task = new RecordTask(currentViewInfo, false, activityName,forceScan);
									if(activity != null){
										task.setLastActCode(activity.hashCode());
									}
									task.execute();
								}
    						}
						}else{
							// For the root, the result is kept for the caller instead of
							// scheduling a layout task here.
							rootHasFragment = hasFragment;
						}
    				}
                }
            }
        }
        // Clears a force request after one walk, so later walks are not treated as new-activity
        // scans.
        forceScan = false;
        return rootHasFragment;
	}
	
	/**
	 * Registers the view under its path in both maps, so findViewKey can find it and later scans
	 * can reuse it.
	 */
	private void addViewIdToMap(String fullName,View view,ViewInfo viewInfo){
		DebugLog.printThread("addViewIdToMap");
		viewIdMap.put(fullName, view);
		if(viewInfo.getView()==null){
    		viewInfo.setView(view);
    	}
		synchronized (this) {
			viewInfoMap.put(fullName, viewInfo);
		}
	}
	
	/**
	 * Reads ViewPager's private mOnPageChangeListener. An existing LocalOnPageChangeListener is
	 * just retargeted at this ViewInfo; otherwise the current listener, possibly null, is wrapped
	 * and written back, so repeated scans never wrap a wrapper. Reflection failures are printed
	 * and leave the pager untouched.
	 */
	private void setOnPageChangeListener(ViewInfo viewInfo,boolean hasFragment){
		DebugLog.printThread("setOnPageChangeListener");
		if(viewInfo != null){
			View currentView = viewInfo.getView();
			if(currentView != null){
				if((currentView instanceof ViewPager)){
					ViewPager viewPager = (ViewPager)currentView;
					try {
						Field mListener =	ViewPager.class.getDeclaredField("mOnPageChangeListener");
						if(mListener != null){
							mListener.setAccessible(true);
							ViewPager.OnPageChangeListener onPageChangeListener = (OnPageChangeListener)mListener.get(currentView);
							if(onPageChangeListener != null && onPageChangeListener instanceof LocalOnPageChangeListener){
								((LocalOnPageChangeListener)onPageChangeListener).setViewTag(viewInfo);
							}else{
								mListener.set(currentView, new LocalOnPageChangeListener(viewInfo,onPageChangeListener,this,hasFragment));
							}
						}
					
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
					
				}
				if(currentView!=null){
					if(viewInfo.getView() == null){
						viewInfo.setView(currentView);
			    	}
				}
			}
			
		}
	}
	
	/**
	 * Same scheme as setOnPageChangeListener, applied to AbsListView's private mOnScrollListener:
	 * retarget an existing wrapper, or wrap whatever listener is present, null included.
	 */
	private void setOnScrollChangeListener(ViewInfo viewInfo){
		DebugLog.printThread("setOnScrollChangeListener");
		if(viewInfo != null){
			View currentView = viewInfo.getView();
			if(currentView != null){
				if((currentView instanceof AbsListView)){
					try {
						Field mScrollListener = AbsListView.class.getDeclaredField("mOnScrollListener");
						if(mScrollListener != null){
							mScrollListener.setAccessible(true);
							OnScrollListener onScrollListener = (OnScrollListener)mScrollListener.get(currentView);
							if(onScrollListener != null && onScrollListener instanceof LocalOnScrollChangeListener){
								((LocalOnScrollChangeListener)onScrollListener).setViewTag(viewInfo);
							}else{
								mScrollListener.set(currentView, new LocalOnScrollChangeListener(viewInfo,onScrollListener,this));
							}
						}
					
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
					
				}
				if(currentView!=null){
					if(viewInfo.getView() == null){
						viewInfo.setView(currentView);
			    	}
				}
			}
			
		}
	}
	/**
	 * Installs tracking wrappers by view type. An EditText gets one text watcher per instance, and
	 * an ExpandableListView has its child and group click listeners wrapped. Other AbsListViews
	 * have their item click listener wrapped, and any other clickable view gets a
	 * LocalAccessibilityDelegate around its previous delegate. List listeners are wrapped only
	 * when one is already set, so lists without a click handler stay untracked. Existing wrappers
	 * are updated with the current names instead of being wrapped again.
	 */
	public synchronized void addClick(ViewInfo viewInfo){
		DebugLog.printThread("addClick");
		if(viewInfo != null){
			View currentView = viewInfo.getView();
			if(currentView != null){
				if(viewInfo != null && currentView != null){
	            	if((currentView instanceof EditText)){
	            		
	            		if(!editListenerMap.containsKey(currentView)){
	            			EditChangedListener editChangedListener = new EditChangedListener(viewInfo,changeListener);
	            			((EditText)currentView).addTextChangedListener(editChangedListener);
	            			editListenerMap.put(currentView, editChangedListener);
	            		}
	            	}else if((currentView instanceof AbsListView)){
						if (currentView instanceof ExpandableListView) {
							try {
								Field onChildClickLis = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
								if(onChildClickLis != null){
									onChildClickLis.setAccessible(true);
									OnChildClickListener onChildClickListener = (OnChildClickListener)onChildClickLis.get(currentView);
									if(onChildClickListener != null){
										if(onChildClickListener instanceof LocalOnChildClickListener){
											((LocalOnChildClickListener)onChildClickListener).setKeys(viewInfo.resourceName, viewInfo.wholeName);
											onChildClickLis.set(currentView, onChildClickListener);
		            					}else{
		            						onChildClickLis.set(currentView, new LocalOnChildClickListener(viewInfo.resourceName,viewInfo.wholeName,onChildClickListener,changeListener));
		            					}
									}
								}
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							}
							
							
							try {
								Field onGroupClickLis = ExpandableListView.class.getDeclaredField("mOnGroupClickListener");
								if(onGroupClickLis != null){
									onGroupClickLis.setAccessible(true);
									OnGroupClickListener onGroupClickListener = (OnGroupClickListener)onGroupClickLis.get(currentView);
									if(onGroupClickListener != null){
										if(onGroupClickListener instanceof LocalOnGroupClickListener){
											((LocalOnGroupClickListener)onGroupClickListener).setKeys(viewInfo.resourceName, viewInfo.wholeName);
											onGroupClickLis.set(currentView, onGroupClickListener);
		            					}else{
		            						onGroupClickLis.set(currentView, new LocalOnGroupClickListener(viewInfo.resourceName,viewInfo.wholeName,onGroupClickListener,changeListener));
		            					}
									}
								}
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							}
						}else{
							try {
								Field onItemClickLis = AdapterView.class.getDeclaredField("mOnItemClickListener");
								if(onItemClickLis != null){
									onItemClickLis.setAccessible(true);
									OnItemClickListener onItemClickListener = (OnItemClickListener)onItemClickLis.get(currentView);
									if(onItemClickListener != null){
										if(onItemClickListener instanceof LocalOnItemClickListener){
											((LocalOnItemClickListener)onItemClickListener).setKeys(viewInfo.resourceName, viewInfo.wholeName);
											onItemClickLis.set(currentView, onItemClickListener);
		            					}else{
		            						onItemClickLis.set(currentView, new LocalOnItemClickListener(viewInfo.resourceName,viewInfo.wholeName,onItemClickListener,changeListener));
		            					}
									}
								}
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							}
						}
	            	}else {
	            		if(currentView.isClickable()){
		    				
		        			try {
		        				// Reads the current delegate through the public getter where it
		        				// exists; otherwise the NoSuchMethodException branch reads the
		        				// private field.
		        				Method getAccessibilityDelegate = View.class.getMethod("getAccessibilityDelegate");
		        				if(getAccessibilityDelegate != null){
		        					AccessibilityDelegate delegate = (AccessibilityDelegate)getAccessibilityDelegate.invoke(currentView);
		            				if(delegate!=null && delegate instanceof LocalAccessibilityDelegate){
		            					((LocalAccessibilityDelegate)delegate).setTrackInfo(viewInfo.resourceName, viewInfo.wholeName, viewInfo.viewType);
		            					// A value stored under R.id.tag_data is passed to the
		            					// delegate as a string and reported with the click.
		            					Object tagData = currentView.getTag(R.id.tag_data);
		        						if(tagData!=null) {
		        							String viewData = tagData.toString();
		        							((LocalAccessibilityDelegate)delegate).setData(viewData);
		        						}
		            					currentView.setAccessibilityDelegate((LocalAccessibilityDelegate)delegate);
		            				}else{
		            					if(viewInfo != null){
		            						final String wholeName = viewInfo.wholeName;
		            						final String name = viewInfo.resourceName;
		            						LocalAccessibilityDelegate accessibilityDelegate = new LocalAccessibilityDelegate(delegate,name,wholeName,changeListener,viewInfo.viewType);
		            						Object tagData = currentView.getTag(R.id.tag_data);
		            						if(tagData!=null) {
		            							String viewData = tagData.toString();
		            							accessibilityDelegate.setData(viewData);
		            						}
		            						currentView.setAccessibilityDelegate(accessibilityDelegate);
		            					}
		            				}
		        				}
							} catch (NoSuchMethodException exception) {
								// older platforms: read the delegate field directly
								try {
									Field mAccessListener = View.class.getDeclaredField("mAccessibilityDelegate");
									if(mAccessListener != null){
										mAccessListener.setAccessible(true);
		            				
		            				
		            				
		            					AccessibilityDelegate delegate = (AccessibilityDelegate)mAccessListener.get(currentView);
		            					
		            					if(delegate!=null && delegate instanceof LocalAccessibilityDelegate){
		            						((LocalAccessibilityDelegate)delegate).setTrackInfo(viewInfo.resourceName, viewInfo.wholeName, viewInfo.viewType);
		            						Object tagData = currentView.getTag(R.id.tag_data);
		            						if(tagData!=null) {
		            							String viewData = tagData.toString();
		            							((LocalAccessibilityDelegate)delegate).setData(viewData);
		            						}
		            						currentView.setAccessibilityDelegate((LocalAccessibilityDelegate)delegate);
		            					}else{
		            						if(viewInfo != null){
		            							final String wholeName = viewInfo.wholeName;
		            							final String name = viewInfo.resourceName;
		            							LocalAccessibilityDelegate accessibilityDelegate = new LocalAccessibilityDelegate(delegate,name,wholeName,changeListener,viewInfo.viewType);
		            							Object tagData = currentView.getTag(R.id.tag_data);
		            							if(tagData!=null) {
		            								String viewData = tagData.toString();
		            								accessibilityDelegate.setData(viewData);
		            							}
		            							currentView.setAccessibilityDelegate(accessibilityDelegate);
		            						}
		            					}
									}
								} catch (NoSuchFieldException e1) {
									e1.printStackTrace();
								} catch (IllegalAccessException e1) {
									e1.printStackTrace();
								}
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
	        				
	        			}
		    			
					}	
				}
				if(viewInfo.getView() == null){
					viewInfo.setView(currentView);
		    	}
			}
		}
		
	}
	
	/**
	 * Enqueues an already known ViewInfo; a null view or info is dropped.
	 */
	private void accumulateView(Queue<ViewInfo> queue, View view,ViewInfo info) {
		DebugLog.printThread("accumulateView");
		if (view != null && info != null) {
			queue.add(info);
		}
	}
	
	/**
	 * Builds or reuses the ViewInfo of a newly seen child and enqueues it. For a child of a normal
	 * parent, a known key just rebinds the view; otherwise a new info gets the child's own
	 * resource name and class. For a child of a list or pager, the resource name is the parent's
	 * name plus "-" plus lastWholeTitle (the position), unless it is a fragment view. There the
	 * view type is the parent's class, and a known info is overwritten with populateInfo.
	 */
	private void accumulateViewInfo(Activity activity,Queue<ViewInfo> queue, View view,String fullTitle,String lastFullTitle,String wholeTitle,String lastWholeTitle,boolean isFragment) {
		DebugLog.printThread("accumulateView");
		ViewInfo viewInfo = null;
		String resourceName = "";
		if (view != null) {
			if(!(view.getParent() instanceof AbsListView) && !(view.getParent() instanceof ViewPager)){
				String key = findViewKey(view);
				if (TextUtils.isEmpty(key) || !viewInfoMap.containsKey(key)) {
					resourceName = getViewResourceName(view);
					viewInfo = ViewInfo.createInfo(activityName,view, fullTitle, lastFullTitle, wholeTitle, lastWholeTitle, resourceName, view.getClass().getCanonicalName());
					if (viewInfo != null) {
						if (activity != null) {
							viewInfo.activityCode = activity.hashCode();
                        }
						queue.add(viewInfo);
					}
				}else{
					viewInfo = viewInfoMap.get(key);
                    if (viewInfo != null) {
                    	viewInfo.setView(view);
                    	if (activity != null) {
                    		viewInfo.activityCode = activity.hashCode();
                        }
                    	queue.add(viewInfo);
                    }
				}
			}else{
				String key = findViewKey(view);
				if(!isFragment){
					resourceName = getViewResourceName((View)view.getParent())+"-"+lastWholeTitle;
				}else{
					resourceName = getViewResourceName(view);
				}
				if(TextUtils.isEmpty(key) || !viewInfoMap.containsKey(key)){
					viewInfo = ViewInfo.createInfo(activityName,view, fullTitle, lastFullTitle, wholeTitle, lastWholeTitle, resourceName, view.getParent().getClass().getCanonicalName());
				}else{
					viewInfo = viewInfoMap.get(key);
					ViewInfo.populateInfo(viewInfo,activityName,view, fullTitle, lastFullTitle, wholeTitle, lastWholeTitle, resourceName, view.getParent().getClass().getCanonicalName());
				}
				if(viewInfo != null){
					if (activity != null) {
						viewInfo.activityCode = activity.hashCode();
                    }
					queue.add(viewInfo);
                }
			}
		}
	}
	
	/**
	 * Requests a global-layout listener for viewInfo through a posted task, never a direct
	 * install; see layoutChangeDelegate.
	 */
	@TargetApi(16)
	public synchronized void layoutChange(ViewInfo viewInfo,boolean isFragment,boolean isFirst,boolean isNewActivity,long activityCode){
		layoutChangeDelegate(viewInfo,isFragment,isFirst,false,isNewActivity,activityCode);
	}
	
	/**
	 * Attaches a LocalOnGlobalLayoutListener to viewInfo's view, creating it on first use and
	 * updating it afterwards. recordEnabled gates the work: once the listener is added,
	 * recordEnabled stays false until removeListener runs. With isAdImpl the listener is added at
	 * once on the calling thread. Otherwise a LayoutTask is posted on mainHandler, at the front of
	 * the queue for a new activity. Nothing happens without a current activity.
	 */
	@TargetApi(16)
	public synchronized void layoutChangeDelegate(ViewInfo viewInfo,boolean isFragment,boolean isFirst,boolean isAdImpl,boolean isNewActivity,long activityCode){
		DebugLog.printThread("layoutChangeDelegate");
		if(currentActivity != null && viewInfo != null){
			View currentView = viewInfo.getView();
			if(currentView != null){
				LocalOnGlobalLayoutListener listener = viewInfo.getListener();
				if(listener == null){
					listener = new LocalOnGlobalLayoutListener(activityName, currentView, this,isFragment,isFirst);
					viewInfo.setListener(listener);
				}else{
					listener.setIsFirst(isFirst);
					listener.setIsFragment(isFragment);
					listener.setView(currentView);
				}
				if(viewInfo.recordEnabled){
					if(isAdImpl){
						ViewTreeObserver observer = currentView.getViewTreeObserver();
						if(observer != null && observer.isAlive()){
							observer.addOnGlobalLayoutListener(listener);
						}
					}else{
						// Taking the pending task out of the map and its callbacks off mainHandler
						// keeps at most one layout task per view key in flight.
						LayoutTask layoutTask = layoutTaskMap.remove(viewInfo.fullName);
						if(layoutTask != null){
							mainHandler.removeCallbacks(layoutTask);
							layoutTask.view = currentView;
							layoutTask.isRemove = false;
							layoutTask.activityName = activityName;
							layoutTask.layoutListener = listener;
							layoutTask.isFragment = isFragment;
							if(activityCode != -1)
								layoutTask.activityCode = activityCode;
							else if(currentActivity!=null) {
								layoutTask.activityCode = activityCode;
							}
						}else{
							// A new task given no code is stamped with resumeActCode;
							// LayoutTask.run skips it unless that activity is still current.
							layoutTask = new LayoutTask(currentView, false, activityName, listener,isFragment);
							if(activityCode != -1)
								layoutTask.activityCode = activityCode;
							else
								layoutTask.activityCode = resumeActCode;
						}
						layoutTaskMap.put(viewInfo.fullName, layoutTask);
						if(isNewActivity){
							mainHandler.postAtFrontOfQueue(layoutTask);
						}else{
							mainHandler.post(layoutTask);
						}
					}
					viewInfo.recordEnabled = false;
				}
				if(viewInfo.getView() == null){
					viewInfo.setView(currentView);
		    	}
			}
		}
	}
	
	/**
	 * Reverses layoutChangeDelegate: posts a LayoutTask that removes the listener, at the front of
	 * the queue when isFromCreate. It also sets recordEnabled back to true so the next
	 * layoutChange adds the listener again. It acts only when a listener exists and has been
	 * added. With isRemoveImmediatily the listener is also detached from the view and the ViewInfo
	 * at once, so a new one will be built; the posted task keeps its own reference and can still
	 * remove it.
	 */
	@TargetApi(16)
	public synchronized void removeListener(ViewInfo viewInfo,boolean isRemoveImmediatily,boolean isFromCreate,long activityCode) {
		DebugLog.printThread("removeListener");
		if(currentActivity != null && viewInfo != null){
			View currentView = viewInfo.getView();
			if(currentView != null){
				LocalOnGlobalLayoutListener listener = viewInfo.getListener();
				if(listener != null && !viewInfo.recordEnabled){
					LayoutTask layoutTask = layoutTaskMap.remove(viewInfo.fullName);
					if(layoutTask != null){
						mainHandler.removeCallbacks(layoutTask);
						layoutTask.view = currentView;
						layoutTask.isRemove = true;
						layoutTask.activityName = activityName;
						layoutTask.layoutListener = listener;
						layoutTask.activityCode = resumeActCode;
					}else{
						layoutTask = new LayoutTask(currentView, true, activityName, listener);
						layoutTask.activityCode = activityCode;
					}
					if(isFromCreate)
						mainHandler.postAtFrontOfQueue(layoutTask);
					else
						mainHandler.post(layoutTask);
					if(isRemoveImmediatily){
						listener.setView(null);
						viewInfo.setListener(null);
					}
					viewInfo.recordEnabled = true;
				}
			}
			if(viewInfo.getView() == null){
				viewInfo.setView(currentView);
	    	}
		}
		
	}
	
	/**
	 * Does nothing below API 16. context must be an Application: the cast passed to
	 * DeviceInfo.collect is outside the try block and throws otherwise. Lifecycle callbacks are
	 * registered through reflection and both looper threads are started. Any failure there is
	 * printed, and the rest of the try block is skipped.
	 */
	public void init(Context context){
		DebugLog.printThread("init");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			reportConfig = DeviceInfo.collect((Application)context);
			try {
				Application application = (Application)context;
				Class<?> applicationClass = null;
				applicationClass = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
				if(applicationClass != null){
					Method method = Application.class.getMethod("registerActivityLifecycleCallbacks", applicationClass);
					if(method != null){
						method.invoke(application, new LocalActivityLifecycleCallbacks(changeListener));	
					}
				}
				
				if(runnableThread == null){
					runnableThread = new RunnableThread();
				}
				if(!runnableThread.isAlive()){
					runnableThread.start();
				}
				
				if(timerThread == null){
					timerThread = new TimerThread();
				}
				if(!timerThread.isAlive()){
					timerThread.start();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if(reportConfig != null) {
				System.out.println("click : "+reportConfig.packageName+" "
						+reportConfig.model+" "
						+reportConfig.brand+" "
						+reportConfig.sdkVersion+" "
						+reportConfig.versionName+" "
						+reportConfig.deviceId+" ");
			}
			
			ActivityTracker.getInstance().setChangeListener(this);
		}
	}
	
	/**
	 * Interrupts both threads and quits their loopers. With the handlers null, the posting methods
	 * do nothing until start or a resume creates new threads.
	 */
	public void quit(){
		DebugLog.printThread("quit");
		if(runnableThread != null && runnableThread.isAlive()){
			runnableThread.interrupt();
			runnableThread = null;
		}
		if(runnableHandler != null){
			runnableHandler.getLooper().quit();
			runnableHandler = null;
		}
		if(timerThread != null && timerThread.isAlive()){
			timerThread.interrupt();
			timerThread = null;
		}
		if(timerHandler != null){
			timerHandler.getLooper().quit();
			timerHandler = null;
		}
		System.gc();
	}
	
	/**
	 * Same as onViewEventWithFlag without forcing a new-activity scan.
	 */
	@Override
	public void onViewEvent(String activityName,View view){
		onViewEventWithFlag(activityName,view,false);
	}
	
	/**
	 * Scans only for events from the current activity. Before the first scan of a new activity
	 * (firstVisit true), only the content view is accepted; it is registered under a key built
	 * from the activity name and scanned at once. Afterwards any registered view is rescanned
	 * through its key. Both delays are below 10 ms, so addRunnableToMapNative posts at the front
	 * of the main queue. Exceptions are swallowed.
	 */
	@Override
	public void onViewEventWithFlag(String activityName,View view,boolean force){
		if(force){
			forceScan = true;
		}
		if(currentActivity != null && runnableHandler != null && view != null){
			try{
				if(activityName.equals(this.activityName)){
					lastActiveTime = new Date();
					if(!firstVisit){
						if(view != null){
							String viewKey = findViewKey(view);
							if(!TextUtils.isEmpty(viewKey)){
								postDelayedRunnable(viewKey,/*DELAY*/5l);
							}
						}
						
					}else{
						if(view != null && view.getId() == android.R.id.content && !TextUtils.isEmpty(activityName)){
							String key = ViewInfo.buildViewKey(view,activityName, "0");
							viewIdMap.put(key,view);
			        		postDelayedRunnable(key,/*DELAY*/0l);
		        		}
					}
					
				}
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Keeps the latest text typed into a field, keyed by its path, with the prefix "input：" before
	 * the value.
	 */
	@Override
	public void onViewTagged(ViewInfo viewInfo,String value) {
		DebugLog.printThread("editChange");
		if(viewInfo != null){
			if(clickRecordMap.containsKey(viewInfo.fullName)){
				clickRecordMap.get(viewInfo.fullName).key = "input："+value;
        		clickRecordMap.put(viewInfo.fullName, clickRecordMap.get(viewInfo.fullName));
        	}else{
        		KeyValueEntry record = new KeyValueEntry();
            	record.type = 1;
            	record.value = viewInfo.fullName;
            	record.key = "input："+value;
            	clickRecordMap.put(viewInfo.fullName, record);
        	}
		}
	}
	
	/**
	 * Reports a click from a wrapped view. value is trimmed to its last two page segments, and
	 * pagePath is the first remaining segment. With fullViewId "NO_ID", both ids come from the
	 * path: for "Main|content#1|btn#2", fullViewId becomes "1" from the parent segment and viewId
	 * "btn" from the last one. Paths with a single segment keep "NO_ID" and "-1". A name like
	 * "pkg:id/list-17" splits into "pkg:id/list" and "17". An empty fullViewId is not reported.
	 */
	@Override
	public void onCustomEvent(String fullViewId,String value,String event, String vtagValue, String viewType) {
		DebugLog.printThread("clickChange");
		
		
		value = trimViewPath(value);

		KeyValueEntry record = new KeyValueEntry();
		record.type = 1;
		record.value = value;
		String viewId = "-1";
		String pagePath = value.split("[|]")[0];
		if(!TextUtils.isEmpty(fullViewId)){
			if(fullViewId.equals("NO_ID")){
				String[] items = value.split("[|]");
				String key = items[items.length-1];
				if(items.length>=2){
					String parentItem = items[items.length-2];
					String[] parentTagNames = parentItem.split("[#]");
					
					String[] tagNames = key.split("[#]");
					fullViewId = parentTagNames[parentTagNames.length-1];
					viewId = tagNames[0];
				}
			}
			else if(fullViewId.contains("-")){
				String[] items = fullViewId.split("[-]");
				fullViewId = items[0];
				viewId = items[1];
			}
			if(autoClickRecordListener != null){
				autoClickRecordListener.recordClick(currentActivity,pagePath, viewType, fullViewId, viewId, vtagValue,System.currentTimeMillis());
			}
		}
	}

	/**
	 * Reports an explicitly recorded view event. The key built from the view, page name and
	 * position is trimmed like onCustomEvent's path, and the view's resource name or "NO_ID" is
	 * sent with position as the view id.
	 */
	@Override
	public void recordViewEvent(View v,String pageName, String position, String event, String extra) {
		DebugLog.printThread("clickChange");
		String key = ViewInfo.buildViewKey(v, pageName, position);
		key = trimViewPath(key);

		KeyValueEntry record = new KeyValueEntry();
		record.type = 1;
		record.value = key;
		String pagePath = key.split("[|]")[0];

    	String fullViewName="NO_ID";
    	if(v.getId() == View.NO_ID){
    		fullViewName = "NO_ID";
    	}else{
			try {
				fullViewName = v.getResources().getResourceName(v.getId());
			} catch (NotFoundException exception) {
				fullViewName = "NO_ID";
			}
    	}
    	if(autoClickRecordListener != null){
			autoClickRecordListener.recordClick(currentActivity,pagePath, v.getClass().getName(), fullViewName, position, extra,System.currentTimeMillis());
    	}

	}
	// keeps only the last two path segments before the '#' part
	private String trimViewPath(String value) {
		// Keeps the last two '|' segments before the first '#' plus everything from that '#' on;
		// "app|Main|content#1|btn#2" becomes "Main|content#1|btn#2". A value with fewer than two
		// segments is returned unchanged. value must contain '#'; otherwise substring(0, -1)
		// throws.
		String subStr = value.substring(0, value.indexOf('#'));
		String[] items = subStr.split("[|]");
		if (items.length >= 2) {
			String clientName = items[items.length-2];
			String pageName = items[items.length-1];
            StringBuffer buffer = new StringBuffer();
            buffer.append(clientName).append("|");
            buffer.append(pageName);
            buffer.append(value.substring(value.indexOf('#')));
            value = buffer.toString();
		}
		return value;
	}
	
	/**
	 * Takes the code of the work to drop from ActivityIdQueue. When it is not -1, pending timer
	 * tasks are cleared, an ActivityPauseTask runs first on the runnable thread, and the next scan
	 * is told to clear the maps. Nulling currentActivity afterwards makes queued LocalRunnables,
	 * RecordTasks and LayoutTasks do nothing until the next resume.
	 */
	@Override
	public void onActivityPause(Activity activity) {
		DebugLog.printThread("onActivityPause");
		currentActCode = ActivityIdQueue.getNoneId();
		if(currentActCode != -1){
			clearHandler();
			if(runnableHandler != null){
				try{
					runnableHandler.postAtFrontOfQueue(new ActivityPauseTask(this));
				}catch(Exception e){
					
				}
			}
			synchronized (this) {
				needClear = true;
			}
		}
		
	    currentActivity = null;
	}
	
	/**
	 * Restarts missing threads, then records the resumed activity. A new visit starts only on the
	 * first resume of an activity instance, whose hashCode is not yet in ActivityIdQueue. That
	 * resume also installs a layout listener on the content view directly on the calling thread.
	 * The install is skipped while runnableHandler is still null, for example when the thread
	 * created just above has not reached its looper yet.
	 */
	@Override
	public void onActivityResume(Activity activity) {
		DebugLog.printThread("onActivityResume");
		lastActiveTime = new Date();
		if(runnableThread == null){
			runnableThread = new RunnableThread();
		}
		if(!runnableThread.isAlive()){
			runnableThread.start();
		}
		if(timerThread == null){
			timerThread = new TimerThread();
		}
		if(!timerThread.isAlive()){
			timerThread.start();
		}
		
		activityName = NameUtils.getActivityName(activity);
	    currentActivity = activity;
	    resumeActCode = activity.hashCode();
		if(!ActivityIdQueue.contains(Long.valueOf(activity.hashCode()))){
			ActivityIdQueue.addActivity(Long.valueOf(activity.hashCode()));
			firstVisit = true;
			forceScan = true;
			startTime = System.currentTimeMillis();
			
			Handler handler = runnableHandler;
			try{
				if(handler != null && currentActivity != null){
					final Window window = currentActivity.getWindow();
					if(window != null){
						View decorView = window.getDecorView();
						if(decorView != null){
							View rootView = decorView.getRootView();
							if(rootView != null){
								final View contentView = rootView.findViewById(android.R.id.content);
								if(contentView != null ){
									ViewInfo info = null;
									if(contentView != null){
										String viewId = findViewKey(contentView);
										ViewInfo storedInfo = null;
										synchronized (this) {
											if(!TextUtils.isEmpty(viewId)){
												storedInfo = viewInfoMap.get(viewId);
											}
										}
										// A content view seen before keeps its ViewInfo and is
										// renamed after the current activity. Otherwise a new root
										// info is built with the activity name as both name parts
										// and position "0".
										if(storedInfo != null){
											info = storedInfo;
											info.setView(contentView);
											final String resourceName = getViewResourceName(contentView);
											if(!TextUtils.isEmpty(activityName)){
												ViewInfo.populateInfo(info,activityName,contentView, activityName, "0", resourceName, contentView.getClass().getCanonicalName());
											}
											info.getListener().setIsFirst(true);
										}else{
											final String resourceName = getViewResourceName(contentView);
											if(!TextUtils.isEmpty(activityName)){
												info = ViewInfo.createInfo(activityName,contentView, activityName, "0", activityName, "0", resourceName, contentView.getClass().getCanonicalName());
											}
										}
									}
									if(info != null){
										// isAdImpl true adds the listener synchronously; the -1
										// activity code only matters for LayoutTasks, which this
										// path does not create.
										layoutChangeDelegate(info,false,true,true,true,-1);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){
				
			}
			
		}
		
	}

	/**
	 * Hooks the activity's window callback so gestures are reported to this agent.
	 */
	@Override
	public void onActivityCreate(Activity activity) {
		GestureWindowCallback windowCallback = new GestureWindowCallback(activity);
		windowCallback.setChangeListener(this);
	}
	/**
	 * Forgets the destroyed activity in ActivityIdQueue and drops its pending work, as
	 * onActivityPause does, but uses the destroyed activity's own hashCode as the code to clear.
	 */
	@Override
	public void onActivityDestroy(Activity activity) {
		ActivityIdQueue.removeActivity(Long.valueOf(activity.hashCode()));
		currentActCode = activity.hashCode();
		clearHandler();
		if(runnableHandler != null){
			try{
				runnableHandler.postAtFrontOfQueue(new ActivityDestroyTask(this));
			}catch(Exception e){
				
			}
		}
		synchronized (this) {
			needClear = true;
		}
	}

	@Override
	public void onViewChanged(View view, long delayTime) {
		onViewChangedWithFlag(view,delayTime,false);
	}
	
	/**
	 * Schedules a rescan after delayTime: a registered view by key, an unregistered AbsListView by
	 * reference. Other unregistered views are ignored, and so is everything while the timer thread
	 * is not running.
	 */
	@Override
	public void onViewChangedWithFlag(View view, long delayTime,boolean force) {
		if(force){
			forceScan = true;
		}
		if(timerHandler != null){
			String viewId = findViewKey(view);
			if(!TextUtils.isEmpty(viewId)){
				postDelayedRunnable(viewId, delayTime);
			}else if(view instanceof AbsListView){
				postViewDelay(view, delayTime);
			}
		}		
	}
	
	/**
	 * Returns the toString of the visible fragment whose view sits directly in v, or null. The
	 * fragments searched come from v's tracker in fragmentMap when there is one, otherwise from
	 * fragmentList.
	 */
	@Override
	public String getViewKey(View v)
	{
		DebugLog.printThread("getCurrentFragment");
		String result = null;
    	if(fragmentMap.isEmpty() || !fragmentMap.containsKey(v)){
    		// The synchronizedList wrapper locks on itself, so the block below only excludes other
    		// code that locks the same wrapper.
    		List<FragmentRecord> resultList =Collections.synchronizedList(fragmentList);
        	synchronized(resultList){
        		for(FragmentRecord record : resultList){
        			if(record != null){
        				Fragment fragment = record.getFragment();
        				if(fragment != null && fragment.getView() != null && fragment.getView().getParent()!= null &&
            					fragment.getView().getParent() == v && fragment.getUserVisibleHint()){
            				result = fragment.toString();
            				break;
            			}
        			}
        		}
        	}
    	}else{
    		List<Fragment> resultList = fragmentMap.get(v).fragmentManager.getFragments();
        	for(int i=0;i<resultList.size();i++){
        		Fragment fragment = resultList.get(i);
        		if(fragment != null && fragment.getView() != null && fragment.getView().getParent()!= null &&
        				fragment.getView().getParent() == v && fragment.getUserVisibleHint()){
        			result = fragment.toString();
        			break;
        		}
    		}
    	}
    	return result;
    }
	
	@Override
	public void onEventDelay(String eventName, long timestamp) {

		if(autoClickRecordListener != null){
			autoClickRecordListener.recordEventDetail(eventName, timestamp, null, null);
		}
	}

	@Override
	public void onEventDetail(String eventName, long timestamp, String extra,
			String previousName) {
		if(autoClickRecordListener != null){
			autoClickRecordListener.recordEventDetail(eventName, timestamp, extra, previousName);
		}
	}

	@Override
	public void onDelayedEvent(String eventName, long timestamp) {

		if(autoClickRecordListener != null){
			autoClickRecordListener.recordEvent(eventName, timestamp);
		}
	}
	
	@Override
	public void clearCache() {
		if(autoClickRecordListener != null){
			autoClickRecordListener.clearRecords();
		}
	}
	
	public void finishApp(){
		ActivityTracker.getInstance().setFinishApp(true);
	}
	
	/**
	 * Queues a remove-all task at the front of the timer queue, stamped with resumeActCode; it
	 * cancels that activity's pending LocalRunnables. Then drops queued timed and stop tasks whose
	 * activityCode matches currentActCode.
	 */
	private synchronized void clearHandler(){
		if(currentActCode != -1){
			DebugLog.printThread("clearHandler");
            if (timerHandler != null) {
            	try {
            		PendingTask pendingTask = new PendingTask(true);
            		pendingTask.activityCode = resumeActCode;
            		
            		timerHandler.postAtFrontOfQueue(pendingTask);
				} catch (Exception e) {
					
				}
            	
			}
            
            Iterator<Entry<String, PendingTask>> iterator = timedTaskMap.entrySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<String, PendingTask> pendingTask = iterator.next();
					if(pendingTask != null && timerHandler != null && pendingTask.getValue() != null &&
							pendingTask.getValue().activityCode == currentActCode){
						try {
							timerHandler.removeCallbacks(pendingTask.getValue());
						} catch (Exception e) {
							
						}
						iterator.remove();
					}
				}
			}
			iterator = stopTaskMap.entrySet().iterator();
            if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<String, PendingTask> pendingTask = iterator.next();
					if(pendingTask != null && timerHandler != null && pendingTask.getValue() != null &&
							pendingTask.getValue().activityCode == currentActCode){
						try {
							timerHandler.removeCallbacks(pendingTask.getValue());
						} catch (Exception e) {
							
						}
						iterator.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds fragmentList with the records of other activities; records whose activityCode
	 * equals currentActCode, and null entries, are dropped.
	 */
	private synchronized void removeFragmentRecords(){
		if(currentActCode != -1){
			List<FragmentRecord> resultList = Collections.synchronizedList(fragmentList);
			synchronized (resultList) {
				List<FragmentRecord> records = new ArrayList<FragmentRecord>();
				for(FragmentRecord record:resultList){
					if(record != null && record.activityCode != currentActCode){
						records.add(record);
					}
				}
				fragmentList.clear();
				fragmentList.addAll(records);
			}
		}
	}

	/**
	 * Runs on the timer thread from a remove-all PendingTask. Every pending LocalRunnable stamped
	 * with actCode is removed from mainHandler and from runnableMap.
	 */
	public void removeAllHandler(long actCode){
		if(actCode != -1){
			DebugLog.printThread2("removeAllHandler");
			Iterator<Entry<String, LocalRunnable>> iterator = runnableMap.entrySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<String, LocalRunnable> runnable = iterator.next();
					if(runnable != null && runnableHandler != null && runnable.getValue() != null &&
						runnable.getValue().activityCode == actCode){
						stopThisRunnable(runnable.getValue());
						iterator.remove();
					}
				}
			}
		}
		
	}
	
	/**
	 * Drops per-activity state for currentActCode: all click records, plus that activity's
	 * fragment trackers, adapter observers and queued layout tasks.
	 */
	private synchronized void clearMap(){
		if(currentActCode != -1){
			DebugLog.printThread("clearMap");
			clickRecordMap.clear();
			Iterator<Entry<View, FragmentTracker>> iterator = fragmentMap.entrySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<View, FragmentTracker> fragmentTracker = iterator.next();
					if(fragmentTracker != null && fragmentTracker.getValue() != null &&
						fragmentTracker.getValue().activityCode == currentActCode){
						iterator.remove();
					}
				}
			}
			
			Iterator<Entry<String, LocalDataSetObserver>> observerIterator = adapterObserverMap.entrySet().iterator();
			if (observerIterator != null) {
				while (observerIterator.hasNext()) {
					Entry<String, LocalDataSetObserver> observer = observerIterator.next();
					if(observer != null && observer.getValue() != null &&
							observer.getValue().activityCode == currentActCode){
						observerIterator.remove();
					}
				}
			}
			Iterator<Entry<String, LayoutTask>> layoutTaskIterator = layoutTaskMap.entrySet().iterator();
			if (layoutTaskIterator != null) {
				while (layoutTaskIterator.hasNext()) {
					Entry<String, LayoutTask> layoutTask = layoutTaskIterator.next();
					if(layoutTask != null && layoutTask.getValue() != null &&
							mainHandler != null && layoutTask.getValue().activityCode == currentActCode){
						mainHandler.removeCallbacks(layoutTask.getValue());
						layoutTaskIterator.remove();
					}
				}
			}
			
			System.gc();
		}
	}
	
	
	
	/**
	 * For each ViewInfo of currentActCode, forces removal of its layout listener and drops it from
	 * both view maps, so the next scan rebuilds it.
	 */
	public synchronized void flushViews(){
		if(currentActCode != -1){
			Iterator<Entry<String, ViewInfo>> iterator = viewInfoMap.entrySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<String, ViewInfo> viewInfo = iterator.next();
					if(viewInfo != null && viewInfo.getValue() != null &&
							!TextUtils.isEmpty(activityName) && viewInfo.getValue().activityCode == currentActCode){
						RecordTask task = new RecordTask(true,viewInfo.getValue(),true, activityName,false);
						task.setLastActCode(resumeActCode);
						task.execute();
						if(viewIdMap.containsKey(viewInfo.getKey())){
							viewIdMap.remove(viewInfo.getKey());
						}
						iterator.remove();
					}
				}
			}
		}
	}
	
    /**
     * Schedules a scan of view unless one already covers it. Keys are paths, so a key that is a
     * prefix of another belongs to an ancestor. A pending ancestor scan means this view is
     * skipped, while pending descendant scans are cancelled and flagged before this one is added.
     * An equal key is rescheduled by addRunnableToMapNative. For example, with "Main|content#1"
     * pending, a request for "Main|content#1|list#3" is dropped. The loop stops at the first equal
     * or ancestor key in key-set order.
     */
    private synchronized void addRunnableToMap(final View view,final long delayMs){
    	DebugLog.printThread2("addRunnableToMap");
    	if(view!=null){
        	Set<String> result = ((AbstractMap<String, LocalRunnable>) runnableMap).keySet();
            if(result.isEmpty()){
            	addRunnableToMapNative(view,delayMs);
            }else{
            	try{
            		boolean viewIsContain = false;
                	ArrayList values = new ArrayList();
                	values.addAll(result);
                	
                    for (int i=0;i<values.size();i++) {
                    	String key = (String)values.get(i);
                    	String viewKey = findViewKey(view);
                    	if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(viewKey)){
                    		if(key.equals(viewKey)){
                    			viewIsContain = false;
                    			break;
                    		}else if(viewKey.startsWith(key)){
                    			viewIsContain = true;
                    			break;
                    		}else if(key.startsWith(viewKey)){
                    			LocalRunnable runnable = runnableMap.get(key);
                    			cancelFlags.put(key, true);
                    			if (runnable != null && runnableHandler != null) {
                        			try{
                        				runnableMap.remove(key);
                        				mainHandler.removeCallbacks(runnable);
                        			}catch(Exception e){
                        				
                        			}
                        		}
                    		}
                    	}
                    }
                  
                    if(!viewIsContain){
                    	addRunnableToMapNative(view,delayMs);
                    }
            	}catch(Exception e){
    				
    			}
            }
        }
    }
	
	/**
	 * Queues a prefix stop for v's key; with isStop false, PendingTask.run calls
	 * stopSelectRunnable.
	 */
	@Override
	public void stopRunnable(View v) {
		if(timerHandler != null){
			String viewId = findViewKey(v);
			if(!TextUtils.isEmpty(viewId)){
				postStopTask(viewId, false);
			}
		}		
	}

	
	@Override
	public String getViewId(View view) {
		return findViewKey(view);
	}
	
	
	@Override
	public void flush() {
		System.out.println(":pressBack");
	}
	
	
	
	/**
	 * Passes motion events straight to the listener.
	 */
	@Override
	public void movetionEvent(MoveEvent event) {
		if(autoClickRecordListener != null){
			autoClickRecordListener.getAutoMoveRecord(event);
		}
	}
	/**
	 * Cancels every pending scan whose key starts with key, that is the view and its descendants,
	 * and flags each cancelled key in cancelFlags.
	 */
	public void stopSelectRunnable(String key){
		DebugLog.printThread2("stopSelectRunnable");
		Set<String> result = ((AbstractMap<String, LocalRunnable>) runnableMap).keySet();
		LocalRunnable runnable = null;
		if (result == null || result.isEmpty() || result.size()<=0) {
			return;
		}
        ArrayList values = new ArrayList();
        try{
        	if (result != null && !result.isEmpty() && result.size()>0) {
        		values.addAll(result);
        		for (int i = 0;i < values.size(); i++) {
                	String runnableKey = (String)values.get(i);
                	if (!TextUtils.isEmpty(runnableKey) && !TextUtils.isEmpty(key) && runnableKey.startsWith(key)) {
                		runnable = runnableMap.get(runnableKey);
                		cancelFlags.put(runnableKey, true);
	        			if (runnable != null && runnableHandler != null) {
	            			try{
	            				runnableMap.remove(runnableKey);
	            				mainHandler.removeCallbacks(runnable);
	            			}catch(Exception e){
	            				
	            			}
	            		}
            		}
                }
			}
        }catch(Exception e){
				
		}
	}
	/**
	 * Consumes a cancel flag once it has been honoured: a true flag is set back to false and the
	 * key's runnable entry is dropped. A missing or false flag changes nothing.
	 */
	public void stopThisRunnable(String key){
		DebugLog.printThread2("stopThisRunnable");
		if (!TextUtils.isEmpty(key)) {
			if (cancelFlags.containsKey(key)) {
				if (cancelFlags.get(key)) {
					cancelFlags.put(key, false);
					runnableMap.remove(key);
				}
			}
		}
	}
	/**
	 * Scans are posted on mainHandler, so they are removed from there; runnableHandler serves here
	 * as a check that the threads are running.
	 */
	public void stopThisRunnable(Runnable runnable){
		if(runnableHandler != null){
			try{
				mainHandler.removeCallbacks(runnable);
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Posts a LocalRunnable for view on mainHandler, replacing any pending one for the same key.
	 * Delays below 10 ms go to the front of the main queue, such as 0 or 5 from
	 * onViewEventWithFlag; a delay of 300 is posted 300 ms later. An unregistered content view is
	 * stored under a key built from the activity name; other unregistered views are not scheduled.
	 */
	private synchronized void addRunnableToMapNative(final View view,long delayMs){
		DebugLog.printThread2("addRunnableToMapNative");
    	if(this.runnableHandler != null){
    		try{
    			String viewId = findViewKey(view);
            	if(!TextUtils.isEmpty(viewId) && runnableMap.containsKey(viewId)){
            		removeRunnableToMap(viewId);
    			}
            	LocalRunnable runnable = new LocalRunnable();
            	
            	runnable.setView(view);
            	runnable.activityCode = resumeActCode;
            	if(!TextUtils.isEmpty(viewId)){
            		runnableMap.put(viewId, runnable);
            		if(runnableHandler != null){
            			if(delayMs<10){
            				mainHandler.postAtFrontOfQueue(runnable);
            			}else{
            				mainHandler.postDelayed(runnable ,delayMs);
            			}	
            		}
            	}else{
            		if(view.getId() == android.R.id.content && !TextUtils.isEmpty(activityName)){
            			String key = ViewInfo.buildViewKey(view,activityName, "0");
            			runnableMap.put(key, runnable);
                		if(runnableHandler != null){
                			if(delayMs<10){
                				mainHandler.postAtFrontOfQueue(runnable);
                			}else{
                				mainHandler.postDelayed(runnable ,delayMs);
                			}
            			}
            			return;
                	}
            	}
    		}catch(Exception e){
    			
    		}
    		
    	}
    }
    
    private synchronized void removeRunnableToMap(String viewId){
    	DebugLog.printThread2("removeRunnableToMap");
        LocalRunnable runnable = null;
        if(!TextUtils.isEmpty(viewId) && runnableMap.containsKey(viewId)){
        	runnable = runnableMap.remove(viewId);
        }
        if(runnable != null && runnableHandler != null){
        	try{
        		mainHandler.removeCallbacks(runnable);
        	}catch(Exception e){
    			
    		}
    	}
    }
    
    /**
     * True when view is parent or one of parent's ancestors, walking upward until the content view
     * is reached. The content view itself counts when it is view. False without a current activity
     * or with a null argument.
     */
    private boolean isParent(View view, ViewParent parent) {
    	DebugLog.printThread("isParent");
        boolean isParent = false;

        if (currentActivity == null) {
            isParent = false;
        } else if (view == null || parent == null) {
        	isParent = false;
        } else if (view == parent) {
            isParent = true;
        } else if (((View)parent).getId() == android.R.id.content) {
            isParent = false;
        } else {
            if (parent == null) {
                isParent = false;
            } else {
                isParent = isParent(view, parent.getParent());
            }
        }
        return isParent;
    }
	
	/**
	 * Main-thread scan of one subtree. It first clears per-activity state when needClear is set
	 * and prunes stale fragment records, then scans from view, which defaults to the content view.
	 * A walk happens when the view has a stored ViewInfo or is the content view itself. The root's
	 * layout listener is removed before the walk and added back after it. Fragments are collected
	 * first so countViews can recognise fragment views.
	 */
	class LocalRunnable implements Runnable{
		private View view;
		private boolean isFinished = false;
		public long activityCode;
		
		public void setView(View view){
			this.view = view;
		}

		public boolean isFinished() {
			return isFinished;
		}
		@Override
		public void run() {
				DebugLog.printThread("LocalRunnable-run");
			if(currentActivity != null){
				try{
					long startSys = System.currentTimeMillis();
		        	if(needClear){
		        		clearMap();
		        		removeFragmentRecords();
			    		synchronized (ActivityUtilAgent2.this) {
							needClear = false;
						}
		        	}
		        	FragmentUtils.clearFragmentRecord(fragmentList);
		        	
		        	if(currentActivity != null){
		        		Window window = currentActivity.getWindow();
		        		if(window != null){
		        			View decorView = window.getDecorView();
		        			if(decorView != null){
		        				View rootView = decorView.getRootView();
		        				if(rootView != null){
		        					View contentView = rootView.findViewById(android.R.id.content);
		        					if(contentView != null){
		        						if(view == null){
	        								view = contentView;
					        			}
		        						ViewInfo info = null;
					            		String viewId = findViewKey(view);
					            		if(!TextUtils.isEmpty(activityName)){
					            			if(!TextUtils.isEmpty(viewId) && viewInfoMap.containsKey(viewId)){
						            			info = viewInfoMap.get(viewId);
						            			info.setView(view);
						            		}else{
						            			if(view.getId() != View.NO_ID){
				            						if(view.getId() == android.R.id.content){
				            							final String resourceName = getViewResourceName(view);
				            							info = ViewInfo.createInfo(activityName,view, activityName, "0", activityName, "0", resourceName, view.getClass().getCanonicalName());
				            						}
					            				}
						                	}
					            			
					            			if(info != null){
					            				if(timerHandler != null){
					                				try {
					                					// Queues a remove-by-id task so the timer thread
					                					// drops this key's runnableMap entry now that it has
					                					// run.
					                					PendingTask pending = new PendingTask(true,info.fullName);
					                					pending.activityCode = resumeActCode;
					                					timerHandler.postAtFrontOfQueue(pending);
													} catch (Exception e) {
														
													}
					                				
												}
			            						// isRemove true takes the root's layout listener off
			            						// before the walk. firstVisit is passed as
			            						// isNewActivity, so on a first visit the removal
			            						// goes to the front of the queue.
			            						RecordTask task = new RecordTask(info,true, activityName,firstVisit);
			            						task.setLastActCode(resumeActCode);
			            						task.execute();
					            			}
					            			FragmentUtils.collectFragments(currentActivity, view, fragmentList, fragmentMap);
					            			boolean hasFragment = false;
							        		if(info != null){
							        			hasFragment = countViews(currentActivity,info,false);
							        		}
							        		// After the first walk of a new activity, reports to
							        		// ActivityTracker and ends the first visit.
							        		if(firstVisit){
		            							ActivityTracker.getInstance().addFragment(true);
		            							firstVisit = false;
	            							}
							        		
					            			// Adds the root's layout listener back. firstVisit is
					            			// false by now, so the task is posted at the normal
					            			// place in the queue.
					            			if(info != null){
						            			if(hasFragment){
						            				RecordTask recordTask = new RecordTask(info, false, activityName, true,firstVisit);
						            				recordTask.setLastActCode(resumeActCode);
						            				recordTask.execute();
						            			}
						            			else{
					            					RecordTask task = new RecordTask(info, false, activityName,firstVisit);
					            					task.setLastActCode(resumeActCode);
					            					task.execute();
					            				}
					            			}
					            			lastActiveTime = new Date();
					            			return;
				            			}
		        					}
		        				}
		        			}
		        		}
		        	}
	            	return;
	        	}catch(Exception e){
					
				}
	        }
		}
	}
	
	/**
	 * A synchronous request, not a Runnable. execute calls removeListener or layoutChange on the
	 * current thread, but only while the current activity still has the captured name and a code
	 * was set. isFragmentRecord selects the fragment form of layoutChange, and isFromPause is
	 * passed as isFirst.
	 */
	private class RecordTask{
		ViewInfo viewInfo;
		boolean isRemove;
		private String activityName;
		private boolean isFragmentRecord = false;
		public long lastActCode = -1;
		private boolean isFromPause = false;
		private boolean isForceClear = false;
		private boolean isNewActivity = false;
		
		public RecordTask(ViewInfo viewInfo, boolean isRemove,String activityName,boolean isNewActivity){
			this.viewInfo = viewInfo;
			this.isRemove = isRemove;
			this.activityName = activityName;
			this.isNewActivity = isNewActivity;
		}
		
		public RecordTask(ViewInfo viewInfo, boolean isRemove,String activityName,boolean isFragmentRecord,boolean isNewActivity){
			this.viewInfo = viewInfo;
			this.isRemove = isRemove;
			this.activityName = activityName;
			this.isFragmentRecord = isFragmentRecord;
			this.isNewActivity = isNewActivity;
		}
		
		/**
		 * Variant used by flushViews: isForceClear makes removeListener detach the listener from
		 * the ViewInfo at once.
		 */
		public RecordTask(boolean isForceClear,ViewInfo viewInfo, boolean isRemove,String activityName,boolean isNewActivity){
			this.viewInfo = viewInfo;
			this.isRemove = isRemove;
			this.activityName = activityName;
			this.isForceClear = isForceClear;
			this.isNewActivity = isNewActivity;
		}

		public void setLastActCode(long actCode){
			lastActCode = actCode;
		}
		
		public void execute(){        
			if(currentActivity != null && NameUtils.getActivityName(currentActivity).equals(activityName) && lastActCode != -1){
				if(!isFragmentRecord){
					if(isRemove){
						removeListener(viewInfo,isForceClear,isNewActivity,lastActCode);
					}else{
						layoutChange(viewInfo,false,isFromPause,isNewActivity,lastActCode);
					}
				}else{
					if(isRemove){
						removeListener(viewInfo,isForceClear,isNewActivity,lastActCode);
					}else{
						layoutChange(viewInfo,true,isFromPause,isNewActivity,lastActCode);
					}
				}
			}
		}
	}
	

	
	/**
	 * Looper thread that owns timerHandler. PendingTasks run here, so runnableMap bookkeeping
	 * happens off the main thread.
	 */
	class TimerThread extends Thread {
		public TimerThread(){
			
		}
		
        @Override
        public void run() {
        	DebugLog.printThread("MyHandlerThread-run");
            Looper.prepare();
            timerHandler = new Handler(Looper.myLooper());
            Looper.loop();
        }
    }
	
	/**
	 * One class for all timer-thread commands. The constructor fixes the mode, and run checks
	 * modes in this order: remove all for an activity, schedule a scan by key or by view, reset a
	 * cancel flag, drop one runnable entry, or cancel a key prefix. postDelayedRunnable and
	 * postStopTask reuse instances per key and reset their fields, so a later call can switch a
	 * task's mode.
	 */
	public class PendingTask implements Runnable{
		public boolean isViewTask = false;
		public String key;
		public long delay;
		public View view;
		public boolean isStopTask = false;
		public boolean isRemoveAll = false;
		public boolean isRemoveById = false;
		public long activityCode;
		
		/**
		 * Scan by View reference, for views without a registered key.
		 */
		public PendingTask(View view,long delay){
			this.view = view;
			this.delay = delay;
			isViewTask = true;
			isRemoveAll = false;
		}
		
		/**
		 * Scan by key. The View is looked up in viewIdMap when the task runs, so a key removed in
		 * the meantime schedules nothing.
		 */
		public PendingTask(String key,long delay){
			this.key = key;
			this.delay = delay;
			isViewTask = true;
			isRemoveAll = false;
		}
		
		/**
		 * isRemove true resets the key's cancel flag; false falls through to a prefix cancel in
		 * run.
		 */
		public PendingTask(String key,boolean isRemove){
			this.key = key;
			isViewTask = false;
			isStopTask = isRemove;
			isRemoveAll = false;
		}
		
		/**
		 * The flag argument is not read; the task clears every pending scan of activityCode.
		 */
		public PendingTask(boolean isRemove){
			isRemoveAll = true;
		}

		public PendingTask(boolean isRemove, String key) {
			isRemoveById = isRemove;
			this.key = key;
		}

		@Override
		public void run() {
			if(isRemoveAll){
				removeAllHandler(activityCode);
			}else if(isViewTask){
				if(!TextUtils.isEmpty(key)){
					View viewItem = viewIdMap.get(key);
					addRunnableToMap(viewItem, delay);
				}else if(view != null){
					addRunnableToMap(view,delay);
				}
			}else if(isStopTask){
				if(!TextUtils.isEmpty(key)){
					stopThisRunnable(key);
				}
			}else{
				if(isRemoveById){
					removeRunnableToMap(key);
				}else{
					if(!TextUtils.isEmpty(key)){
						stopSelectRunnable(key);
					}
				}
			}
		}
	}
	
	/**
	 * Looper thread that owns runnableHandler. It runs the pause and destroy tasks posted by
	 * onActivityPause and onActivityDestroy, while scans go to mainHandler.
	 */
	class RunnableThread extends Thread {
		public RunnableThread(){
			
		}
		
	        @Override
	        public void run() {
	        	DebugLog.printThread("MyHandlerThread-run");
	            Looper.prepare();
	            runnableHandler = new Handler(Looper.myLooper());
	            Looper.loop();
	        }
	    }
	
	/**
	 * Main-thread step that adds or removes a global-layout listener. It acts only when its
	 * activityCode equals the current activity's hashCode, so tasks for an activity that was left
	 * are dropped. isFragment selects adding at the head of the observer's list.
	 */
	public class LayoutTask implements Runnable{
		public View view;
		public boolean isRemove;
		public String activityName;
		public LocalOnGlobalLayoutListener layoutListener;
		public long activityCode;
		public boolean isFragment = false;
		
		public LayoutTask(View view,boolean isRemove,String activityName,LocalOnGlobalLayoutListener listener,boolean isFragment){
			this.layoutListener = listener;
			this.view = view;
			this.isRemove = isRemove;
			this.activityName = activityName;
			this.isFragment = isFragment;
		}
		
		public LayoutTask(View view,boolean isRemove,String activityName,LocalOnGlobalLayoutListener listener){
			this.layoutListener = listener;
			this.view = view;
			this.isRemove = isRemove;
			this.activityName = activityName;
		}
		
		@Override
		public void run() {
			if(currentActivity != null && activityCode == currentActivity.hashCode()){
				if(isRemove){
	    			removeLayoutListener();
	    		}else{
	    			if(isFragment)
	    				addFirstLayoutListener();
	    			else
	    				addLayoutListener();
	    		}
			}
			
		}
		
		/**
		 * Removal uses removeOnGlobalLayoutListener, which needs API 16; a dead observer is
		 * skipped.
		 */
		@TargetApi(16)
		private void removeLayoutListener(){
			if(view != null){
				ViewTreeObserver observer = view.getViewTreeObserver();
				if(observer != null && observer.isAlive()){
					if(layoutListener != null){
						observer.removeOnGlobalLayoutListener(layoutListener);
					}
				}	
			}
		}

		private void addLayoutListener(){
			if(view != null){
				ViewTreeObserver observer = view.getViewTreeObserver();
				if(observer != null && observer.isAlive()){
					observer.addOnGlobalLayoutListener(layoutListener);
				}
			}
		}
	    // puts the listener at the head of the observer's listener list, falling back to a normal add
	    private void addFirstLayoutListener(){
	    	if(view != null){
				ViewTreeObserver observer = view.getViewTreeObserver();
				if(observer != null && observer.isAlive()){
					try{
						// Reads ViewTreeObserver's private listener list and inserts at index 0,
						// so this listener is dispatched ahead of those already registered. Any
						// failure falls back to a normal add at the end.
						Field mOnGlobalLayoutListeners = observer.getClass().getDeclaredField("mOnGlobalLayoutListeners");
						if(mOnGlobalLayoutListeners != null){
							mOnGlobalLayoutListeners.setAccessible(true);
							Object result = mOnGlobalLayoutListeners.get(observer);
							if(result != null){
								CopyOnWriteArrayList list = (CopyOnWriteArrayList)result;
								if(list != null){
									list.add(0, layoutListener);
								}
								mOnGlobalLayoutListeners.set(observer,list);
							}
						}
					}catch(java.lang.NoSuchFieldException e){
						ViewTreeObserver freshObserver = view.getViewTreeObserver();
						if(freshObserver != null && freshObserver.isAlive()){
							freshObserver.addOnGlobalLayoutListener(layoutListener);
						}
					}catch(IllegalAccessException e){
						ViewTreeObserver freshObserver = view.getViewTreeObserver();
						if(freshObserver != null && freshObserver.isAlive()){
							freshObserver.addOnGlobalLayoutListener(layoutListener);
						}
					}catch(Exception e){
						ViewTreeObserver freshObserver = view.getViewTreeObserver();
						if(freshObserver != null && freshObserver.isAlive()){
							freshObserver.addOnGlobalLayoutListener(layoutListener);
						}
					}
					
				}
			}
	    }
	}
	
	/**
	 * Starts whichever looper thread has not been created or is not running. The handlers appear
	 * only once each thread reaches Looper.loop.
	 */
	public void start(){
		DebugLog.printThread("start");
		if(runnableThread == null){
			runnableThread = new RunnableThread();
		}
		if(!runnableThread.isAlive()){
			runnableThread.start();
		}
		
		if(timerThread == null){
			timerThread = new TimerThread();
		}
		if(!timerThread.isAlive()){
			timerThread.start();
		}
    	
	}
	
	/**
	 * Reverse lookup by identity over viewIdMap, linear in its size. Returns the first key mapped
	 * to this exact View, or null for a null or unregistered view.
	 */
	private synchronized String findViewKey(View view){
		DebugLog.printThread("isViewContain");
		if(view != null){
			Iterator<Entry<String, View>> iterator = viewIdMap.entrySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Entry<String, View> entry = iterator.next();
					if(entry != null && entry.getValue() == view){
						return entry.getKey();
					}
				}
			}
		}
		return null;
	}
	
	public void reportActivityData(Activity activity,Map<String, String> logmap){
		JsonEncoder.encodeActivity(activity, logmap);
	}
	
	public void reportFragmentData(Fragment fragment,Map<String, String> logmap){
		JsonEncoder.encodeFragment(fragment, logmap);
	}

	/**
	 * Unlike postDelayedRunnable, these tasks have no key to deduplicate on, so each call queues a
	 * new one.
	 */
	public void postViewDelay(final View view, long delayMs) {
		PendingTask pendingTask = new PendingTask(view,delayMs);
		pendingTask.activityCode = resumeActCode;
		
		if(timerHandler != null){
			try {
				timerHandler.postAtFrontOfQueue(pendingTask);
			} catch (Exception e) {
				
			}
			
		}
	}
	
	
	/**
	 * Keeps one PendingTask per key: a queued one is taken off the timer queue and refreshed, then
	 * posted at the front. The delay is not applied here but later, when the task schedules the
	 * scan on mainHandler. The map is updated only if posting does not throw.
	 */
	public void postDelayedRunnable(final String viewId, long delayMs) {
		PendingTask pendingTask = timedTaskMap.get(viewId);
		if(pendingTask == null){
			pendingTask = new PendingTask(viewId,delayMs);
			pendingTask.activityCode = resumeActCode;
		}else{
			if(timerHandler != null){
				try {
					timerHandler.removeCallbacks(pendingTask);
				} catch (Exception e) {
					
				}
			}
			pendingTask.key = viewId;
			pendingTask.delay = delayMs;
			pendingTask.isViewTask = true;
			pendingTask.activityCode = resumeActCode;
		}
		if(timerHandler != null){
			try {
				timerHandler.postAtFrontOfQueue(pendingTask);
				timedTaskMap.put(viewId, pendingTask);
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Same reuse scheme as postDelayedRunnable, for stop tasks. isStop true resets the key's
	 * cancel flag; false cancels every pending scan under the key prefix.
	 */
	public void postStopTask(final String viewId, boolean isStop) {
		PendingTask pendingTask = stopTaskMap.get(viewId);
		if(pendingTask == null){
			pendingTask = new PendingTask(viewId,isStop);
			pendingTask.activityCode = resumeActCode;
		}else{
			if(timerHandler != null){
				try {
					timerHandler.removeCallbacks(pendingTask);
				} catch (Exception e) {
					
				}
			}
			pendingTask.key = viewId;
			pendingTask.isViewTask = false;
			pendingTask.isStopTask = isStop;
			pendingTask.activityCode = resumeActCode;
		}
		if(timerHandler != null){
			try {
				timerHandler.postAtFrontOfQueue(pendingTask);
				stopTaskMap.put(viewId, pendingTask);
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Resource name in Resources' "package:type/entry" form, for example "pkg:id/list". Returns
	 * "NO_ID" for a null view, a view without an id, or an id not found in resources.
	 */
	private String getViewResourceName(View view){
		String result = "";
		if(view != null){
			int id = view.getId();
			if(id == View.NO_ID){
				result = "NO_ID";
			}else{
				try {
					result = view.getResources().getResourceName(id);
				} catch (NotFoundException exception) {
					result = "NO_ID";
				}
			}
		}else{
			result = "NO_ID";
		}
		
		return result;
	}
}
