/*
 * Drives a question-practice page that lists entries for one of two modes (classifyMode 1 or 2)
 * and one selected province. setUp inflates the views from a stub, restores mode and province from
 * storage, and asks PaperManager for data through callback objects built with this fragment.
 * Results are cached per mode in wenkeData and likeData, so refreshData can show a mode again
 * without a request. Tapping the title flips the mode with an animation. The province popup
 * updates provinceCode and isNewCurriculum before requestData, list taps open detail activities,
 * and ClassifiedEvent posts raise done counts.
 */
package com.baidu.k12edu.page.library;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.event.ClassifiedEvent;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.library.adapter.LibraryAdapter;
import com.baidu.k12edu.page.library.manager.PaperManager;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.page.paper.paperdetail.PaperDetailActivity;
import com.baidu.k12edu.page.paper.paperdetail.widget.EliteSchoolTopBannerView;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.Rotate3dAnimation;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.location.BDLocationListener;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

import java.util.Vector;

/**
 * 刷题题库页面
 */
public class LibraryFragment extends EducationFragment implements View.OnClickListener, IItemClickListener {

    /**
     * Log tag passed to Logger2 by the early returns in onItemClick.
     */
    private static final String TAG = "LibraryActivity";

    /**
     * Milliseconds used by the title flip and by each of the two fades in onClick, so the fade-out
     * and fade-in pair lasts 1000 ms while the flip lasts 500 ms.
     */
    public final int ANIMATION_DURATION = 500;

    /**
     * 当前正在显示的文理科标志
     * 2 显示理科
     * 1 显示文科
     */
    public int classifyMode = 1;

    // 视图
    private AnimatorSet animatorSet;
    /**
     * These view fields stay null until setUp runs initStubViews. The title text and icon are the
     * two views wired to onClick for the mode switch.
     */
    private View titleLayout;
    private View placeholderView;
    TextView titleText;
    private ImageView titleIcon;
    private ListView listView;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    /**
     * Full-screen shade that showMask shows behind the province popup and hideMask hides.
     */
    private View fullMask;
    /**
     * The adapter renders LibraryShuatiEntity data. PaperManager issues both kinds of request
     * (loadData and requestData) and reports back through callback objects.
     */
    private LibraryAdapter adapter;
    private PaperManager presenter;
    RadioButton locationRadio;
    LocationManager locationHelper;
    /**
     * Per-mode caches: wenkeData for mode 1 and likeData for mode 2. useCachedData reads them,
     * onEventMainThread updates counts inside both, and resolveProvinceId clears the one not in
     * use.
     */
    LibraryShuatiEntity wenkeData = null;
    LibraryShuatiEntity likeData = null;
    /**
     * Starts as an empty entity so the adapter built in setUp has data before any load;
     * useCachedData later points it at a cache.
     */
    LibraryShuatiEntity currentData = new LibraryShuatiEntity();
    /**
     * Radio preselected in createProvinceView; onClick unchecks it when the located province is
     * chosen instead.
     */
    RadioButton checkedProvinceRadio = null;
    //存储省份选择框的控件
    private Vector<RadioButton> provinceRadios = new Vector<RadioButton>();

    /**
     * Province found by location. The location radio in onClick switches provinces only when this
     * is non-null; otherwise it restarts location.
     */
    protected ProvinceType locatedProvince;
    /**
     * Restored from storage in setUp and used to pick the preselected radio in createProvinceView.
     */
    protected ProvinceType currentProvince;
    /**
     * Built on the first showProvincePopup and reused after that; onDestroy dismisses it and drops
     * the reference.
     */
    protected DropDownPopup provincePopup;
    /**
     * Text form of the resolved province id that requestData sends. The XINKEBIAO ids are never
     * stored here, because resolveProvinceId maps them first.
     */
    String provinceCode = "";
    int isNewCurriculum = 0;//是否是新课标，0-不是新课标，1-是新课标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the stub layout is inflated at creation; the real content comes from initStubViews when
     * setUp runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_stub;
    }

    /**
     * Left empty because every view lookup happens in initStubViews, which setUp calls.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * A ViewStub can be inflated only once and then leaves the hierarchy, so this must run a
     * single time; setUp is its only caller. The title listeners and the empty view's
     * ReloadClickListener are attached here.
     */
    private void initStubViews() {
        View view = ((ViewStub)findViewById(R.id.stub_new_lib)).inflate();
        titleLayout = view.findViewById(R.id.layout_shuati_title);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_shuati_titlebar);
        titleText.setOnClickListener(this);
        titleIcon = (ImageView) titleLayout.findViewById(R.id.ic_shuati_titlebar);
        titleIcon.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listview_shuati);
        loadingView = (RelativeLayout) view.findViewById(R.id.rl_loadingview);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        emptyView.setOnClickListener(new ReloadClickListener(this));
        fullMask = view.findViewById(R.id.v_full_mask);
    }

    /**
     * The order of steps matters. Views must exist before the adapter and list are wired, and the
     * header is added before setAdapter because older ListView versions reject headers added
     * later. classifyMode must also be read before resolveProvinceId, since that call clears the
     * other mode's cache and sets isNewCurriculum.
     */
    @Deprecated
    @Override protected void setUp() {
        super.setUp();

        initStubViews();

        adapter = new LibraryAdapter(getActivity(), currentData);
        adapter.setItemClickListener(this);
        listView.addHeaderView(new EliteSchoolTopBannerView(getActivity()));
        listView.setAdapter(adapter);
        locationHelper = new LocationManager(locationListener);
        presenter = new PaperManager();
        // Falls back to Beijing's id when no province was saved under cur_province.
        int spProvinceId = StorageFactory.getStorage().getInt("cur_province",
                ProvinceType.BEIJING.getId());
        currentProvince = ProvinceType.getTypeById(spProvinceId);
        // Mode saved under wenke_like, default 1. Only 1 and 2 send a stat event below, but any
        // value other than 2 gets the mode-1 title.
        classifyMode = StorageFactory.getStorage().getInt("wenke_like", 1);
        if (classifyMode == 2) {//统计like tab
            StatService.onEvent(getActivity(), "tab_shuati_like", getString(R.string.stat_shuati_like));
        } else if (classifyMode == 1) {//统计wenke tab
            StatService.onEvent(getActivity(), "tab_shuati_wenke", getString(R.string.stat_shuati_wenke));
        }

        String title = getString(classifyMode == 2 ? R.string.point_classify_like : R.string.point_classify_wenke);
        titleText.setText(title);
        // Example: if the stored id is XINKEBIAO1's, provinceCode becomes Hebei's id as text and
        // isNewCurriculum becomes 1.
        provinceCode = String.valueOf(resolveProvinceId(spProvinceId));
        showLoading();
        // The first load goes through loadData, which passes only classifyMode to loadWlPapers;
        // the province fields set above are sent only by requestData.
        loadData();
        //注册刷题事件监听
        EventBus.getDefault().register(this);
    }

    /**
     * 把新课标的prividenId转换成省份Id
     *
     */
    final int resolveProvinceId(int provinceId) {
        // Besides mapping the id, this drops the cache of the mode not in use, so a later
        // useCachedData in that mode misses and loads again; the active mode's cache is kept.
        if (classifyMode == 2) {
            wenkeData = null;
        } else {
            likeData = null;
        }
        //是否是新课标,0-不是新课标,1-是新课标
        if (provinceId == ProvinceType.XINKEBIAO1.getId()) {
            // Each XINKEBIAO entry is sent as a fixed province id with the new-curriculum flag
            // set: XINKEBIAO1 as Hebei and XINKEBIAO2 as Guizhou.
            isNewCurriculum = 1;
            provinceId = ProvinceType.HEBEI.getId();
        } else if (provinceId == ProvinceType.XINKEBIAO2.getId()) {
            isNewCurriculum = 1;
            provinceId = ProvinceType.GUIZHOU.getId();
        } else {
            // Every other id passes through unchanged and clears any flag left by an earlier call.
            isNewCurriculum = 0;
        }
        return provinceId;
    }

    /**
     * 处理省份名称
     * 新疆省,珠江市---新疆
     * 广西省,南宁市---广西
     * 内蒙古自治区,呼和浩特市---内蒙古
     * 宁夏回族自治区---宁夏
     * 香港特别行政区---香港
     * 澳门特别行政区---澳门
     * 北京市---北京
     *
     * @param province 原省份名称
     */
    final String normalizeProvinceName(String province){
        // Returns null for null or empty input. The six regions tested by substring match anywhere
        // in the text and are checked before any suffix is cut.
        if(TextUtils.isEmpty(province))
            return null;
        else if(province.indexOf("新疆")>=0)
            return "新疆";
        else if(province.indexOf("广西")>=0)
            return "广西";
        else if(province.indexOf("内蒙")>=0)
            return "内蒙古";
        else if(province.indexOf("宁夏")>=0)
            return "宁夏";
        else if(province.indexOf("香港")>=0)
            return "香港";
        else if(province.indexOf("澳门")>=0)
            return "澳门";
        else{
            // 市 is looked for before 省, so when both appear the name is cut at the first 市. The
            // check pos > 0 skips a cut that would leave an empty string. Example: 北京市 has 市 at
            // index 2, giving 北京; 河北省 has no 市 and has 省 at index 2, giving 河北.
            int pos = province.indexOf("市");
            if(pos>0)
                return province.substring(0,pos);
            else{
                pos = province.indexOf("省");
                if(pos>0)
                    return province.substring(0,pos);
            }
        }
        // A name with neither suffix, or with the suffix only at index 0, comes back unchanged.
        return province;
    }

    /**
     * 接收刷题进度事件，更新对应科目的已做题数。
     */
    public void onEventMainThread(ClassifiedEvent event) {
        // With greenrobot EventBus, a method named onEventMainThread is delivered on the UI
        // thread, which is why the adapter can be updated directly at the end.
        String subjectName = null;
        if(event.subject== SubjectType.MATHEMATICS){
            // Mathematics is the only subject whose course name puts the classify name before the
            // subject name, so the count reaches only the mathematics course of that classify.
            // Every other subject matches on the subject name alone.
            subjectName = (new StringBuilder()).append(event.classify.getName()).append(event.subject.getName()).toString();
        }else{
            subjectName = event.subject.getName();
        }
        // An event whose name resolves to empty is ignored before any count changes.
        if(TextUtils.isEmpty(subjectName)) return;
        // Both caches are updated, so the counts are already right after a mode switch that is
        // served from cache.
        if (wenkeData != null) {
            for (ExamCourse item : wenkeData.examList) {
                if (subjectName.equals(item.courseName)) {
                    // Adds the event count and caps the result at totalCount. Example:
                    // matchedCount 8, count 5 and totalCount 10 give 13, which is at least 10, so
                    // 10 is stored.
                    item.matchedCount = item.matchedCount + event.count >= item.totalCount? item.totalCount: item.matchedCount + event.count;
                }
            }
        }
        if (likeData != null) {
            for (ExamCourse item : likeData.examList) {
                if (subjectName.equals(item.courseName)) {
                    item.matchedCount = item.matchedCount + event.count >= item.totalCount? item.totalCount: item.matchedCount + event.count;
                }
            }
        }
        //刷新adapter
        LibraryShuatiEntity data;
        // The adapter then receives the cache for classifyMode; any value other than 1 selects
        // likeData.
        if (classifyMode == 1) {
            data = wenkeData;
        } else {
            data = likeData;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup is dismissed and released before teardown so that no shown window outlives the
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (provincePopup != null) {
            provincePopup.dismiss();
            provincePopup = null;
        }
        super.onDestroy();
        // Unregistering here matches the registration in setUp.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换省份时, 显示省份选择列表
     */
    protected void showProvincePopup() {
        // createProvinceView runs only when the popup is first built, so later openings reuse the
        // same radios and their checked state.
        if (provincePopup == null) {
            provincePopup = (new DropDownPopup.Builder(getActivity())).setContentView(createProvinceView())
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.SwitchWindow)
                    .setDismissListener(new PopupDismissListener(this))
                    .build();
        }
        // The mask is shown together with the popup. Dismissal is reported to the
        // PopupDismissListener built with this fragment.
        showMask();
        provincePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // A location lookup starts each time the popup opens; its results go to locationListener.
        locationHelper.start();
    }

    /**
     * 创建省份选择框
     */
    protected View createProvinceView() {
        View provinceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_change_province_layer, null);
        // The radio list and the click listeners for the location radio and top image are set up
        // only while provinceRadios is empty, that is, on the first call.
        if (provinceRadios.size() <= 0) {
            // The location radio is kept out of provinceRadios, so its clicks reach onClick rather
            // than a ProvinceCheckListener.
            locationRadio = (RadioButton) provinceView.findViewById(R.id.rb_location);
            locationRadio.setOnClickListener(this);
            provinceView.findViewById(R.id.iv_province_top).setOnClickListener(this);
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_xinkebiao1));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_xinkebiao2));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_anhui));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_beijing));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_chongqing));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_fujian));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_gansu));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_guangdong));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_guangxi));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_guizhou));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_hainan));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_hebei));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_henan));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_heilongjiang));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_hubei));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_hunan));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_jilin));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_jiangsu));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_jiangxi));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_liaoning));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_neimeng));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_ningxia));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_qinghai));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_shandong));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_shannxi));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_shanxi));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_shanghai));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_sichuan));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_tianjin));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_xizang));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_xinjiang));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_yunnan));
            provinceRadios.add((RadioButton) provinceView.findViewById(R.id.rb_zhejiang));
        }
        // Preselects the radio for currentProvince on the view just inflated; each ProvinceType
        // case maps to one radio id.
        switch (currentProvince) {
            case XINKEBIAO1:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_xinkebiao1);
                break;
            case XINKEBIAO2:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_xinkebiao2);
                break;
            case ANHUI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_anhui);
                break;
            case BEIJING:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_beijing);
                break;
            case CHONGQING:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_chongqing);
                break;
            case FUJIAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_fujian);
                break;
            case GANSU:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_gansu);
                break;
            case GUANGDONG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_guangdong);
                break;
            case GUANGXI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_guangxi);
                break;
            case GUIZHOU:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_guizhou);
                break;
            case HAINAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_hainan);
                break;
            case HEBEI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_hebei);
                break;
            case HENAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_henan);
                break;
            case HEILONGJIANG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_heilongjiang);
                break;
            case HUBEI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_hubei);
                break;
            case HUNAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_hunan);
                break;
            case JILIN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_jilin);
                break;
            case JIANGSU:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_jiangsu);
                break;
            case JIANGXI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_jiangxi);
                break;
            case LIAONING:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_liaoning);
                break;
            case NEIMENGGU:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_neimeng);
                break;
            case NINGXIA:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_ningxia);
                break;
            case QINGHAI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_qinghai);
                break;
            case SHANDONG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_shandong);
                break;
            case SHANXI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_shanxi);
                break;
            case SHANNXI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_shannxi);
                break;
            case SHANGHAI:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_shanghai);
                break;
            case SICHUAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_sichuan);
                break;
            case TIANJIN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_tianjin);
                break;
            case XIZANG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_xizang);
                break;
            case XINJIANG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_xinjiang);
                break;
            case YUNNAN:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_yunnan);
                break;
            case ZHEJIANG:
                checkedProvinceRadio = (RadioButton) provinceView.findViewById(R.id.rb_zhejiang);
                break;

        }
        checkedProvinceRadio.setChecked(true);
        // Each radio in the list gets its own ProvinceCheckListener built with this fragment, so
        // any check change reaches the fragment.
        for (int i = 0; i < provinceRadios.size(); i++) {
            provinceRadios.get(i).setOnCheckedChangeListener(new ProvinceCheckListener(this));
        }
        // The close button uses ConfirmClickListener. By contrast, the top image's clicks go to
        // onClick, which only dismisses the popup.
        View closeButton = provinceView.findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(new ConfirmClickListener(this));
        return provinceView;
    }

    /**
     * Routes a list tap by item.viewType. data is cast to the model type each case expects, so the
     * adapter must pass the matching object for each view type.
     */
    @Override
    public void onItemClick(LibraryAdapter.ListItem item, Object data) {
        GradeType gradeType = null;
        switch (item.viewType) {
            case LibraryAdapter.ListItem.TYPE_LIANXI_ITEM:
                // The stat event is sent before the course name is checked, so it is recorded even
                // when no activity opens.
                StatisticsUtils.onEvent("tab_shuati_zhineng_shuati",
                        getString(R.string.stat_shuati_zhineng), NLogConstants.param3133);
                ExamCourse entity = (ExamCourse) data;
                Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                ClassifyType classifyType = null;
                SubjectType subjectType = null;
                // Only these ten course names map to a classify and subject, each with grade GAO3.
                // Example: 物理 gives LIKE, PHYSICS and GAO3; any other name leaves all three null.
                if ("理科数学".equals(entity.courseName)) {
                    classifyType = ClassifyType.LIKE;
                    subjectType = SubjectType.MATHEMATICS;
                    gradeType = GradeType.GAO3;
                }
                else if ("文科数学".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.MATHEMATICS;
                    gradeType = GradeType.GAO3;
                }
                else if ("物理".equals(entity.courseName)) {
                    classifyType = ClassifyType.LIKE;
                    subjectType = SubjectType.PHYSICS;
                    gradeType = GradeType.GAO3;
                }
                else if ("化学".equals(entity.courseName)) {
                    classifyType = ClassifyType.LIKE;
                    subjectType = SubjectType.CHEMISTRY;
                    gradeType = GradeType.GAO3;
                }
                else if ("生物".equals(entity.courseName)) {
                    classifyType = ClassifyType.LIKE;
                    subjectType = SubjectType.BIOLOGY;
                    gradeType = GradeType.GAO3;
                }
                else if ("英语".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.ENGLISH;
                    gradeType = GradeType.GAO3;
                }
                else if ("语文".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.CHINESE;
                    gradeType = GradeType.GAO3;
                }
                else if ("政治".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.POLITICS;
                    gradeType = GradeType.GAO3;
                }
                else if ("历史".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.HISTORY;
                    gradeType = GradeType.GAO3;
                }
                else if ("地理".equals(entity.courseName)) {
                    classifyType = ClassifyType.WENKE;
                    subjectType = SubjectType.GEOGRAPHY;
                    gradeType = GradeType.GAO3;
                }
                // An unknown course name ends the tap here without opening an activity.
                if (classifyType == null || subjectType == null || gradeType == null) return;

                // Sends the course total and the ids of the three resolved types; sourseTabPage 40
                // is the same value that every detail branch here passes.
                bundle.putInt("total", entity.totalCount);
                bundle.putInt("classify_type", classifyType.getId());
                bundle.putInt("subject_type", subjectType.getId());
                bundle.putInt("grade_type", gradeType.getId());
                bundle.putInt("sourseTabPage", 40);

                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case LibraryAdapter.ListItem.TYPE_LOCATION_HEADER: //切换地区
                StatService.onEvent(getActivity(), "tab_shuati_change_location",
                        getString(R.string.stat_shuati_change_location));
                showProvincePopup();
                break;

            case LibraryAdapter.ListItem.TYPE_FALLIBLE_ITEM: //错题
                StatisticsUtils.onEvent("tab_shuati_yicuo",
                        getString(R.string.stat_shuati_yicuo), NLogConstants.param3133);
                // A null model only logs. A missing or empty questionIds array also shows the
                // not-exist toast.
                FallibleCourse fallibleEntity = (FallibleCourse) data;
                if (fallibleEntity == null) {
                    Logger2.log(TAG, "onItemClick,  fallibleEntity is null, return");
                    return;
                }
                if (fallibleEntity.questionIds == null || fallibleEntity.questionIds.length == 0) {
                    Logger2.log(TAG, "onItemClick,fallibleEntity.mIds is null, return");
                    showToast(getString(R.string.paper_not_exist));
                    return;
                }
                // from 9 opens the detail screen with the explicit question id list and the
                // overall wrong-question total.
                intent = new Intent(getActivity(), KaotiDetailActivity.class);
                intent.putExtra("from", 9);
                intent.putExtra("kaotiIds", fallibleEntity.questionIds);
                intent.putExtra("sourseTabPage", 40);
                intent.putExtra("yicuo_total", fallibleEntity.allQuestionTotal);
                startActivity(intent);
                break;

            case LibraryAdapter.ListItem.TYPE_ZHENTI_ITEM: //往年真题
                StatisticsUtils.onEvent("tab_shuati_zhenti",
                        getString(R.string.stat_shuati_zhenti), NLogConstants.param3133);
                ZhentiEntity zhentiEntity = (ZhentiEntity) data;
                if (zhentiEntity == null) {
                    Logger2.log(TAG, "onItemClick,zhentiEntity is null, return");
                    return;
                }
                if (TextUtils.isEmpty(zhentiEntity.url)) {
                    Logger2.log(TAG, "onItemClick, zhentiEntity.url is empty, return");
                    showToast(getString(R.string.paper_not_exist));
                    return;
                }
                // from 8 passes the paper URL instead of question ids.
                intent = new Intent(getActivity(), KaotiDetailActivity.class);
                intent.putExtra("from", 8);
                intent.putExtra("paper_url", zhentiEntity.url);
                intent.putExtra("sourseTabPage", 40);
                startActivity(intent);
                break;
            case LibraryAdapter.ListItem.TYPE_YUCE_ITEM: //预测试卷
                StatisticsUtils.onEvent("tab_shuati_yuce", getString(R.string.stat_shuati_yuce),
                        NLogConstants.param3133);
                // Predicted papers open PaperDetailActivity instead. regionId is sent as a string
                // under eregionId, while the other fields keep their types.
                PaperHitRate paperEntity = (PaperHitRate) data;
                if (paperEntity == null) {
                    Logger2.log(TAG, "onItemClick, paperEnity is null, return");
                    return;
                }
                intent = new Intent(getActivity(), PaperDetailActivity.class);
                intent.putExtra("courseid", paperEntity.courseId);
                intent.putExtra("eregionId", String.valueOf(paperEntity.regionId));
                intent.putExtra("course", paperEntity.course);
                intent.putExtra("hitRate", paperEntity.hitRate);
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求当前省份的数据
     */
    final void requestData() {
        // Unlike loadData, this also sends the province code and new-curriculum flag, so both must
        // be set through resolveProvinceId first. ProvinceDataCallback receives the result.
        presenter.loadProvincePapers(provinceCode, classifyMode, isNewCurriculum, new ProvinceDataCallback(this));
    }

    final void onPrepareLoad() {


    }


    /**
     * When useCachedData finds data for the current mode, it is shown with no request; otherwise
     * the loading view appears and loadData runs. Example: switching to mode 2 with likeData
     * already loaded skips the network.
     */
    final void refreshData() {
        if (useCachedData()) {
            adapter.setData(currentData);
            hideLoading();
            hideEmpty();
        } else {
            showLoading();
            loadData();
        }
    }

    /**
     * Requests data for classifyMode alone; CourseDataCallback, built with this fragment, receives
     * the result.
     */
    public void loadData() {
        presenter.loadWlPapers(classifyMode, new CourseDataCallback(this));
    }

    /**
     * Returns true and points currentData at the cache when the current mode's cache is non-null.
     * Otherwise it returns false and leaves currentData alone, so modes other than 1 or 2 always
     * miss.
     */
    private boolean useCachedData() {
        boolean needRefresh;
        if (likeData != null && classifyMode == 2) {
            currentData = likeData;
            needRefresh = true;
        } else if (wenkeData != null && classifyMode == 1) {
            currentData = wenkeData;
            needRefresh = true;
        } else {
            needRefresh = false;
        }
        return needRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 创建翻转动画
     */
    final Animation createRotateAnimation(final View v, float start, float end,
                                          float centerX, float centerY, final int direction) {
        // Rotates about the given centre from start to end degrees over ANIMATION_DURATION, using
        // a depth of 10. FlipAnimationListener is handed the start angle and the animated view.
        Rotate3dAnimation rotateAnim = new Rotate3dAnimation(start, end, centerX, centerY, 10.0f, false);
        rotateAnim.setDuration(ANIMATION_DURATION);
        rotateAnim.setAnimationListener(new FlipAnimationListener(this, start, v));
        return rotateAnim;
    }

    /**
     * 创建属性动画
     */
    private ObjectAnimator createAlphaAnimator(View target, float start, float end) {
        // Animates the view's alpha property by name through reflection, which works for any View.
        return ObjectAnimator.ofFloat(target, "alpha", start, end);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_location://重新开始定位
                // Until a located province exists, this only restarts location: it sets the start
                // text on the radio and starts a fresh LocationManager.
                if (locatedProvince == null) {
                    locationRadio.setText(EducationApplication.getResString(R.string.shuati_start_location));
                    locationHelper = new LocationManager(locationListener);
                    locationHelper.start();
                } else {
                    // With a located province, the location radio becomes the checked one, the old
                    // province radio is unchecked, the popup closes, and data for the located
                    // province is requested. currentProvince is not changed here.
                    locationRadio.setChecked(true);
                    if (checkedProvinceRadio != null) {
                        checkedProvinceRadio.setChecked(false);
                    }
                    if (provincePopup != null) {
                        provincePopup.dismiss();
                    }
                    // resolveProvinceId also clears the other mode's cache, so the next mode
                    // switch has to reload.
                    provinceCode = String.valueOf(resolveProvinceId(locatedProvince.getId()));
                    showLoading();
                    requestData();
                }
                break;
            case R.id.tv_shuati_titlebar:
            case R.id.ic_shuati_titlebar:
                //切换类型
                if (classifyMode == 2) {
                    classifyMode = 1; //设置为文科
                } else {
                    classifyMode = 2; //设置为理科
                }
                // A tap during a running animation still flips classifyMode above, but it starts
                // no new animation and sends no stats.
                if (animatorSet == null || !animatorSet.isRunning()) {

                    animatorSet = new AnimatorSet();

                    // The flip turns the title 180 degrees about its centre over 500 ms. Meanwhile
                    // the alpha set fades the title out over 500 ms and back in over the next 500
                    // ms.
                    Animation flipAnim = createRotateAnimation(titleText,
                            0.0f, 180.0f,
                            titleText.getWidth() / 2.0f, titleText.getHeight() / 2.0f, 1);
                    titleText.startAnimation(flipAnim);

                    ObjectAnimator fadeOut = createAlphaAnimator(titleText, 1.0f, 0.0f);
                    fadeOut.setDuration(ANIMATION_DURATION);
                    ObjectAnimator fadeIn = createAlphaAnimator(titleText, 0.0f, 1.0f);
                    fadeIn.setDuration(ANIMATION_DURATION);

                    animatorSet.play(fadeOut);
                    // after(fadeOut) makes the fade-in start when the fade-out ends, so the two
                    // never drive alpha at the same time.
                    animatorSet.play(fadeIn).after(fadeOut);
                    animatorSet.start();
                    //统计:理科和文科切换
                    StatService.onEvent(getActivity(), "shuatiLibWenLiChangePv", classifyMode + "");
                    StatisticsManager.getInstance().sendEvent(
                            "shuati_lib_wenli_change_pv", "act_id", NLogConstants.param3056,
                            "shuati_common_param", classifyMode + "");
                }
                break;
            case R.id.iv_province_top://关闭省份框
                if (null != provincePopup) {
                    provincePopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The enter animation is started on the mask and the mask is then made visible, so it animates
     * in as it appears.
     */
    public void showMask() {
        Animation animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.switch_window_in);
        fullMask.startAnimation(animIn);
        fullMask.setVisibility(View.VISIBLE);//显示阴影
    }

    /**
     * Counterpart of showMask: starts the exit animation and sets the mask to GONE.
     */
    public void hideMask() {
        Animation animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.switch_window_out);
        fullMask.startAnimation(animOut);
        fullMask.setVisibility(View.GONE);//隐藏阴影
    }

    protected void showLoading() {//展现Loading界面
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {//隐藏Loading界面
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The empty view's click listener, a ReloadClickListener set in initStubViews, stays attached
     * while it is shown.
     */
    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Field initialisers run before any lifecycle method, so this is set before setUp creates
     * the LocationManager.
     */
    private BDLocationListener locationListener = new LocationReceiver(this);

}
