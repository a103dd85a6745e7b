/*
 * Shows the screen where the user picks a province, an exam year and a department type, restores
 * earlier picks from the account profile, and submits the three ids through GaokaoInfoManager. The
 * radios are not mutually exclusive on their own. Three listener classes keep one checked radio
 * per group by unchecking the radio held in provinceRadio, timeRadio or departmentRadio, then
 * storing the new one and writing the matching enum into province, time or department. A location
 * result arrives through GaokaoLocationListener, which can move the province choice onto a
 * separate location radio. The save button's state is derived only from the three radio fields.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.main.paper.DepartmentType;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.page.personal.gaokaoinfo.manager.GaokaoInfoManager;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.location.BDLocationListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.Vector;

public class GaokaoInfoEditActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Province sent on submit; set from the profile, by ProvinceCheckedListener, by a location
     * result, or by clicking the location radio once a province has been located.
     */
    protected ProvinceType province;

    /**
     * Account profile whose level ids seed the three choices in loadSavedChoices; fetched once in
     * initViews.
     */
    PersonalAssets userProfile;

    /**
     * Department sent on submit; DepartmentCheckedListener replaces it whenever a department radio
     * becomes checked.
     */
    DepartmentType department;

    /**
     * Exam year sent on submit; TimeCheckedListener replaces it whenever a time radio becomes
     * checked.
     */
    TimeType time;

    /**
     * Must be assigned before updateSubmitState first runs, which initViews ensures by finding it
     * before any setup call.
     */
    private Button saveButton;

    /**
     * Province resolved from a location result or from the stored user_location name; stays null
     * until GaokaoLocationListener sets it, and onClick uses null to decide whether to start
     * another lookup.
     */
    protected ProvinceType locatedProvince;

    /**
     * Currently checked province radio, which may be locationRadio itself; null means no province
     * is chosen and keeps the save button disabled.
     */
    RadioButton provinceRadio;
    /**
     * Holds the 31 regular province radios but not the location radio; each gets its own
     * ProvinceCheckedListener.
     */
    private Vector<RadioButton> provinceRadios = new Vector<RadioButton>();
    /**
     * Displays the located province name or a status text; in this class it is wired to onClick,
     * not to a checked-change listener.
     */
    RadioButton locationRadio;

    /**
     * Currently checked time radio; null keeps the save button disabled.
     */
    RadioButton timeRadio;
    private Vector<RadioButton> timeRadios = new Vector<RadioButton>();

    /**
     * Currently checked department radio; null keeps the save button disabled.
     */
    RadioButton departmentRadio;
    private Vector<RadioButton> departmentRadios = new Vector<RadioButton>();

    /**
     * Current location lookup; onClick replaces it on a retry, and GaokaoLocationListener stops
     * and releases it after the first result.
     */
    LocationManager locationHelper;
    private GaokaoInfoManager infoSubmitter;
    /**
     * Replaced in initViews by the stored first_loc_gaokao flag; while true,
     * GaokaoLocationListener may move the selection onto the location radio.
     */
    boolean firstLocation = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gaokao_info_edit;
    }

    @Override
    protected void initViews() {
        // The flag has to be loaded before the location lookup starts further down, because the
        // listener reads it when the result arrives.
        firstLocation = isFirstLocation();
        TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("填写信息");
        tvTitle.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_titlebar_back)).setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.gaokao_info_save);
        saveButton.setOnClickListener(this);

        userProfile = PersonalAssetsManager.getInstance().getAssets();
        // Must come before the three setup calls: each switches on department, province or time,
        // and a switch on a null enum throws NullPointerException.
        loadSavedChoices();
        setupProvinceRadios();
        // The lookup starts only after setupProvinceRadios has found locationRadio, which
        // GaokaoLocationListener writes to.
        locationHelper = new LocationManager(locationListener);
        locationHelper.start();
        setupDepartmentRadios();
        setupTimeRadios();
        // Runs after all three setups so the button reflects the restored radios.
        updateSubmitState();
        infoSubmitter = new GaokaoInfoManager();
    }

    /**
     * TimeType.getTypeById never returns null, because an unknown id such as 0 becomes _2017, so
     * time is always usable by setupTimeRadios.
     */
    private void loadSavedChoices() {
        // 加载缓存用户选择
        department = DepartmentType.getTypeById(userProfile.level.wl);
        province = ProvinceType.getTypeById(userProfile.level.provinceId);
        time = TimeType.getTypeById(userProfile.level.gkYear);
    }

    /**
     * Enables save only when all three groups have a checked radio; otherwise disables it and dims
     * it to 30% opacity. Called from initViews and from each checked-change listener after it
     * changes a radio field.
     */
    final void updateSubmitState() {
        if (provinceRadio == null || timeRadio == null || departmentRadio == null) {
            saveButton.setEnabled(false);
            saveButton.setAlpha(0.3f);
        } else {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1f);
        }
    }

    /**
     * Checks the radio matching the restored department before attaching listeners, so
     * DepartmentCheckedListener does not run for the restored choice. NOVALUE or any other
     * unmatched type leaves departmentRadio null, so saving waits until the user picks one.
     */
    private void setupDepartmentRadios() {
        // The vector is filled only while empty, so a repeated call does not add the same buttons
        // twice.
        if (departmentRadios.size() <= 0) {
            departmentRadios.add((RadioButton) findViewById(R.id.rb_like));
            departmentRadios.add((RadioButton) findViewById(R.id.rb_wenke));
            departmentRadios.add((RadioButton) findViewById(R.id.rb_wenke_like));
        }
        switch (department) {
            case LIKE:
                departmentRadio = ((RadioButton) findViewById(R.id.rb_like));
                break;
            case WENKE:
                departmentRadio = ((RadioButton) findViewById(R.id.rb_wenke));
                break;
            case ALL:
                departmentRadio = ((RadioButton) findViewById(R.id.rb_wenke_like));
                break;
            default:
                departmentRadio = null;
                break;
        }
        if (departmentRadio != null) {
            departmentRadio.setChecked(true);
        }
        for (int i = 0; i < departmentRadios.size(); i++) {
            RadioButton departmentRadio = departmentRadios.get(i);
            departmentRadio.setOnCheckedChangeListener(new DepartmentCheckedListener(this));
        }
    }

    /**
     * As with departments, the restored radio is checked before any TimeCheckedListener is
     * attached.
     */
    private void setupTimeRadios() {
        if (timeRadios.size() <= 0) {
            timeRadios.add((RadioButton) findViewById(R.id.rb_time_2017));
            timeRadios.add((RadioButton) findViewById(R.id.rb_time_2018));
            timeRadios.add((RadioButton) findViewById(R.id.rb_time_2019));
            timeRadios.add((RadioButton) findViewById(R.id.rb_time_other));
        }
        // Every TimeType constant has a case and time is non-null here, so timeRadio always ends
        // up set; _2016 and OTHER share the rb_time_other button.
        switch (time) {
            case _2017:
                timeRadio = (RadioButton) findViewById(R.id.rb_time_2017);
                break;
            case _2018:
                timeRadio = (RadioButton) findViewById(R.id.rb_time_2018);
                break;
            case _2019:
                timeRadio = (RadioButton) findViewById(R.id.rb_time_2019);
                break;
            case OTHER:
                timeRadio = (RadioButton) findViewById(R.id.rb_time_other);
                break;
            case _2016:
                timeRadio = (RadioButton) findViewById(R.id.rb_time_other);
                break;
        }
        if (timeRadio != null) {
            timeRadio.setChecked(true);
        }
        for (int i = 0; i < timeRadios.size(); i++) {
            RadioButton timeRadio = timeRadios.get(i);
            timeRadio.setOnCheckedChangeListener(new TimeCheckedListener(this));
        }
    }

    /**
     * Collects the province radios, checks the one matching province, then attaches a
     * ProvinceCheckedListener to each, in that order so the listener does not run for the restored
     * choice. The location radio only gets the activity's click handler.
     */
    private void setupProvinceRadios() {
        if (provinceRadios.size() <= 0) {
            locationRadio = (RadioButton) findViewById(R.id.rb_location);
            locationRadio.setOnClickListener(this);
            provinceRadios.add((RadioButton) findViewById(R.id.rb_anhui));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_beijing));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_chongqing));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_fujian));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_gansu));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_guangdong));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_guangxi));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_guizhou));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_hainan));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_hebei));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_henan));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_heilongjiang));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_hubei));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_hunan));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_jilin));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_jiangsu));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_jiangxi));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_liaoning));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_neimeng));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_ningxia));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_qinghai));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_shandong));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_shannxi));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_shanxi));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_shanghai));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_sichuan));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_tianjin));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_xizang));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_xinjiang));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_yunnan));
            provinceRadios.add((RadioButton) findViewById(R.id.rb_zhejiang));
        }

        // XINKEBIAO1 and XINKEBIAO2 have no button of their own and are shown on the Hebei and
        // Guangdong radios. A ProvinceType with no case leaves provinceRadio unchanged, which is
        // null on the first call, so the user must choose before saving.
        switch (province) {
            case ANHUI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_anhui);
                break;
            case BEIJING:
                provinceRadio = (RadioButton) findViewById(R.id.rb_beijing);
                break;
            case CHONGQING:
                provinceRadio = (RadioButton) findViewById(R.id.rb_chongqing);
                break;
            case FUJIAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_fujian);
                break;
            case GANSU:
                provinceRadio = (RadioButton) findViewById(R.id.rb_gansu);
                break;
            case GUANGDONG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_guangdong);
                break;
            case GUANGXI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_guangxi);
                break;
            case GUIZHOU:
                provinceRadio = (RadioButton) findViewById(R.id.rb_guizhou);
                break;
            case HAINAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_hainan);
                break;
            case HEBEI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_hebei);
                break;
            case HENAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_henan);
                break;
            case HEILONGJIANG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_heilongjiang);
                break;
            case HUBEI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_hubei);
                break;
            case HUNAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_hunan);
                break;
            case JILIN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_jilin);
                break;
            case JIANGSU:
                provinceRadio = (RadioButton) findViewById(R.id.rb_jiangsu);
                break;
            case JIANGXI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_jiangxi);
                break;
            case LIAONING:
                provinceRadio = (RadioButton) findViewById(R.id.rb_liaoning);
                break;
            case NEIMENGGU:
                provinceRadio = (RadioButton) findViewById(R.id.rb_neimeng);
                break;
            case NINGXIA:
                provinceRadio = (RadioButton) findViewById(R.id.rb_ningxia);
                break;
            case QINGHAI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_qinghai);
                break;
            case SHANDONG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_shandong);
                break;
            case SHANXI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_shanxi);
                break;
            case SHANNXI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_shannxi);
                break;
            case SHANGHAI:
                provinceRadio = (RadioButton) findViewById(R.id.rb_shanghai);
                break;
            case SICHUAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_sichuan);
                break;
            case TIANJIN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_tianjin);
                break;
            case XIZANG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_xizang);
                break;
            case XINJIANG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_xinjiang);
                break;
            case YUNNAN:
                provinceRadio = (RadioButton) findViewById(R.id.rb_yunnan);
                break;
            case ZHEJIANG:
                provinceRadio = (RadioButton) findViewById(R.id.rb_zhejiang);
                break;
            case XINKEBIAO1:
                provinceRadio = (RadioButton) findViewById(R.id.rb_hebei);
                break;
            case XINKEBIAO2:
                provinceRadio = (RadioButton) findViewById(R.id.rb_guangdong);
                break;
        }

        if (provinceRadio != null) {
            provinceRadio.setChecked(true);
        }
        for (int i = 0; i < provinceRadios.size(); i++) {
            RadioButton provinceRadio = provinceRadios.get(i);
            provinceRadio.setOnCheckedChangeListener(new ProvinceCheckedListener(this));
        }
    }

    /**
     * Reads the id kept under cur_province_gaokao, defaulting to Beijing's id, and folds
     * XINKEBIAO1 into HEBEI and XINKEBIAO2 into GUIZHOU before the lookup.
     */
    private ProvinceType getSavedProvince() {
        int provinceId = StorageFactory.getStorage().getInt("cur_province_gaokao",
                ProvinceType.BEIJING.getId());
        if (provinceId == ProvinceType.XINKEBIAO1.getId()) {
            provinceId = ProvinceType.HEBEI.getId();
        } else if (provinceId == ProvinceType.XINKEBIAO2.getId()) {
            provinceId = ProvinceType.GUIZHOU.getId();
        }
        return ProvinceType.getTypeById(provinceId);
    }

    /**
     * Stores only the id, which getSavedProvince reads back; currentProvince must be non-null.
     */
    void saveProvince(ProvinceType currentProvince) {
        StorageFactory.getStorage().putInt("cur_province_gaokao",
                currentProvince.getId());
    }

    /**
     * With nothing stored, the default id 2016 goes through TimeType.getTypeById and comes back as
     * OTHER.
     */
    private TimeType getSavedTime() {
        int timeId = StorageFactory.getStorage().getInt("cur_time_gaokao",
                TimeType._2016.getId());
        return TimeType.getTypeById(timeId);
    }

    /**
     * Stores only the id, so getSavedTime reads _2016 back as OTHER.
     */
    void saveTime(TimeType currentTime) {
        StorageFactory.getStorage().putInt("cur_time_gaokao",
                currentTime.getId());
    }

    /**
     * Defaults to true when the key has never been written; saveFirstLocation writes the same key.
     */
    private boolean isFirstLocation() {
        return StorageFactory.getStorage().getBoolean("first_loc_gaokao", true);
    }

    void saveFirstLocation(boolean isFirstLocation) {
        StorageFactory.getStorage().putBoolean("first_loc_gaokao", isFirstLocation);
    }

    /**
     * Defaults to true when the key has never been written; saveShowDot writes the same key.
     */
    private boolean isShowDot() {
        return StorageFactory.getStorage().getBoolean("is_gaokao_time_place_show_dot", true);
    }

    final void saveShowDot(boolean isShow) {
        StorageFactory.getStorage().putBoolean("is_gaokao_time_place_show_dot", isShow);
    }

    /**
     * One listener instance is shared by every LocationManager this activity creates, both in
     * initViews and on a retry in onClick.
     */
    private BDLocationListener locationListener = new GaokaoLocationListener(this);

    /**
     * Reduces a province name from a location result to the short form shown on the location radio
     * and passed to ProvinceType.getTypeByName. Null or empty input gives null. A name containing
     * one of the listed regions becomes that fixed short name. Otherwise the text is cut before
     * the first 市, or failing that the first 省: for example, 浙江省 has 省 at index 2 and becomes 浙江.
     * Text containing neither character is returned as is.
     */
    String normalizeProvince(String province) {
        if (TextUtils.isEmpty(province)) {
            province = null;
        } else {
            if (province.indexOf("新疆") >= 0) {
                province = "新疆";
            } else if (province.indexOf("广西") >= 0) {
                province = "广西";
            } else if (province.indexOf("内蒙") >= 0) {
                province = "内蒙古";
            } else if (province.indexOf("宁夏") >= 0) {
                province = "宁夏";
            } else if (province.indexOf("香港") >= 0) {
                province = "香港";
            } else if (province.indexOf("澳门") >= 0) {
                province = "澳门";
            } else {
                // "市" is checked before "省". A match at index 0 is ignored (index > 0), so that
                // string is returned unchanged.
                int index = province.indexOf("市");
                if (index > 0) {
                    province = province.substring(0, index);
                } else {
                    index = province.indexOf("省");
                    if (index > 0) {
                        province = province.substring(0, index);
                    }
                }
            }
        }
        return province;
    }

    @Override
    public void onClick(View v) {
        // The title text and the back icon both close the activity.
        switch (v.getId()) {
            case R.id.rb_location:
                // With no located province yet, the click shows the start-location text and begins
                // a fresh lookup, since the previous helper was stopped and released after its
                // result. Once a province is known, the click checks the location radio, unchecks
                // the previous province radio and adopts locatedProvince.
                if (locatedProvince == null) {
                    locationRadio.setText(EducationApplication.getAppString(R.string.shuati_start_location));
                    locationHelper = new LocationManager(locationListener);
                    locationHelper.start();
                } else {
                    locationRadio.setChecked(true);
                    if (provinceRadio != null) {
                        provinceRadio.setChecked(false);
                    }
                    province = locatedProvince;
                }
                break;
            case R.id.gaokao_info_save:
                submit();
                break;
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.tv_titlebar_title:
                finish();
                break;
        }
    }

    /**
     * Sends the department, province and time ids, in that order, and passes this activity to
     * GaokaoInfoSaveCallback for the result. The three fields are read without null checks. This
     * method is reached only through the save button, which updateSubmitState keeps disabled while
     * any selected radio is null.
     */
    private void submit() {
        infoSubmitter.fetchGaokaoInfo(department.getId(),province.getId(),time.getId(),
                new GaokaoInfoSaveCallback(this));
    }
    
    /**
     * Logs the account out, then starts LoginActivity from this activity without finishing it.
     */
    final void logoutAndLogin() {
        SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        sapiAccountManager.logout();
        Intent intent = new Intent(GaokaoInfoEditActivity.this,LoginActivity.class);
        startActivity(intent);
    }
}
