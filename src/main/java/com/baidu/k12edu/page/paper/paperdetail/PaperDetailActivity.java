/*
 * Hosts a paper page in rl_paper_container and picks the fragment from the intent's "from" extra.
 * A value of 36 selects EliteSchoolPaperCoverFragment. Any other value, including a missing one
 * (read as 35), selects PaperDetailFragment. The chosen fragment receives the intent extras as
 * arguments.
 */
package com.baidu.k12edu.page.paper.paperdetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;

public class PaperDetailActivity extends EducationActivity {
    private static final String TAG = "PaperAct";
    /**
     * UI
     */
    private RelativeLayout fragmentContainer;
    /**
     * Holds the last "from" value read; openFragment overwrites the value initData stored.
     */
    private int sourceFrom;

    /**
     * Extra keys shared with the fragments, which read them back from this activity's intent.
     */
    public static final String EXTRA_EREGION_ID = "eregionId";

    public static final String EXTRA_COURSE = "course";

    public static final String EXTRA_COURSE_ID = "courseid";

    public static final String EXTRA_HIT_RATE = "hitRate";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_detail;
    }


    @Override
    protected void initViews() {
        fragmentContainer = (RelativeLayout) findViewById(R.id.rl_paper_container);
        openFragment(getIntent());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        sourceFrom = getIntent().getIntExtra("from", 35);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before openFragment because the fragments read
        // getActivity().getIntent(). Without it they would see the previous extras.
        setIntent(intent);
        openFragment(intent);
    }


    private void openFragment(Intent intent) {
        sourceFrom = intent.getIntExtra("from", 35);
        switch (sourceFrom) {
            case 36:
                currentFragment = replaceFragment(EliteSchoolPaperCoverFragment.class, R.id.rl_paper_container,
                        intent.getExtras(), null);
                break;
            default:
                currentFragment = replaceFragment(PaperDetailFragment.class, R.id.rl_paper_container,
                        intent.getExtras(), null);
                break;
        }
    }




}
