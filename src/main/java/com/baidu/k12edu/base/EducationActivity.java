package com.baidu.k12edu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Toast;

import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.app.ActivityStack;
import com.baidu.mobstat.StatService;

/**
 * Base of the app's screens: stands in the activity stack while alive, reports its resumes and
 * pauses to the statistics, builds the layout from getLayoutId() (or getLayoutResId()), then runs
 * initViews() and initData(Bundle), and holds the fragment shown in its container and the toast.
 */
public abstract class EducationActivity extends BaseActivity {

    /** The fragment last placed in the screen's container. */
    protected Fragment currentFragment;

    /** The toast that showToast reuses. */
    protected Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(this);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
        recordStartTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatisticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /** Runs before the layout is set, with the saved state. */
    protected void initState(Bundle savedInstanceState) {
    }

    /** Runs after initViews, with the saved state. */
    protected void initData(Bundle savedInstanceState) {
    }

    /** Runs at the end of onCreate; screens that time their start override it. */
    protected void recordStartTime() {
    }

    public void setStatusBarColor(Window window, int statusBarColor) {
        (window == null ? getWindow() : window).setStatusBarColor(getResources().getColor(statusBarColor));
    }

    public void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    protected <T> T addFragment(Class<T> clazz, int containerId, Bundle args) {
        return addFragment(clazz, containerId, args, null);
    }

    @SuppressWarnings("unchecked")
    protected <T> T addFragment(Class<T> clazz, int containerId, Bundle args, String tag) {
        Fragment fragment = Fragment.instantiate(this, clazz.getName(), args);
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
        return (T) fragment;
    }

    protected Fragment replaceFragment(Class<? extends Fragment> clazz, int containerId, Bundle args,
                                       String tag) {
        Fragment fragment = Fragment.instantiate(this, clazz.getName(), args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment, tag);
        ft.commit();
        return fragment;
    }
}
