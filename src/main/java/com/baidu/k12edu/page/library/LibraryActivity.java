/*
 * Hosts LibraryFragment in a container layout and passes the launching intent's extras as the
 * fragment's arguments. The result is stored in the inherited currentFragment. initState and
 * onBackPressed only call the superclass.
 */
package com.baidu.k12edu.page.library;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

public class LibraryActivity extends EducationActivity{

    private RelativeLayout libraryContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }

    @Override
    protected void initViews() {
        libraryContainer = (RelativeLayout)findViewById(R.id.rl_library_container);
        // getExtras() returns null when the intent carries no extras, and that null is passed on
        // as is.
        currentFragment = addFragment(LibraryFragment.class,R.id.rl_library_container,getIntent().getExtras(),null);
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
