/*
 * Hosts a screen with a province selector in its title area, a tab indicator bound to a pager of
 * child fragments, and a content layout that slides when the host's tab bar hides or shows. The
 * province is read from storage in initViews and shown in the title. Each change goes through
 * setProvince, which saves it and passes its id to every child fragment through
 * IProvinceChangedListener. The selector is a popup of radio buttons plus a location entry that
 * uses LocationManager with a PaperLocationReceiver. Further setup follows a MSG_INIT message
 * handled by a PaperMessageHandler.
 */
package com.baidu.k12edu.main.paper;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.paper.listener.TabShowOrHideListener;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.ScreenUtils;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.FixedViewPager;
import com.baidu.k12edu.widget.NewTopTabIndicator;
import com.baidu.location.BDLocationListener;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

public class MainPaperFragment extends EducationFragment
        implements View.OnClickListener, TabShowOrHideListener {

    /**
     * Only the initial capacity of fragments; the list itself can hold more or fewer entries.
     */
    private static final int TAB_COUNT = 3;
    public static final int MSG_INIT = 1;
    private View areaView;
    private TextView areaText;
    NewTopTabIndicator tabIndicator;
    FixedViewPager contentPager;
    /**
     * setProvince casts every entry to IProvinceChangedListener, so anything added here must
     * implement it.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>(TAB_COUNT);
    ImageView areaArrow;
    protected ProvinceType currentProvince;
    /**
     * Null means no location result yet; onClick then starts a lookup instead of applying a
     * province.
     */
    protected ProvinceType locatedProvince;
    /**
     * Filled once, on the first createPopupView call; the size check there stops later calls from
     * adding the same radios again.
     */
    private Vector<RadioButton> provinceRadios = new Vector<RadioButton>();
    protected DropDownPopup popupWindow;
    RadioButton locationRadio;
    /**
     * Radio for currentProvince as picked in createPopupView; it is unchecked when the location
     * radio is chosen, so only one of the two shows as checked.
     */
    RadioButton checkedRadio;
    private LinearLayout contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_paper;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        areaView = findView(R.id.ll_area);
        contentLayout = (LinearLayout) findView(R.id.ll_content_root);
        areaView.setOnClickListener(this);
        areaText = (TextView) findView(R.id.tv_area);
        areaArrow = (ImageView) findView(R.id.iv_area_arrow);
        // The province must be read before the title text is set, since the title shows its name.
        currentProvince = getSavedProvince();
        areaText.setText(currentProvince.getName());
        tabIndicator = (NewTopTabIndicator) findView(R.id.ntti_tab);
        contentPager = (FixedViewPager) findView(R.id.vp_content);
        String[] tabTitle = getResources().getStringArray(R.array.paper_main_tab);
        tabIndicator.setupWithColorRes(contentPager, tabTitle, R.color.color_ff4bacee,
                R.color.color_ff828386);

        tabIndicator.setCursorWidth(1.2f);
        tabIndicator.setCursorHeight(1.5f);
        tabIndicator.setDivider(R.color.color_ffdddddd, true);
        // The rest of the setup runs when the handler processes MSG_INIT from the message queue,
        // after initViews has returned.
        handler.sendEmptyMessage(MSG_INIT);

    }

    /**
     * Created in onClick when the location radio is tapped while no province has been located yet.
     */
    LocationManager locator;
    /**
     * Receives location callbacks for lookups started through locator; it is constructed with this
     * fragment.
     */
    BDLocationListener locationListener = new PaperLocationReceiver(
            MainPaperFragment.this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the province popup and turns the arrow with the clockwise rotation.
            case R.id.ll_area: // 地区选择
                showProvincePopup();
                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_180_degrees_clockwise);
                areaArrow.startAnimation(animation); // 开始动画
                break;

            // The reverse rotation runs before either branch below, so the arrow turns back even
            // when only a lookup is started.
            case R.id.rb_location:
                // 开始动画
                Animation reverseAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_180_degrees_autoclockwise);
                areaArrow.startAnimation(reverseAnimation);
                // 去定位
                if (locatedProvince == null) {
                    locationRadio.setText(
                            EducationApplication.getResString(R.string.shuati_start_location));
                    locator = new LocationManager(locationListener);
                    locator.start();
                    return;
                }
                // Checks the location radio and clears the previously checked province radio, so
                // only one appears selected.
                locationRadio.setChecked(true);
                if (checkedRadio != null) {
                    checkedRadio.setChecked(false);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The located province becomes current and is saved and sent to the child
                // fragments by setProvince.
                currentProvince = locatedProvince;
                setProvince(currentProvince);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the id saved under "cur_province", using the BEIJING id when nothing is stored, and
     * turns it back into a ProvinceType.
     */
    private ProvinceType getSavedProvince() {
        int provinceId = StorageFactory.getStorage()
                .getInt("cur_province", ProvinceType.BEIJING.getId());
        // 新课标卷映射为对应省份
        if (provinceId == ProvinceType.XINKEBIAO1.getId()) {
            provinceId = ProvinceType.HEBEI.getId();
        } else if (provinceId == ProvinceType.XINKEBIAO2.getId()) {
            provinceId = ProvinceType.GUIZHOU.getId();
        }
        return ProvinceType.getTypeById(provinceId);
    }

    /**
     * Saves the province id first, then updates the title and walks the child fragments. Only the
     * page at the pager's current item calls reloadData; the rest just receive the id through
     * setProvinceId. For example, with three children and page 1 showing, child 1 reloads while
     * children 0 and 2 only store the id.
     */
    void setProvince(ProvinceType province) {
        StorageFactory.getStorage().putInt("cur_province", province.getId());
        areaText.setText(province.getName());
        for (int i = 0; i < fragments.size(); i++) {
            IProvinceChangedListener provinceChangeListener = (IProvinceChangedListener) fragments
                    .get(i);
            if (i == contentPager.getCurrentItem()) {
                provinceChangeListener.reloadData(keepProvinceId(province.getId()));
            } else {
                provinceChangeListener.setProvinceId(keepProvinceId(province.getId()));
            }
        }

    }

    /**
     * Builds the popup only while popupWindow is null and reuses it afterwards. Its dismiss
     * listener is given this fragment.
     */
    protected void showProvincePopup() {
        if (popupWindow == null) {
            popupWindow = new DropDownPopup.Builder(getActivity())
                    .setContentView(createPopupView())
                    .setSize(-2, -2)
                    .setAnimationStyle(R.style.SwitchWindow)
                    .setDismissListener(new PopupDismissListener(this))
                    .build();
        }
        // The activity's full mask is shown before the popup appears, centered over the window's
        // decor view.
        hideActivityTabBar();
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        locator.start();
    }

    protected View createPopupView() {
        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_change_province_layer, null);
        // Radio references are gathered only on the first inflation. The location radio and the
        // top image both use this fragment's onClick.
        if (provinceRadios.size() <= 0) {
            locationRadio = (RadioButton) contentView.findViewById(R.id.rb_location);
            locationRadio.setOnClickListener(this);
            contentView.findViewById(R.id.iv_province_top).setOnClickListener(this);
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_anhui));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_beijing));
            provinceRadios.add(
                    (RadioButton) contentView.findViewById(R.id.rb_chongqing));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_fujian));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_gansu));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_guangdong));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_guangxi));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_guizhou));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_hainan));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_hebei));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_henan));
            provinceRadios.add(
                    (RadioButton) contentView.findViewById(R.id.rb_heilongjiang));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_hubei));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_hunan));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_jilin));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_jiangsu));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_jiangxi));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_liaoning));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_neimeng));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_ningxia));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_qinghai));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_shandong));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_shannxi));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_shanxi));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_shanghai));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_sichuan));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_tianjin));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_xizang));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_xinjiang));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_yunnan));
            provinceRadios.add((RadioButton) contentView.findViewById(R.id.rb_zhejiang));
        }
        // Picks the radio matching currentProvince in this inflated view. XINKEBIAO1 marks the
        // hebei radio and XINKEBIAO2 the guangdong radio.
        switch (currentProvince) {
            case ANHUI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_anhui);
                break;
            case BEIJING:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_beijing);
                break;
            case CHONGQING:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_chongqing);
                break;
            case FUJIAN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_fujian);
                break;
            case GANSU:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_gansu);
                break;
            case GUANGDONG:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_guangdong);
                break;
            case GUANGXI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_guangxi);
                break;
            case GUIZHOU:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_guizhou);
                break;
            case HAINAN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_hainan);
                break;
            case HEBEI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_hebei);
                break;
            case HENAN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_henan);
                break;
            case HEILONGJIANG:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_heilongjiang);
                break;
            case HUBEI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_hubei);
                break;
            case HUNAN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_hunan);
                break;
            case JILIN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_jilin);
                break;
            case JIANGSU:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_jiangsu);
                break;
            case JIANGXI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_jiangxi);
                break;
            case LIAONING:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_liaoning);
                break;
            case NEIMENGGU:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_neimeng);
                break;
            case NINGXIA:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_ningxia);
                break;
            case QINGHAI:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_qinghai);
                break;
            case SHANDONG:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_shandong);
                break;
            case SHANXI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_shanxi);
                break;
            case SHANNXI:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_shannxi);
                break;
            case SHANGHAI:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_shanghai);
                break;
            case SICHUAN:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_sichuan);
                break;
            case TIANJIN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_tianjin);
                break;
            case XIZANG:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_xizang);
                break;
            case XINJIANG:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_xinjiang);
                break;
            case YUNNAN:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_yunnan);
                break;
            case ZHEJIANG:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_zhejiang);
                break;
            case XINKEBIAO1:
                checkedRadio = (RadioButton) contentView.findViewById(R.id.rb_hebei);
                break;
            case XINKEBIAO2:
                checkedRadio = (RadioButton) contentView
                        .findViewById(R.id.rb_guangdong);
                break;
        }
        // Guarded because checkedRadio stays null if no case above has run since the fragment was
        // created.
        if (checkedRadio != null) {
            checkedRadio.setChecked(true);
        }
        // Each call gives every collected radio a fresh ProvinceRadioListener bound to this
        // fragment.
        for (int i = 0; i < provinceRadios.size(); i++) {
            provinceRadios.get(i).setOnCheckedChangeListener(
                    new ProvinceRadioListener(this));
        }
        // The close image gets a PaperClickListener rather than this fragment's onClick.
        contentView.findViewById(R.id.iv_close_btn)
                .setOnClickListener(new PaperClickListener(this));
        return contentView;
    }

    /**
     * Asks the host to show its full mask, but only when the host is a MainActivity; other
     * activities are left alone.
     */
    public void hideActivityTabBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showFullMask();
        }
    }

    /**
     * Counterpart of hideActivityTabBar: hides MainActivity's full mask, again only for that host
     * type.
     */
    public void showActivityTabBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideFullMask();
        }
    }

    /**
     * 标准化省份的名称 比如北京市转成北京，山东省转成山东
     */
    String normalizeProvinceName(String province) {
        // Some regions are matched by substring first; for example, 内蒙古自治区 becomes 内蒙古. Otherwise
        // the text is cut before the first 市, or failing that before the first 省. 北京市 has 市 at
        // index 2 and yields 北京, and 山东省 yields 山东. A 市 or 省 at index 0 is not cut, since position
        // must be above 0. Null or empty input returns null.
        String result = null;
        if (TextUtils.isEmpty(province)) {
            result = null;
        } else if (province.indexOf("新疆") >= 0) {
            result = "新疆";
        } else if (province.indexOf("广西") >= 0) {
            result = "广西";
        } else if (province.indexOf("内蒙") >= 0) {
            result = "内蒙古";
        } else if (province.indexOf("宁夏") >= 0) {
            result = "宁夏";
        } else if (province.indexOf("香港") >= 0) {
            result = "香港";
        } else if (province.indexOf("澳门") >= 0) {
            result = "澳门";
        } else {
            int position = province.indexOf("市");
            if (position > 0) {
                result = province.substring(0, position);
            } else if ((position = province.indexOf("省")) > 0) {
                result = province.substring(0, position);
            } else {
                result = province;
            }
        }
        return result;
    }

    /**
     * Processes the MSG_INIT sent at the end of initViews; it is constructed with this fragment.
     */
    Handler handler = new PaperMessageHandler(this);

    /**
     * Returns the id unchanged; setProvince passes every id for the child fragments through it.
     */
    final int keepProvinceId(int provinceId) {
        return provinceId;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After the normal detach, the support Fragment's private mChildFragmentManager field is
        // set to null through reflection. If the field is missing or cannot be written, the error
        // is rethrown unchecked and detaching fails.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onTabShow() {
        // Tab bar shown: the content slides back to translationY 0.
        animateContentTranslation(true);
    }

    @Override
    public void onTabHide() {
        // Tab bar hidden: the content slides up by 40dp.
        animateContentTranslation(false);
    }

    private ObjectAnimator slideAnimator;

    /**
     * A running slide is cancelled first, so two animators never drive translationY at once. Each
     * new one starts from the current offset, so reversing mid-way continues from where the
     * content is. The hide target is minus 40dp in pixels, for example -80 px at a density of 2.
     */
    void animateContentTranslation(boolean isShow) {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        if (isShow) {
            slideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY"
                    , contentLayout.getTranslationY(), 0);
        } else {
            float translationY = -ScreenUtils.dipToPx(getActivity(), 40.0f);
            slideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY",
                    contentLayout.getTranslationY(), translationY);
        }
        slideAnimator.start();
    }

}
