/*
 * Adjusts the layout of the screen that is in front, and runs shortly after the feedback page is
 * opened. It finds that activity through SettingActivity.getCurrentActivity and reads its private
 * fields by reflection to reach a container and two view ids. It then lets the text view beside a
 * button size to its content and sets the button to 40dp.
 */
package com.baidu.k12edu.page.setting;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;

import java.lang.reflect.Field;

class LayoutFixRunnable implements Runnable {

    final SettingActivity activity;

    LayoutFixRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    public void run(){
        // Any failure, such as a null activity, a missing field or a view of another type, is
        // caught here and the layout stays as it was.
        try{
            Activity currentActivity = SettingActivity.getCurrentActivity();
            Class c = currentActivity.getClass();
            // Field h holds the container, while b and a hold the int view ids of the text view
            // and the button, which are looked up inside it.
            Field field = c.getDeclaredField("h");
            field.setAccessible(true);
            RelativeLayout relativeLayout = (RelativeLayout) field.get(currentActivity);
            field = c.getDeclaredField("b");
            field.setAccessible(true);
            TextView textbox = (TextView) relativeLayout.findViewById(field.getInt(currentActivity));
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)textbox.getLayoutParams();
            field = c.getDeclaredField("a");
            field.setAccessible(true);
            // The text view fills the height and takes only the width its content needs, placed to
            // the right of the button whose id is in a.
            textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.addRule(RelativeLayout.RIGHT_OF,field.getInt(currentActivity));
            Button button = (Button)relativeLayout.findViewById(field.getInt(currentActivity));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button.getLayoutParams();
            // The value is 40dp converted to pixels, so the button keeps the same physical width
            // at any screen density.
            layoutParams.width = ScreenUtils.dipToPx(currentActivity,40.0F);
            button.setLayoutParams(layoutParams);
            textbox.setLayoutParams(textParams);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
