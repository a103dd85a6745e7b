package com.baidu.k12edu.page.kaoti.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Leaves pages outside [-1, 1] untouched. A page coming in from the right is shifted left by its
 * own width times position, so it stays in place while the current page slides off.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    
    public DepthPageTransformer(){
        super();
    }
    
    @Override
    public void transformPage(View page, float position) {
        if (page != null) {
            int pageWidth = page.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1);
                page.setTranslationX(0);
            } else if (position <= 1) { // (0,1]
                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
            }
        }
   }
}
