/*
 * Offers a static helper that shows a short toast built from a custom layout, with an icon on a
 * summary line and a separate detail text.
 */
package com.baidu.sapi2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;

public class ViewUtility {
	
	/**
	 *  show custom toast
	 */
	public static void showToast(Context context, Drawable icon, String abstractLine, String detailLine) {
		Toast toast = new Toast(context);
		View view = View.inflate(context, R.layout.layout_sapi_toast, null);
		toast.setView(view);
		
		TextView abstractTextView = (TextView) view.findViewById(R.id.toast_abstract_line);
		// The icon is drawn at its intrinsic size to the left of the summary text; a null icon
		// leaves no drawable.
		abstractTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		abstractTextView.setText(abstractLine);
		((TextView) view.findViewById(R.id.toast_detail_line)).setText(detailLine);
		
		// The duration is fixed at LENGTH_SHORT, so callers cannot choose a longer toast.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
}
