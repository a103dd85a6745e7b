/*
 * Builds and carries identity strings for a view. fullName and wholeName each join two titles, the
 * view's class name and either its resource entry name or NO_ID. resourceName and a
 * caller-supplied className are stored alongside them. Three static helpers create a new record,
 * fill an existing one, or build just a key string. Each skips null views and ViewStub instances.
 * An instance also holds the view, a layout listener and a child count, all set by callers.
 */
package com.baidu.two.activityutil.model;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.baidu.two.activityutil.listener.LocalOnGlobalLayoutListener;
import com.baidu.two.activityutil.util.NameUtils;

public class ViewInfo {
	
    /**
     * Format is title|lastTitle#ViewClass#resource. It is set by createInfo and the nine-argument
     * populateInfo, and stays empty until then.
     */
    public String fullName = "";
    /**
     * Same format built from the whole titles; set by createInfo and both populateInfo forms.
     */
    public String wholeName = "";
    /**
     * The class name passed in by the caller. It can differ from the view class name read from the
     * view and used inside fullName and wholeName.
     */
    public String className = "";
    /**
     * Holds the view's resource name, NO_ID, or the caller's value when the view's direct parent
     * is an AbsListView or a ViewPager.
     */
    public String resourceName = "";
    public String viewType;
    public int index = 0;
    public long activityCode;
    /**
     * Defaults to true; no method in this class reads or changes it.
     */
    public boolean recordEnabled = true;
    private View view;
    private LocalOnGlobalLayoutListener listener = null;
    private int childCount = 0;
    
    /**
     * Returns fullTitle|wholeTitle#ViewClass#resource. For titles "A" and "B", class "C" and id
     * name "pkg:id/title", it gives "A|B#C#pkg:id/title". A null view, a ViewStub or an empty
     * class name gives null.
     */
    public static String buildViewKey(View view, String fullTitle,
            String wholeTitle) {
        if (view != null && view instanceof ViewStub == false) {
            String className = NameUtils.getObjectClassName(view);
            if (!TextUtils.isEmpty(className)) {
                String _fullName = className;
                if (view.getId() != View.NO_ID) {
                    try {
                        _fullName = fullTitle + "|" + wholeTitle + "#" + className + "#"
                                + view.getResources().getResourceName(view.getId());
                        return _fullName;
                    } catch (Resources.NotFoundException ex) {
                        _fullName = fullTitle + "|" + wholeTitle + "#" + className
                                + "#NO_ID";
                        return _fullName;
                    }
                } else {
                    _fullName = fullTitle + "|" + wholeTitle + "#" + className + "#"
                            + "NO_ID";
                    return _fullName;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns a new ViewInfo, or null for a null view, a ViewStub, or a view whose class name is
     * empty. fullName pairs fullTitle with lastFullTitle, and wholeName pairs wholeTitle with
     * lastWholeTitle.
     */
    public static ViewInfo createInfo(String className, View view, String fullTitle, String lastFullTitle, String wholeTitle, String lastWholeTitle, String resourceName, String viewType) {
        if (view != null && view instanceof ViewStub == false) {
            ViewInfo info = new ViewInfo();
            info.view = view;
            info.viewType = viewType;

            String viewClassName = NameUtils.getObjectClassName(view);
            if (!TextUtils.isEmpty(viewClassName)) {
                if (view.getId() != View.NO_ID) {
                    try {
                        // If getResourceName throws, it does so before either name is assigned,
                        // and the catch rebuilds both names with NO_ID, so neither keeps a partial
                        // value.
                        info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                                + view.getResources().getResourceName(view.getId());
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + view.getResources().getResourceName(view.getId());

                        // For a view whose direct parent is an AbsListView or a ViewPager, the
                        // caller's resourceName replaces the view's own. A view with no parent
                        // takes its own name, because instanceof is false for null.
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else {
                        	info.resourceName = view.getResources().getResourceName(view.getId());
                        }
                    } catch (Resources.NotFoundException ex) {
                        info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                                + "NO_ID";
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + "NO_ID";
                        
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else { 
                        	info.resourceName = "NO_ID";
                        }
                    }
                } else {
                    info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                            + "NO_ID";
                    info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                            + "NO_ID";
                    
                    if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                    	info.resourceName = resourceName;
                    } else { 
                    	info.resourceName = "NO_ID";
                    }
                }
                // Taken from the argument, while the names above use the class name read from the
                // view itself.
                info.className = className;
                return info;
            }
        }
        return null;
    }
    
    /**
     * Fills an existing ViewInfo the same way createInfo builds a new one, overwriting fullName,
     * wholeName, resourceName and className. A null info, a null view or a ViewStub leaves it
     * untouched.
     */
    public static void populateInfo(ViewInfo info, String className, View view, String fullTitle, String lastFullTitle, String wholeTitle, String lastWholeTitle, String resourceName, String viewType) {
        if (info != null && view != null && view instanceof ViewStub == false) {
            // view and viewType are set before the class name check, so an empty class name
            // still updates them. The name fields then keep their old values.
            info.view = view;
            info.viewType = viewType;

            String viewClassName = NameUtils.getObjectClassName(view);
            if (!TextUtils.isEmpty(viewClassName)) {
                if (view.getId() != View.NO_ID) {
                    try {
                        info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                                + view.getResources().getResourceName(view.getId());
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + view.getResources().getResourceName(view.getId());
                        
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else {
                        	info.resourceName = view.getResources().getResourceName(view.getId());
                        }
                    } catch (Resources.NotFoundException ex) {
                        info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                                + "NO_ID";
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + "NO_ID";
                        // Even when the id lookup fails, a view inside a list or pager keeps the
                        // caller's resourceName instead of NO_ID.
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else { 
                        	info.resourceName = "NO_ID";
                        }
                    }
                } else {
                    info.fullName = fullTitle + "|" + lastFullTitle + "#" + viewClassName + "#"
                            + "NO_ID";
                    info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                            + "NO_ID";
                    
                    if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                    	info.resourceName = resourceName;
                    } else { 
                    	info.resourceName = "NO_ID";
                    }
                }
                info.className = className;
            }
        }
    }
    
    /**
     * This seven-argument form updates only wholeName, resourceName, className, view and viewType.
     * fullName keeps its previous value, for example the empty default on a new ViewInfo.
     */
    public static void populateInfo(ViewInfo info, String className, View view, String wholeTitle, String lastWholeTitle, String resourceName, String viewType) {
        if (info != null && view != null && view instanceof ViewStub == false) {
            info.view = view;
            info.viewType = viewType;

            String viewClassName = NameUtils.getObjectClassName(view);
            if (!TextUtils.isEmpty(viewClassName)) {
                // Same id rule as above: no id, or an id with no resource entry, gives the NO_ID
                // suffix.
                if (view.getId() != View.NO_ID) {
                    try {
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + view.getResources().getResourceName(view.getId());
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else {
                        	info.resourceName = view.getResources().getResourceName(view.getId());
                        }
                    } catch (Resources.NotFoundException ex) {
                        info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                                + "NO_ID";
                        if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                        	info.resourceName = resourceName;
                        } else { 
                        	info.resourceName = "NO_ID";
                        }
                    }
                } else {
                    info.wholeName = wholeTitle + "|" + lastWholeTitle + "#" + viewClassName + "#"
                            + "NO_ID";
                    
                    // A view with no id whose parent is a list or pager still takes the caller's
                    // resourceName instead of NO_ID.
                    if(view.getParent() instanceof AbsListView || view.getParent() instanceof ViewPager) {
                    	info.resourceName = resourceName;
                    } else { 
                    	info.resourceName = "NO_ID";
                    }
                }
                // Set only when the view's class name is non-empty; otherwise the caller's
                // className is not stored.
                info.className = className;
            }
        }
    }

    public View getView() {
        return view != null ? view : null;
    }

    public void setView(View view) {
        if (view != null) {
            this.view = view;
        } else {
            this.view = null;
        }
    }

    public LocalOnGlobalLayoutListener getListener() {
        return listener != null ? listener : null;
    }

    public void setListener(LocalOnGlobalLayoutListener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = null;
        }
    }

    /**
     * Returns the value last given to setChildCount, or 0 if it was never set; nothing here counts
     * the view's children.
     */
    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
    
}
