/*
 * Shows the 刷题 home screen: a list of courses with their fuben entries, a header with rank, tip,
 * wealth text and avatar, and a top entry and a footer that both open the library. initViews
 * builds the list and calls loadData(false), which asks ShuatiLoader for cached data and then for
 * the latest data, passing callbacks that hold this fragment. Later resumes and refresh() reload
 * quietly. The static helpers parseShuatiInfo, bindShuatiInfo, onLoadSuccess and onLoadFailed work
 * on a fragment reference. The binding ones check isViewAvailable() first, so a late result on a
 * gone view is dropped.
 */
package com.baidu.k12edu.main.shuati;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.commonx.util.DensityUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.main.shuati.adapter.ShuatiAdapter;
import com.baidu.k12edu.main.shuati.loader.ShuatiLoader;
import com.baidu.k12edu.main.shuati.model.ShuatiCourse;
import com.baidu.k12edu.main.shuati.model.ShuatiFuben;
import com.baidu.k12edu.main.shuati.model.ShuatiInfo;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.library.LibraryActivity;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刷题
 */
public class ShuatiFragment extends EducationFragment implements View.OnClickListener {

    /**
     * Serves both requests in loadData: loadCache for stored data and loadLatest for a fresh
     * fetch.
     */
    private ShuatiLoader presenter = new ShuatiLoader();
    /**
     * Read on every bind to choose between the user's own rank and avatar and the first place's.
     */
    PersonalManager loginHelper = new PersonalManager();
    /**
     * Holds the course list. bindShuatiInfo replaces its data only while it is null or empty;
     * after that it edits the held ShuatiFuben objects in place.
     */
    ShuatiAdapter adapter;

    /**
     * Header views, filled by bindShuatiInfo.
     */
    TextView rankTitle;
    TextView tipText;
    ImageView avatarView;
    TextView rankText;
    TextView wealthText;

    private View rankEntry;
    /**
     * Full-screen loading frame, shown only on non-refresh loads and hidden again by onLoadSuccess
     * or onLoadFailed.
     */
    private View loadingView;
    /**
     * Shown by onLoadFailed; tapping it runs loadData(false).
     */
    View retryView;
    private ListView listView;

    private View libraryEntry;
    /**
     * Lets onResume skip its first call, since initViews starts the initial load itself.
     */
    private boolean firstResume = true;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_shuati;
    }

    /**
     * Wires the retry frame and the top library entry to onClick, builds the list, then starts the
     * first load with the loading frame shown.
     */
    @Override
    protected final void initViews(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading_frame);
        retryView = findViewById(R.id.retry_frame);
        retryView.setOnClickListener(this);

        libraryEntry = findViewById(R.id.shuati_library_entry);
        libraryEntry.setOnClickListener(this);

        initListView();

        loadData(false);
    }

    /**
     * Inflates header and footer without a parent. It adds them before setAdapter, which older
     * ListView versions require. The header then takes list position 0, ahead of the adapter's
     * rows.
     */
    private void initListView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.shuati_list_header, null);

        rankEntry = header.findViewById(R.id.shuati_current_rank);
        rankEntry.setOnClickListener(this);
        rankTitle = (TextView) header.findViewById(R.id.shuati_current_rank_title);
        tipText = (TextView) header.findViewById(R.id.shuati_current_rank_tip);
        rankText = (TextView) header.findViewById(R.id.shuati_rank_num);
        avatarView = (ImageView) header.findViewById(R.id.shuati_rank_avatar);
        avatarView = (ImageView) header.findViewById(R.id.shuati_rank_avatar);
        wealthText = (TextView) header.findViewById(R.id.shuati_wealth_val);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.shuati_list_footer, null);
        View footerCotainner = footer.findViewById(R.id.less_btn_container);
        footerCotainner.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.shuati_content_list);
        listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        listView.addHeaderView(header);
        listView.addFooterView(footer);

        adapter = new ShuatiAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次onResume不刷新
        if (firstResume) {
            firstResume = false;
            return;
        }

        // 非首次进入，刷新数据，刷新时不显示loading
        loadData(true);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    final void hideRetryView() {
        retryView.setVisibility(View.GONE);
    }

    /**
     * Public reload that behaves like a resumed load: no loading frame, and the retry frame is
     * left as it is.
     */
    public final void refresh() {
        loadData(true);
    }

    /**
     * Always asks for the cache before the latest data, each call with a new callback. isRefresh
     * goes only to the latest-data callback. The loading frame is shown and the retry frame hidden
     * only on a non-refresh load while the view is available.
     */
    private void loadData(final boolean isRefresh) {
        presenter.loadCache(new ShuatiCacheCallback(this));

        // 刷新时不显示loading
        if (!isRefresh && isViewAvailable()) {
            loadingView.setVisibility(View.VISIBLE);
            hideRetryView();
        }

        presenter.loadLatest(new ShuatiLoadCallback(this, isRefresh));
    }

    /**
     * Four ids are handled; any other id is ignored. Both library targets open the same screen but
     * log their own event name and act_id, so top and bottom clicks are counted apart.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_frame:
                loadData(false);
                break;
            case R.id.shuati_current_rank :
                Intent intent = new Intent(getActivity(), ShuatiRankActivity.class);
                // The rank screen gets course id 100 and an empty course name. The stat label
                // joins the same two with a hyphen, giving 100-.
                intent.putExtra("course_id", 100);
                intent.putExtra("course_name", "");
                startActivity(intent);

                String id = 100 + "-" + "";
                StatService.onEvent(getActivity(), "shuatiRankPv", id);
                NLogger.getInstance().log("shuati_rank_pv",
                    "act_id", Integer.valueOf(3054),
                    "shuati_common_param", id);
                break;
            case R.id.shuati_library_entry :
                openLibrary();
                StatService.onEvent(getActivity(), "shuatiGoLibTopPv", "刷题题库顶部的PV");
                NLogger.getInstance().log("shuati_lib_pv", "act_id", Integer.valueOf(3055));
                break;
            case R.id.less_btn_container :
                openLibrary();
                StatService.onEvent(getActivity(), "shuatiGoLibBottomPv", "刷题题库底部的PV");
                NLogger.getInstance().log("shuati_lib_pv", "act_id", Integer.valueOf(3057));
                break;

            default :
                break;
        }
    }

    private void openLibrary() {
        Intent intent = new Intent(getActivity(), LibraryActivity.class);
        startActivity(intent);
    }

    /**
     * Converts 46 dp to pixels for the current density, e.g. 138 px at density 3.0, and loads a
     * square of that size. The launcher icon is passed for both drawable arguments.
     */
    static void loadAvatar(String url, ImageView v) {
        int dst = DensityUtil.dip2px(EducationApplication.getInstance(), 46.0F);
        ImageLoadHelper.getInstance().loadImage(url, v,
            dst, dst, R.drawable.ic_launcher, R.drawable.ic_launcher);
    }

    /**
     * Requires data, top_one, the course array and every course's fuben array to be present, since
     * these are dereferenced directly. Missing scalar keys fall back to the opt defaults: 0 for
     * ints and longs, an empty string for strings. Courses and fubens keep their JSON order.
     */
    static ShuatiInfo parseShuatiInfo(JSONObject object) {
        ShuatiInfo info = new ShuatiInfo();
        JSONObject data = object.optJSONObject("data");
        info.myTop = data.optInt("my_top");
        info.topTip = data.optString("top_tip");
        info.wealthTip = data.optString("wealth_tip");
        info.topOneUrl = data.optJSONObject("top_one").optString("url");
        JSONArray courseArray = data.optJSONArray("course");
        info.courses = new ArrayList<>(courseArray.length());
        for (int i = 0; i < courseArray.length(); i++) {
            ShuatiCourse course = new ShuatiCourse();
            JSONObject courseObject = courseArray.optJSONObject(i);
            course.id = courseObject.optInt("id");
            course.name = courseObject.optString("name");
            JSONArray fubenArray = courseObject.optJSONArray("fuben");
            course.fubens = new ArrayList<>(fubenArray.length());
            for (int j = 0; j < fubenArray.length(); j++) {
                ShuatiFuben fuben = new ShuatiFuben();
                JSONObject fubenObject = fubenArray.optJSONObject(j);
                fuben.id = fubenObject.optInt("id");
                fuben.name = fubenObject.optString("name");
                fuben.num = fubenObject.optInt("num");
                fuben.startTime = fubenObject.optLong("stime");
                fuben.endTime = fubenObject.optLong("etime");
                fuben.wealth = fubenObject.optString("wealth");
                fuben.status = fubenObject.optInt("status");
                fuben.commitStatus = fubenObject.optInt("commit_status");
                course.fubens.add(fuben);
            }
            info.courses.add(course);
        }
        return info;
    }

    /**
     * On the first bind with content, sets the tip and wealth texts and hands the course list to
     * the adapter. On later binds, only the start and end time, wealth, status and commit status
     * of fubens matched by id change. Names, num, the tip and wealth texts, and added or removed
     * courses stay as first bound. The avatar and rank follow login state on every bind.
     */
    static void bindShuatiInfo(ShuatiFragment fragment, ShuatiInfo info) {
        if (fragment.isViewAvailable() && info != null) {
            ArrayList<ShuatiCourse> oldCourses = fragment.adapter.getData();
            if (oldCourses != null && oldCourses.size() != 0) {
                // 列表已有数据时只更新各副本的状态
                ArrayList<ShuatiCourse> newCourses = info.courses;
                if (oldCourses != null && newCourses != null) {
                    // Nested scans match by id. For example, 5 old and 5 new courses take 25
                    // course comparisons. Each matched pair with 4 fubens on each side then takes
                    // 16 fuben comparisons.
                    for (ShuatiCourse oldCourse : oldCourses) {
                        for (ShuatiCourse newCourse : newCourses) {
                            if (oldCourse.id == newCourse.id) {
                                List<ShuatiFuben> oldFubens = oldCourse.fubens;
                                List<ShuatiFuben> newFubens = newCourse.fubens;
                                if (oldFubens != null && newFubens != null) {
                                    for (ShuatiFuben oldFuben : oldFubens) {
                                        for (ShuatiFuben newFuben : newFubens) {
                                            if (oldFuben.id == newFuben.id) {
                                                oldFuben.startTime = newFuben.startTime;
                                                oldFuben.endTime = newFuben.endTime;
                                                oldFuben.wealth = newFuben.wealth;
                                                oldFuben.status = newFuben.status;
                                                oldFuben.commitStatus = newFuben.commitStatus;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                fragment.tipText.setText(info.topTip);
                fragment.wealthText.setText(info.wealthTip);
                fragment.adapter.setData(info.courses);
            }
            // 头像的tag记录当前显示的是自己("mine")还是第一名("top1")
            String tag = null;
            // tag stays null unless a String tag is set, so neither "mine" nor "top1" matches on
            // the first bind and an avatar load always starts.
            if (fragment.avatarView.getTag() instanceof String) {
                tag = (String) fragment.avatarView.getTag();
            }
            // Logged in: the own portrait is fetched only when switching from another state, not
            // on every bind.
            if (fragment.loginHelper.isLogin()) {
                if (!"mine".equals(tag)) {
                    ImageView avatar = fragment.avatarView;
                    if (fragment.loginHelper.isLogin()) {
                        // The request sends the session's bduss, ptoken and stoken; the result
                        // goes to a PortraitCallback built with the fragment and the avatar view.
                        SapiAccount session = SapiAccountManager.getInstance().getSession();
                        SapiAccountManager.getInstance().getAccountService()
                                .getPortrait(new PortraitCallback(fragment, avatar), session.bduss, session.ptoken,
                                        session.stoken);
                    }
                }
                fragment.avatarView.setTag("mine");
                // -1 selects a fixed text resource. Any other value, including 0, is formatted
                // into the rank resource; e.g. myTop 12 fills it with 12.
                if (info.myTop == -1) {
                    fragment.rankText.setText(2131624826);
                } else {
                    fragment.rankText.setText(fragment.getString(2131624827, Integer.valueOf(info.myTop)));
                }
            } else {
                // Logged out: shows the first place's avatar from topOneUrl, reloading it only
                // when switching, and formats the rank resource with 1.
                if (!"top1".equals(tag)) {
                    loadAvatar(info.topOneUrl, fragment.avatarView);
                }
                fragment.avatarView.setTag("top1");
                fragment.rankText.setText(fragment.getString(2131624827, Integer.valueOf(1)));
            }
            // Needed because the in-place update path calls no adapter method.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides both frames only while the view is available; otherwise does nothing.
     */
    static void onLoadSuccess(ShuatiFragment fragment) {
        if (fragment.isViewAvailable()) {
            fragment.hideLoading();
            fragment.hideRetryView();
        }
    }

    /**
     * Hides the loading frame and shows the retry frame, so a tap can start loadData(false).
     */
    static void onLoadFailed(ShuatiFragment fragment) {
        if (fragment.isViewAvailable()) {
            fragment.hideLoading();
            fragment.retryView.setVisibility(View.VISIBLE);
        }
    }
}
