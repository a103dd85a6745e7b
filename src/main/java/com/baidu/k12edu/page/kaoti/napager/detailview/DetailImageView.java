/*
 * A RelativeLayout that wraps one ImageView filling the layout. The image shows a loading drawable
 * until loadResid swaps in the real resource. Every constructor builds the child through
 * initViews, so getImage returns a non-null view after construction. setSize replaces the layout
 * params, so it should run before setMargins, which edits them in place.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;

public class DetailImageView extends RelativeLayout {
    private ImageView image = null;
    
    private Runnable upRunnable = null;
    private int resourceId;

    public DetailImageView(Context context) {
        super(context);
        
        initViews(context, false);
    }
    
    public DetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);   

        initDefault(context);
    }

    public DetailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initDefault(context);
    }

    public DetailImageView(Context context, boolean visible) {
        super(context);

        initViews(context, visible);
    }

    public void setUpRunnable(Runnable upRunnable) {
        this.upRunnable = upRunnable;
    }
    
    public ImageView getImage() {
        return image;
    }

    private void initDefault(Context context) {
        initViews(context, false);
    }
    
    private void initViews(Context context, boolean visible) {
        // The container starts with WRAP_CONTENT on both axes. Callers give it a fixed size
        // through setSize.
        LayoutParams llTopBottom = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(llTopBottom);

        image = new ImageView(context);
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        image.setLayoutParams(llParams);
        // CENTER_INSIDE shows the loading icon at its natural size, shrinking it if needed but
        // never enlarging it.
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        
        image.setImageResource(R.drawable.ic_loading_page);
        
        this.addView(image);
    }
    
    /**
     * Switches to FIT_CENTER, so the loaded image scales up or down to fit the box while keeping
     * its aspect ratio. This differs from the loading icon.
     */
    public void loadResid(int resourceId) {
        if (image != null) {
            image.setImageResource(resourceId);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    
    public void setMargins(int mLeft, int mTop) {
        // Keeps the current width and height and sets the left and top margins, with right and
        // bottom set to 0. Throws if the params are not RelativeLayout.LayoutParams.
        LayoutParams llTopBottom = (LayoutParams) getLayoutParams();
        llTopBottom.setMargins(mLeft, mTop, 0, 0);

        this.setLayoutParams(llTopBottom);
    }
    
    /**
     * Fresh params discard any margins set earlier.
     */
    public void setSize(int iWidth, int iHeight) {
        LayoutParams llTopBottom = new LayoutParams(iWidth, iHeight);
        this.setLayoutParams(llTopBottom);
    }
    
}
