/*
 * Fragment that shows practice material for the current mode (1 or 2) and province, and routes
 * item taps to detail screens. initViews reads the saved province and mode, builds the adapter
 * around currentList, and starts a load through PaperManager; callbacks fill the per-mode caches
 * wenkeList and likeList, and showCachedListOrLoad swaps them into the adapter. Mode, provinceCode
 * and xinkeFlag are shared state: resolveProvinceCode must run before loadList, because loadList
 * sends all three. Tapping the toggle flips the mode with a rotate-and-fade animation. A province
 * dialog and location lookup choose a new province, and ClassifiedEvent posts raise finished
 * counts in both caches.
 */
package com.baidu.k12edu.main.shuati;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.animation.Rotate3dAnimation;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.event.ClassifiedEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.main.zhenti.ProvinceType;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.library.IItemClickListener;
import com.baidu.k12edu.page.library.adapter.LibraryAdapter;
import com.baidu.k12edu.page.library.manager.PaperManager;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.page.paper.paperdetail.PaperDetailActivity;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.preference.AppPreferences;
import com.baidu.k12edu.widget.DialogBuilder;
import com.baidu.k12edu.widget.PopupDialog;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.util.Vector;

public class ShuatiFragment2 extends EducationFragment implements
        View.OnClickListener, IItemClickListener {
    /**
     * Set in onCreate and used by initViews and the dialog code, so initViews depends on onCreate
     * having run first.
     */
    MainActivity mainActivity;

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        // Steps run in order: views and listeners first, then the saved province and mode, then
        // provinceCode through resolveProvinceCode, and only then the first load.
        rootView = findView(R.id.shuati_root);

        toggleText = (TextView) rootView
                .findViewById(R.id.shuati_change_mode_text);
        toggleText.setOnClickListener(this);
        toggleImage = (ImageView) rootView
                .findViewById(R.id.shuati_change_mode_image);
        toggleImage.setOnClickListener(this);
        listView = (ListView) findView(R.id.shuati_list);
        // The adapter starts on the empty currentList entity, so the list shows nothing until a
        // load or cache swap calls setData.
        adapter = new LibraryAdapter(mainActivity, currentList);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);
        // locationListener is a field initializer, so it already exists here; onClick and
        // onItemClick start this locator, and the locate button replaces it with a new one.
        locator = new LocationManager(locationListener);

        firstLayout = (RelativeLayout) findView(R.id.shuati_layout_first);
        secondLayout = (RelativeLayout) findView(R.id.shuati_second_layout);
        secondLayout.setOnClickListener(new SecondLayoutClickListener(this));

        requestManager = new PaperManager();
        // With no saved value the province falls back to BEIJING's id.
        int selectedProvince = AppPreferences.getInstance()
                .getInt("cur_province", ProvinceType.BEIJING.getId());
        province = ProvinceType.getTypeById(selectedProvince);
        // Mode falls back to 1; the stat event below is sent only for 1 or 2, and any other saved
        // value records nothing.
        mode = AppPreferences.getInstance().getInt("wenke_like", 1);
        if (mode == 2) {
            StatService.onEvent(this.getActivity(), "tab_shuati_like",
                    this.getString(R.string.tab_shuati_like_mode_text));
        } else if (mode == 1) {
            StatService.onEvent(this.getActivity(), "tab_shuati_wenke",
                    this.getString(R.string.tab_shuati_wenke_mode_text));
        }
        // The label uses the resource for the other mode: mode 2 shows shuati_mode_wenke, any
        // other value shows shuati_mode_like.
        toggleText.setText(getString((mode == 2) ? R.string.shuati_mode_wenke
                : R.string.shuati_mode_like));
        // Must come after mode is read, because resolveProvinceCode decides by mode which cache to
        // drop and sets xinkeFlag, which loadList sends.
        provinceCode = String
                .valueOf(resolveProvinceCode(selectedProvince));
        showFirstLayout();
        loadCategories();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.shuati_layout2;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Registration here is paired with unregister in onDestroy; without it onEventMainThread
        // would never receive ClassifiedEvent posts.
        EventBus.getDefault().register(this);
        mainActivity = (MainActivity) this.getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private PaperManager requestManager;
    /**
     * Read in initViews, flipped by the toggle in onClick, and used to pick which cache is shown
     * and which is cleared.
     */
    public int mode = 1; // 1 wenke, 2 like
    /**
     * Milliseconds for the rotation and for each of the two alpha fades, so a full fade-out and
     * fade-in takes 1000 ms.
     */
    public final int animDuration = 500;
    /**
     * Per-mode caches; null means that mode's list has not been loaded or has been dropped, which
     * makes showCachedListOrLoad reload.
     */
    LibraryShuatiEntity wenkeList = null;
    LibraryShuatiEntity likeList = null;
    /**
     * What the adapter currently shows; it points at one of the two caches once they are loaded.
     */
    LibraryShuatiEntity currentList = new LibraryShuatiEntity();

    LibraryAdapter adapter;
    private ListView listView;
    protected PopupDialog dialog;
    private View rootView;
    TextView toggleText;
    private ImageView toggleImage;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    /**
     * The province radio button checked in the dialog; the locate path unchecks it when the
     * located province is applied.
     */
    RadioButton selectedButton = null;
    /**
     * Filled once, the first time the dialog is built, and then kept; the size check in
     * onItemClick stops a second fill.
     */
    private Vector<RadioButton> cityButtons = new Vector<RadioButton>();
    /**
     * Kept so a second toggle tap while the fades run does not start another animation set.
     */
    private AnimatorSet animatorSet;
    RadioButton locationButton;
    String provinceCode = "";
    protected ProvinceType province;
    /**
     * Null until a location result is stored; while null, the locate button starts a lookup
     * instead of applying a province.
     */
    protected ProvinceType pendingProvince;
    /**
     * 1 when the chosen entry is one of the two XINKEBIAO types, else 0; sent with provinceCode by
     * loadList.
     */
    int xinkeFlag = 0;
    LocationManager locator;
    private BDLocationListener locationListener = new LocationCallback(this);

    /**
     * Maps the two XINKEBIAO ids to a real province id and sets xinkeFlag. For example,
     * XINKEBIAO1's id returns HEBEI's id with xinkeFlag 1, XINKEBIAO2's returns GUIZHOU's with 1,
     * and BEIJING's id comes back unchanged with 0. It also drops the cache of the other mode:
     * mode 2 clears wenkeList, any other mode clears likeList.
     */
    final int resolveProvinceCode(int provinceId) {
        if (mode == 2) {
            wenkeList = null;
        } else {
            likeList = null;
        }
        if (provinceId == ProvinceType.XINKEBIAO1.getId()) {
            xinkeFlag = 1;
            provinceId = ProvinceType.HEBEI.getId();
        } else if (provinceId == ProvinceType.XINKEBIAO2.getId()) {
            xinkeFlag = 1;
            provinceId = ProvinceType.GUIZHOU.getId();
        } else {
            xinkeFlag = 0;
        }
        return provinceId;
    }

    final void loadList() {
        // Uses the provinceCode, mode and xinkeFlag last set through resolveProvinceCode; the
        // result goes to ListCallback.
        requestManager.loadProvincePapers(provinceCode, mode, xinkeFlag,
                new ListCallback(this));
    }

    final void loadCategories() {
        // Sends only the mode, not the province; the result goes to CategoryCallback.
        requestManager.loadWlPapers(mode, new CategoryCallback(this));
    }

    /**
     * Shows the cached list of the current mode, or loads it when none is cached.
     */
    void showCachedListOrLoad() {
        // A cache counts only when it belongs to the current mode, so a loaded likeList is ignored
        // while mode is 1.
        boolean cached = true;
        if (likeList != null && mode == 2) {
            currentList = likeList;
        } else if (wenkeList != null && mode == 1) {
            currentList = wenkeList;
        } else {
            cached = false;
        }
        if (cached) {
            adapter.setData(currentList);
            hideFirstLayout();
            hideSecondLayout();
        } else {
            // With no cache, the first layout stays visible while loadCategories runs; loadList is
            // not called here.
            showFirstLayout();
            loadCategories();
        }
    }

    /**
     * Reduces a located region name to the short province name used by the
     * province list.
     */
    static String trimProvinceName(String name) {
        // Both null and empty input return null.
        if (TextUtils.isEmpty(name)) {
            name = null;
        } else if (name.indexOf("新疆") >= 0) {
            name = "新疆";
        } else if (name.indexOf("广西") >= 0) {
            name = "广西";
        } else if (name.indexOf("内蒙") >= 0) {
            name = "内蒙古";
        } else if (name.indexOf("宁夏") >= 0) {
            name = "宁夏";
        } else if (name.indexOf("香港") >= 0) {
            name = "香港";
        } else if (name.indexOf("澳门") >= 0) {
            name = "澳门";
        } else {
            // The 市 suffix is tried before 省, and a cut happens only at index above 0, so a name
            // that starts with either character is returned whole. For example, 四川省 has no 市, is
            // cut at index 2 and gives 四川.
            int cityIndex = name.indexOf("市");
            if (cityIndex > 0) {
                name = name.substring(0, cityIndex);
            } else {
                int provinceIndex = name.indexOf("省");
                if (provinceIndex > 0) {
                    name = name.substring(0, provinceIndex);
                }
            }
        }
        return name;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected final void showFirstLayout() {
        firstLayout.setVisibility(View.VISIBLE);
    }

    protected final void hideFirstLayout() {
        firstLayout.setVisibility(View.GONE);
    }

    protected final void showSecondLayout() {
        secondLayout.setVisibility(View.VISIBLE);
    }

    protected final void hideSecondLayout() {
        secondLayout.setVisibility(View.GONE);
    }

    private static ObjectAnimator createAlphaAnimator(View view,
            float fromAlpha, float toAlpha) {
        // ObjectAnimator drives the view's "alpha" property through its setter, taking it from
        // fromAlpha to toAlpha.
        return ObjectAnimator.ofFloat(view, "alpha", new float[] { fromAlpha,
                toAlpha });
    }

    final Animation createRotateAnimation(View v, float fromDegrees,
            float toDegrees, float x, float y) {
        // Rotates around the point (x, y), given in the view's own coordinates, over animDuration
        // ms; RotateAnimationListener gets the start angle and the view.
        final Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(
                fromDegrees, toDegrees, x, y);
        rotate3dAnimation.setDuration(animDuration);
        rotate3dAnimation.setAnimationListener(new RotateAnimationListener(
                this, fromDegrees, v));
        return rotate3dAnimation;
    }

    /** Second half of the flip, from 180 to 360 degrees. */
    Animation createSecondHalfRotation(View v, float x, float y) {
        // The first half, 0 to 180 degrees, is started from onClick; this helper builds the 180 to
        // 360 part with the same pivot.
        return createRotateAnimation(v, 180f, 360f, x, y);
    }

    /**
     * Delivered by EventBus on the main thread; the method name must be
     * onEventMainThread.
     */
    public void onEventMainThread(ClassifiedEvent evt) {
        // Events are dropped when isAvailable() returns false.
        if (isAvailable()) {
            String key;
            // Mathematics course names carry the classify name in front, so the key joins classify
            // and subject names; every other subject is keyed by subject name alone.
            if (evt.subject == SubjectType.MATHEMATICS) {
                key = evt.classify.getName() + evt.subject.getName();
            } else {
                key = evt.subject.getName();
            }
            if (!TextUtils.isEmpty(key)) {
                // set wenke
                if (wenkeList != null) {
                    for (ExamCourse item : wenkeList.examList) {
                        if (key.equals(item.courseName)) {
                            // matchedCount is clamped to totalCount. For example, 18 finished, 5
                            // answered and a total of 20 gives 20, not 23.
                            item.matchedCount = item.matchedCount + evt.count >= item.totalCount ? item.totalCount
                                    : item.matchedCount + evt.count;
                        }
                    }
                }
                // set like
                if (likeList != null) {
                    // Both caches are updated, not just the shown one, so switching mode later
                    // still shows the new counts; same clamp as above.
                    for (ExamCourse item : likeList.examList) {
                        if (key.equals(item.courseName)) {
                            item.matchedCount = item.matchedCount + evt.count >= item.totalCount ? item.totalCount
                                    : item.matchedCount + evt.count;
                        }
                    }
                }
                // refresh list
                LibraryShuatiEntity list = mode == 1 ? wenkeList : likeList;
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shuati_change_mode_image:
        case R.id.shuati_change_mode_text:
            // The mode flips on every tap, even when the animation below is still running and no
            // new one starts.
            if (mode == 2) {
                mode = 1;
            } else {
                mode = 2;
            }

            if (animatorSet == null || !animatorSet.isRunning()) {
                animatorSet = new AnimatorSet();
                // The pivot is half the label's width and height, so the text turns about its
                // centre from 0 to 180 degrees.
                Animation rotateAnimation = createRotateAnimation(toggleText,
                        0f, 180f, toggleText.getWidth() / 2f,
                        toggleText.getHeight() / 2f);
                toggleText.startAnimation(rotateAnimation);
                // The alpha animators fade the label from 1 to 0, then from 0 back to 1; after()
                // makes the second wait for the first, so together they take two animDuration
                // periods.
                float fAlpha1 = 1.0f, fAlpha2 = 0.0f, fAlpha3 = 0.0f, fAlpha4 = 1.0f;
                ObjectAnimator rotateAnimator1 = createAlphaAnimator(toggleText,
                        fAlpha1, fAlpha2);
                rotateAnimator1.setDuration(animDuration);
                ObjectAnimator rotateAnimator2 = createAlphaAnimator(toggleText,
                        fAlpha3, fAlpha4);
                rotateAnimator2.setDuration(animDuration);
                animatorSet.play(rotateAnimator1);
                animatorSet.play(rotateAnimator2).after(rotateAnimator1);
                animatorSet.start();
            }
            break;
        case R.id.shuati_change_loc_button:
            // This button only closes the dialog; it changes no province.
            if (dialog != null) {
                dialog.dismiss();
            }
            break;
        case R.id.shuati_locate:
            if (pendingProvince == null) {
                // With no located province yet, the button shows the locating text and a new
                // locator starts a lookup.
                locationButton.setText(EducationApplication.getAppString(R.string.shuati_locating));
                locator = new LocationManager(locationListener);
                locator.start();
            } else {
                // A located province exists, so the locate button becomes the checked choice and
                // the previous selection is unchecked.
                locationButton.setChecked(true);
                if (selectedButton != null) {
                    selectedButton.setChecked(false);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // provinceCode and xinkeFlag are set before loadList so the request uses the
                // located province.
                provinceCode = String
                        .valueOf(resolveProvinceCode(pendingProvince.getId()));
                showFirstLayout();
                loadList();
            }
            break;
        default:
            break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(LibraryAdapter.ListItem item, Object data) {
        Intent intent;
        Bundle bundle;
        ClassifyType classifyType = null;
        SubjectType subjectType = null;
        GradeType gradeType = null;
        switch (item.viewType) {
        // The bundle gets "from" 2 first; the remaining keys are added only after the course name
        // is matched.
        case 1: // subject practice
            StatService.onEvent(this.getActivity(), "tab_shuati_zhineng_shuati",
                    this.getString(R.string.tab_shuati_zhineng_shuati_text));
            ExamCourse subject = (ExamCourse) data;
            intent = new Intent(getActivity(), KaotiDetailActivity.class);
            bundle = new Bundle();
            bundle.putInt("from", 2);
            // The subject name decides classify, subject and grade. Every known subject uses
            // GradeType.GAO3.
            if ("理科数学".equals(subject.courseName)) {
                classifyType = ClassifyType.LIKE;
                subjectType = SubjectType.MATHEMATICS;
                gradeType = GradeType.GAO3;
            } else if ("文科数学".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.MATHEMATICS;
                gradeType = GradeType.GAO3;
            } else if ("物理".equals(subject.courseName)) {
                classifyType = ClassifyType.LIKE;
                subjectType = SubjectType.PHYSICS;
                gradeType = GradeType.GAO3;
            } else if ("化学".equals(subject.courseName)) {
                classifyType = ClassifyType.LIKE;
                subjectType = SubjectType.CHEMISTRY;
                gradeType = GradeType.GAO3;
            } else if ("生物".equals(subject.courseName)) {
                classifyType = ClassifyType.LIKE;
                subjectType = SubjectType.BIOLOGY;
                gradeType = GradeType.GAO3;
            } else if ("英语".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.ENGLISH;
                gradeType = GradeType.GAO3;
            } else if ("语文".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.CHINESE;
                gradeType = GradeType.GAO3;
            } else if ("政治".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.POLITICS;
                gradeType = GradeType.GAO3;
            } else if ("历史".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.HISTORY;
                gradeType = GradeType.GAO3;
            } else if ("地理".equals(subject.courseName)) {
                classifyType = ClassifyType.WENKE;
                subjectType = SubjectType.GEOGRAPHY;
                gradeType = GradeType.GAO3;
            }
            if (classifyType == null || subjectType == null
                    || gradeType == null) {
                return;
            }
            // The detail screen gets the course's totalCount and the ids of the three types chosen
            // above.
            bundle.putInt("total", subject.totalCount);
            bundle.putInt("classify_type", classifyType.getId());
            bundle.putInt("subject_type", subjectType.getId());
            bundle.putInt("grade_type", gradeType.getId());
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case 2: // change location
            StatService.onEvent(this.getActivity(),
                    "tab_shuati_change_location",
                    this.getString(R.string.tab_shuati_change_loc_text));
            // The dialog and its view are built once and reused; later taps skip to showing it.
            if (dialog == null) {
                DialogBuilder dialogBuilder = new DialogBuilder(mainActivity);
                View confirmView = LayoutInflater.from(mainActivity).inflate(
                        R.layout.shuati_dialog_content, null);

                // The size check keeps the buttons from being added again, so the listener loop
                // further down only runs over this one list.
                if (cityButtons.size() <= 0) {
                    locationButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_locate);
                    locationButton.setOnClickListener(this);
                    confirmView.findViewById(R.id.shuati_change_loc_button)
                            .setOnClickListener(this);
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinkebiao1));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinkebiao2));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_anhui));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_beijing));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_chongqing));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_fujian));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_gansu));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guangdong));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guangxi));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guizhou));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hainan));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hebei));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_henan));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_heilongjiang));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hubei));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hunan));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jilin));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jiangsu));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jiangxi));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_liaoning));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_neimenggu));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_ningxia));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_qinghai));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shandong));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shannxi));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shanxi));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shanghai));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_sichuan));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_tianjin));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xizang));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinjiang));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_yunnan));
                    cityButtons.add((RadioButton) confirmView
                            .findViewById(R.id.shuati_province_zhejiang));
                }
                // Checks the radio button that matches the current province field; a province with
                // no case here leaves selectedButton as it was.
                switch (province) {
                case XINKEBIAO1:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinkebiao1);
                    break;
                case XINKEBIAO2:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinkebiao2);
                    break;
                case ANHUI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_anhui);
                    break;
                case BEIJING:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_beijing);
                    break;
                case CHONGQING:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_chongqing);
                    break;
                case FUJIAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_fujian);
                    break;
                case GANSU:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_gansu);
                    break;
                case GUANGDONG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guangdong);
                    break;
                case GUANGXI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guangxi);
                    break;
                case GUIZHOU:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_guizhou);
                    break;
                case HAINAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hainan);
                    break;
                case HEBEI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hebei);
                    break;
                case HEILONGJIANG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_heilongjiang);
                    break;
                case HENAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_henan);
                    break;
                case HUBEI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hubei);
                    break;
                case HUNAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_hunan);
                    break;
                case JILIN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jilin);
                    break;
                case JIANGSU:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jiangsu);
                    break;
                case JIANGXI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_jiangxi);
                    break;
                case LIAONING:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_liaoning);
                    break;
                case NEIMENGGU:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_neimenggu);
                    break;
                case NINGXIA:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_ningxia);
                    break;
                case SHANDONG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shandong);
                    break;
                case SHANGHAI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shanghai);
                    break;
                case SHANNXI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shannxi);
                    break;
                case SHANXI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_shanxi);
                    break;
                case SICHUAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_sichuan);
                    break;
                case TIANJIN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_tianjin);
                    break;
                case XINJIANG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xinjiang);
                    break;
                case XIZANG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_xizang);
                    break;
                case YUNNAN:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_yunnan);
                    break;
                case ZHEJIANG:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_zhejiang);
                    break;
                case QINGHAI:
                    selectedButton = (RadioButton) confirmView
                            .findViewById(R.id.shuati_province_qinghai);
                    break;
                default:
                    break;
                }
                selectedButton.setChecked(true);

                // Each province button gets its own CityCheckedListener, and the confirm button
                // gets a ConfirmClickListener.
                for (int i = 0; i < cityButtons.size(); i++) {
                    cityButtons.get(i).setOnCheckedChangeListener(
                            new CityCheckedListener(this));
                }
                confirmView.findViewById(R.id.shuati_confirm).setOnClickListener(
                        new ConfirmClickListener(this));
                // The dialog wraps its content height, closes on an outside touch, and reports to
                // DialogCallback.
                dialog = dialogBuilder.setContentView(confirmView)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setOutsideTouchable()
                        .setDialogCallback(new DialogCallback(this)).build();
            }
            // The mask is shown before every show, not only when the dialog is built.
            mainActivity.showFullMask();
            // Every time the dialog opens, the locator also starts a new location lookup.
            dialog.show(getContentView());
            locator.start();
            break;
        case 8: // forecast papers
            StatService.onEvent(this.getActivity(), "tab_shuati_yuce",
                    this.getString(R.string.tab_shuati_yuce_text));
            PaperHitRate forecast = (PaperHitRate) data;
            // Null data is ignored: no activity starts, but the stat event has already been sent.
            if (forecast != null) {
                intent = new Intent(getActivity(), PaperDetailActivity.class);
                intent.putExtra("courseid", forecast.courseId);
                // regionId is passed as a String under "eregionId", while course id, course and
                // hit rate are passed as they are.
                intent.putExtra("eregionId", String.valueOf(forecast.regionId));
                intent.putExtra("course", forecast.course);
                intent.putExtra("hitRate", forecast.hitRate);
                startActivity(intent);
            }
            break;
        case 6: // real exam papers
            StatService.onEvent(this.getActivity(), "tab_shuati_zhenti",
                    this.getString(R.string.tab_shuati_zhenti_text));
            ZhentiEntity zhenti = (ZhentiEntity) data;
            if (zhenti != null) {
                // An empty or null url shows the not_open toast instead of opening the paper.
                if (TextUtils.isEmpty(zhenti.url)) {
                    showToast(getString(R.string.not_open));
                } else {
                    intent = new Intent(getActivity(), KaotiDetailActivity.class);
                    intent.putExtra("from", 8);
                    intent.putExtra("paper_url", zhenti.url);
                    startActivity(intent);
                }
            }
            break;
        case 4: // frequently wrong questions
            StatService.onEvent(this.getActivity(), "tab_shuati_yicuo",
                    this.getString(R.string.tab_shuati_wenke_yicuo_text));
            FallibleCourse yicuo = (FallibleCourse) data;
            if (yicuo != null) {
                // A null or empty questionIds array shows the not_open toast; otherwise the ids
                // and the total open the detail screen with "from" 9.
                if (yicuo.questionIds != null && yicuo.questionIds.length != 0) {
                    intent = new Intent(getActivity(), KaotiDetailActivity.class);
                    intent.putExtra("from", 9);
                    intent.putExtra("kaotiIds", yicuo.questionIds);
                    intent.putExtra("yicuo_total", yicuo.allQuestionTotal);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.not_open));
                }
            }
            break;
        default:
            break;
        }
    }

}
