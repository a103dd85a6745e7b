/*
 * Hosts a single detail fragment in the rl_kaoti_container layout and picks which fragment class
 * to show from the integer "from" extra of the intent. initViews saves a timestamp and reads that
 * extra into fromType. loadFragment then switches on fromType and stores the created fragment in
 * currentFragment. On a fresh start initData builds the fragment from the launch intent, and after
 * recreation it looks the fragment up by tag. onNewIntent rereads the extra and swaps in a new
 * fragment. onBackPressed hands the back press to currentFragment according to its type and falls
 * back to the normal activity behaviour otherwise.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.englishcorner.EnglishCornerFragment;
import com.baidu.k12edu.page.kaoti.napager.NativeCompositionFragment;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.newwidget.NewCuotiSetDetailFragment;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailOtoPointFragment;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailPointFragment;
import com.baidu.k12edu.page.kaoti.widget.KnowledgeCardCommonFragment;
import com.baidu.k12edu.page.kaoti.widget.KnowledgeCardFragment;
import com.baidu.k12edu.page.kaoti.widget.NewKaotiDetailExtractFragment;
import com.baidu.k12edu.page.kaoti.widget.ProblemSolveSkillFragment;
import com.baidu.k12edu.page.kaoti.widget.english.ExerciseKaotiFragment;
import com.baidu.k12edu.page.kaoti.widget.english.OneSubmitExerciseKaotiFragment;
import com.baidu.k12edu.page.kaoti.widget.english.STExerciseKaotiFragment;
import com.baidu.k12edu.page.kaoti.widget.english.SimpleInfoDetailFragment;
import com.baidu.k12edu.page.kaoti.widget.english.WritingExerciseKaotiFragment;
import com.baidu.k12edu.page.onetoonelearnplan.NewKaotiStudyJianCeFragment;
import com.baidu.k12edu.page.onetoonelearnplan.NewKaotiStudyPingCeFragment;
import com.baidu.k12edu.settings.StorageFactory;

/**
 * 考题详情页
 */
public class KaotiDetailActivity extends EducationActivity {

    private static final String TAG = "KaotiDetailActivity";
    /**
     * Stays -1 until initViews or onNewIntent reads the "from" extra; -1 has no case in
     * loadFragment, so a call before then would show the default fragment.
     */
    private int fromType = -1;

    private RelativeLayout containerView;

    /**
     * Every replaceFragment call passes this tag, and initData uses the same tag with
     * findFragmentByTag; if the two differ, a recreated activity loses its currentFragment and
     * back handling falls through to super.
     */
    private static final String FRAGMENT_TAG = "currentFragment";

    @Override
    protected int getLayoutId() {
        // The layout must contain rl_kaoti_container, since initViews looks it up and every branch
        // of loadFragment places its fragment there.
        return R.layout.activity_kaoti;
    }

    @Override
    protected void initViews() {
        // Stores the current time in milliseconds under "push_offline_kaoti_time" each time the
        // views are set up, including after recreation.
        StorageFactory.getStorage().putLong("push_offline_kaoti_time",
                System.currentTimeMillis());
        // With the default of 2, an intent without "from" shows NewKaotiDetailExtractFragment
        // (case 2), not the default branch's KaotiDetailExtractFragment.
        fromType = getIntent().getIntExtra("from", 2);
        // The cast requires the view with this id to be a RelativeLayout, or it throws
        // ClassCastException here.
        containerView = (RelativeLayout) findViewById(R.id.rl_kaoti_container);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Instance fields are not kept across recreation, so a restored activity re-points
        // currentFragment at the fragment the fragment manager brought back instead of building a
        // new one.
        if (savedInstanceState == null) {
            loadFragment(this.getIntent());
        } else {
            // If no fragment carries the tag, currentFragment becomes null, no instanceof test
            // matches, and back presses go straight to super.
            currentFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    @Override
    public void onBackPressed() {
        // The first matching type wins. Each handled branch consumes the press without calling
        // super, so the fragment decides whether the activity closes.
        if (currentFragment instanceof KaotiDetailBaseFragment) {
            Logger2.debug(TAG, "onBackPressed kaoti list, return");
            ((KaotiDetailBaseFragment) currentFragment).onBackPressed();
        } else if (currentFragment instanceof NewKaotiDetailBaseFragment) {
            Logger2.debug(TAG, "onBackPressed kaoti list, return");
            ((NewKaotiDetailBaseFragment) currentFragment).handleBack();
        } else if (currentFragment instanceof SimpleInfoDetailFragment) {
            Logger2.debug(TAG, "onBackPressed kaoti list, return");
            ((SimpleInfoDetailFragment) currentFragment).onBackClicked();
        } else if (currentFragment instanceof KnowledgeCardCommonFragment) {
            ((KnowledgeCardCommonFragment) currentFragment).reload();
        } else if (currentFragment instanceof KnowledgeCardCommonFragment) {
            ((KnowledgeCardCommonFragment) currentFragment).reload();
        } else if (currentFragment instanceof NativeKaotiDetailBaseFragment) {
            ((NativeKaotiDetailBaseFragment)currentFragment).handleBack();
        } else {
            // Reached for any other fragment type or a null currentFragment, and applies the
            // normal activity back behaviour.
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the next line, see the new intent
        // rather than the launch intent.
        setIntent(intent);
        // Must be reread before loadFragment, because loadFragment switches on this field and
        // ignores the "from" value of the intent it is given; a missing extra again means 2.
        fromType = getIntent().getIntExtra("from", 2);
        // Replaces the shown fragment in the same container under the same tag, so currentFragment
        // and back handling follow the new page.
        loadFragment(intent);
    }

    /**
     * Maps fromType to the fragment shown in rl_kaoti_container and passes the intent extras as
     * its arguments. Some types share a fragment: 1 and 7 (paper), 10 and 26 (point), 11 and 12
     * (note). Values with no case, such as 6 and 35 to 46, fall to the default.
     */
    private void loadFragment(Intent intent) {
        // Every branch stores the result in currentFragment, which onBackPressed depends on; a new
        // case that skips the assignment would leave back handling pointing at the old fragment.
        switch (fromType) {
            case 1:
                currentFragment = replaceFragment(NewKaotiDetailPaperFragment.class,
                        R.id.rl_kaoti_container, intent.getExtras(), FRAGMENT_TAG);
                break;
            case 2:
                currentFragment = replaceFragment(NewKaotiDetailExtractFragment.class,
                        R.id.rl_kaoti_container, intent.getExtras(), FRAGMENT_TAG);
                break;
            case 3:
                currentFragment = replaceFragment(NewKaotiDetailExerciseFragment.class,
                        R.id.rl_kaoti_container,
                intent.getExtras(), FRAGMENT_TAG);
                break;
            case 4:
                currentFragment = replaceFragment(KaotiDetailShentiFragment.class,
                        R.id.rl_kaoti_container,
                intent.getExtras(), FRAGMENT_TAG);
                break;
            case 5:
                currentFragment = replaceFragment(NewKaotiDetailHotFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 7:
                currentFragment = replaceFragment(NewKaotiDetailPaperFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 8:
                currentFragment = replaceFragment(NewKaotiDetailZhentiFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 9:
                currentFragment = replaceFragment(NewKaotiDetailYicuotiFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 10:
                currentFragment = replaceFragment(NewKaotiDetailPointFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 11:
                currentFragment = replaceFragment(NoteDetailFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 12:
                currentFragment = replaceFragment(NoteDetailFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 13:
                currentFragment = replaceFragment(NewKaotiCollectFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 14:
                currentFragment = replaceFragment(KaotiDetailWordFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 15:
                currentFragment = replaceFragment(KaotiDetailRememberWordFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 16:
                currentFragment = replaceFragment(KaotiDetailWord2Fragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 17:
                currentFragment = replaceFragment(KaotiDetailCollectWordFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 18:
                currentFragment = replaceFragment(KaotiDetailCuotiFragment.class,
                    R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 19:
                currentFragment = replaceFragment(NewKaotiDetailCuotiExerciseFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
            case 20:
                currentFragment = replaceFragment(WritingExerciseKaotiFragment.class,
                        R.id.rl_kaoti_container,
                intent.getExtras(), FRAGMENT_TAG);
                break;
            case 21:
                currentFragment = replaceFragment(ExerciseKaotiFragment.class,
                        R.id.rl_kaoti_container,
                intent.getExtras(), FRAGMENT_TAG);
                break;
            case 22:
                currentFragment = replaceFragment(OneSubmitExerciseKaotiFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 23:
                currentFragment = replaceFragment(STExerciseKaotiFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 24:
                currentFragment = replaceFragment(NewKaotiDetailShuatiFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 25:
                currentFragment = replaceFragment(KnowledgeCardFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 26:
                currentFragment = replaceFragment(NewKaotiDetailPointFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 27:
                currentFragment = replaceFragment(NewKaotiDetailCuotiSetFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 28:
                currentFragment = replaceFragment(EnglishCornerFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 29:
                currentFragment = replaceFragment(NewKaotiDetailBookFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 30:
                currentFragment = replaceFragment(ProblemSolveSkillFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 31:
                currentFragment = replaceFragment(NewKaotiStudyPingCeFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 32:
                currentFragment = replaceFragment(NewKaotiStudyJianCeFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 33:
                currentFragment = replaceFragment(NewKaotiDetailOtoPointFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 34:
                currentFragment = replaceFragment(NewCuotiSetDetailFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 47:
                currentFragment = replaceFragment(NewKaotiDetailQuanWeiPaperFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 48:
                currentFragment = replaceFragment(NewKaotiDetail2016ZhentiFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;
            case 49: // 作文详情
                currentFragment = replaceFragment(NativeCompositionFragment.class,
                        R.id.rl_kaoti_container,
                        intent.getExtras(), FRAGMENT_TAG);
                break;

            default:
                // Reached by -1, 0, negative values, 6, 35 to 46 and anything above 49.
                currentFragment = replaceFragment(KaotiDetailExtractFragment.class,
                        R.id.rl_kaoti_container,
                    intent.getExtras(), FRAGMENT_TAG);
                break;
        }
    }
}
