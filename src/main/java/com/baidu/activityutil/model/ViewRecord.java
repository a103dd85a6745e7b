/*
 * Describes one view for tracking: a softly held view, an identifier built from the activity name,
 * fragment name, view class and resource name, the resource name alone, a weak list of child
 * views, and a layout listener. The two factories differ only in where resourceName comes from:
 * create uses the view's own id and createWithResourceId uses the id passed in. Children are added
 * without duplicates, compared by identity.
 */
package com.baidu.activityutil.model;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewStub;

import com.baidu.activityutil.collection.WeakList;
import com.baidu.activityutil.helper.NameUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ViewRecord {

	//soft reference
	private SoftReference<View> view;

	public String identifier = "";
	public String resourceName = "";

	private WeakList<WeakReference<View>> children = new WeakList<WeakReference<View>>();

	// layout listener that the agent put on the view's observer, kept to take it off again
	private ViewTreeObserver.OnGlobalLayoutListener listener;

	public static ViewRecord create(View view, String activityName, String fragmentName) {
		// Null views and ViewStub placeholders give no record, so callers must handle a null
		// result.
		if(view!=null && !(view instanceof ViewStub)){
			ViewRecord record = new ViewRecord();
			record.view = new SoftReference<View>(view);

			// An id that fails to resolve also falls back to "NO_ID".
			if (view.getId() != View.NO_ID) {
				try{
					// For activity "Main", fragment "Home" and a Button whose id resolves to
					// "app:id/ok", the identifier is "Main|Home#android.widget.Button#app:id/ok".
					record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#"+view.getResources().getResourceName(view.getId());
					record.resourceName = view.getResources().getResourceName(view.getId());
				} catch(Resources.NotFoundException e) {
					record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#NO_ID";
					record.resourceName = "NO_ID";
				}
			} else {
				record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#NO_ID";
				record.resourceName = "NO_ID";
			}
			
			return record;
		} else {
			return null;
		}
	}
	public static ViewRecord createWithResourceId(View view, String activityName, String fragmentName, int resourceId) {
		if(view!=null && !(view instanceof ViewStub)){
			ViewRecord record = new ViewRecord();
			record.view = new SoftReference<View>(view);

			// The identifier still names the view's own id, so it can differ from the resourceName
			// taken from resourceId.
			if (view.getId() != View.NO_ID) {
				try{
					record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#"+view.getResources().getResourceName(view.getId());
				} catch(Resources.NotFoundException e) {
					record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#NO_ID";
				}
			} else {
				record.identifier = activityName+"|"+fragmentName+"#"+NameUtil.getClassName(view)+"#NO_ID";
			}
			try {
				record.resourceName = view.getResources().getResourceName(resourceId);
			} catch (Resources.NotFoundException e) {
				record.resourceName = "NO_ID";
			}
			return record;
		} else {
			return null;
		}
	}
	public View getView() {
		return view.get();
	}
	public void setView(View view) {
		this.view = new SoftReference<View>(view);
	}
	public ViewTreeObserver.OnGlobalLayoutListener getListener() {
		return listener;
	}
	public void setListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		this.listener = listener;
	}
	public WeakList<WeakReference<View>> getChildren() {
		return children;
	}
	public void setChildren(
			WeakList<WeakReference<View>> children) {
		this.children = children;
	}
	/**
	 * Entries whose view was collected are skipped but still count as positions, so the returned
	 * index matches WeakList.get.
	 */
	public int indexOf(View view) {
		for (int i = 0; i < children.size(); i++) {
			WeakReference<View> ref = children.get(i);
			if (ref != null) {
				View child = ref.get();
				if (child != null && child == view) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The duplicate check goes through indexOf, so adding the same view twice keeps a single
	 * entry.
	 */
	public void addChildren(View child) {
		if (indexOf(child) == -1) {
			WeakReference<View> ref = new WeakReference<View>(child);
			children.add(ref);
		}
	}

	/**
	 * Also handles children set to null through setChildren; an empty or collected list counts as
	 * 0.
	 */
	public int getChildCount(){
		return children == null ? 0 : children.size();
	}
}
