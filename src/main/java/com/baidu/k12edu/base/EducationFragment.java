package com.baidu.k12edu.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.baidu.commonx.base.app.BaseFragment;

/**
 * Base of the app's fragments: inflates getLayoutId() (or getLayoutResId()), runs
 * initViews(Bundle) (or initView(Bundle)) and then setUp(), and answers whether the page is
 * still alive. That check (BaseFragment.isAlive) stands under every name its callers use.
 */
public abstract class EducationFragment extends BaseFragment {

    private Toast toast;

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setUp();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /** Runs once the views are bound. */
    protected void setUp() {
    }

    /** A page that keeps the user's subjects saves them here before it goes. */
    public void saveSubjectsAndDestroy() {
    }

    public View getRootView() {
        return rootView;
    }

    public View getContentView() {
        return rootView;
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public <T extends View> T $(int id) {
        return findView(id);
    }

    public void showToast(CharSequence text) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }


    /** The same check as isAlive(), under the names its callers use. */
    public boolean isActive() {
        return isAlive();
    }

    public boolean isActivityAlive() {
        return isAlive();
    }

    public boolean isAvailable() {
        return isAlive();
    }

    public boolean isFragmentActive() {
        return isAlive();
    }

    public boolean isFragmentAlive() {
        return isAlive();
    }

    public boolean isFragmentReady() {
        return isAlive();
    }

    public boolean isPageActive() {
        return isAlive();
    }

    public boolean isPageAlive() {
        return isAlive();
    }

    public boolean isPageVisible() {
        return isAlive();
    }

    public boolean isReady() {
        return isAlive();
    }

    public boolean isViewAlive() {
        return isAlive();
    }

    public boolean isViewAvailable() {
        return isAlive();
    }

    public boolean isViewCreated() {
        return isAlive();
    }

    public boolean isViewReady() {
        return isAlive();
    }

    public boolean isViewValid() {
        return isAlive();
    }

    public boolean canClick() {
        return isAlive();
    }

    public boolean canHandleClick() {
        return isAlive();
    }
}
