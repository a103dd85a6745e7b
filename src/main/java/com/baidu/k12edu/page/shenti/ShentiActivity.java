/*
 * Drives an hourly shake-for-a-question page. In even hours the user can shake the phone, or tap
 * the image, to get a card that leads to a question detail screen; in odd hours a minute/second
 * countdown to the next hour is shown. refreshTimer reads the clock and the stored "shake_time",
 * sets the flags shakeReady, timerActive and animationPending, and starts a TimerManager that runs
 * to the end of the hour; refreshState then turns those flags into one of three layouts.
 * Accelerometer events call showShakeCard, and closing the card through dismissCard clears the
 * flags and shows the result view with a random percentage. Subject radio changes are written into
 * subjectSetting, whose key is passed to the detail screen.
 */
package com.baidu.k12edu.page.shenti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.main.point.manager.TimerManager;
import com.baidu.k12edu.main.point.widget.CardContainerLayout;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;

import java.util.Calendar;

/**
 * Listens to the accelerometer itself; the helper listener and task classes in this package reach
 * back into its package-private fields and methods.
 */
public class ShentiActivity extends EducationActivity implements SensorEventListener {

    private static final String LOG_TAG = "ShentiActivity";

    /**
     * Package-private so ScrollToRadioTask can read its position and scroll it.
     */
    HorizontalScrollView scrollContainer;
    private RelativeLayout titleLayout;
    private LinearLayout getContainer;
    private LinearLayout openQuestionLayout;
    /**
     * Package-private for ShakeAnimationTask, which checks it for null before animating.
     */
    ImageView yaoyaoImage;
    private RelativeLayout midLayout;
    private CardContainerLayout cardContainer;
    private LinearLayout tipsLayout;
    private RadioGroup radioGroup;
    private LinearLayout timeContainer;
    private TextView percentText;
    private TextView timeFirst;
    private TextView timeSecond;
    private TextView timeThird;
    private TextView timeFourth;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * Radio button matching the restored subject; set only by restoreSubjectSelection and read by
     * ScrollToRadioTask.
     */
    RadioButton selectedRadio;
    /**
     * Last id passed to applyCheckedRadio.
     */
    private int checkedId;
    /**
     * Current countdown; refreshTimer stops and replaces it, so this field refers to at most one
     * live instance.
     */
    private TimerManager timerManager;

    private PersonalSettingsManager settingStore = new PersonalSettingsManager();

    /**
     * Setting object that onCreate reads the subject selection from and applyCheckedRadio writes
     * into.
     */
    private PersonalSettings subjectSetting = settingStore.getPersonalSettings();

    /**
     * True while the odd-hour countdown is shown. TimerListener drops ticks when it is false, and
     * updatePercentText runs only when both this and shakeReady are false.
     */
    boolean timerActive = true;
    // 震动数据
    private long[] vibratePattern = {100, 300, 100};
    /**
     * Set while an even-hour shake is pending, so refreshTimer schedules the shake animation once
     * rather than on every call.
     */
    private boolean animationPending = false;
    /**
     * True when a shake may show the card. showShakeCard clears it first, so a burst of sensor
     * events shows the card only once.
     */
    private boolean shakeReady = false;
    /**
     * Main-thread handler for the delayed shake animation and for the delayed card dismissal after
     * Start is tapped.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private static final int STATE_SHAKE = 0;
    private static final int STATE_GET = 1;
    private static final int STATE_TIMER = 2;

    private boolean showingShake = false;
    private boolean showingGetContainer = false;
    private boolean showingTimer = false;

    /**
     * Percentage last shown in percentText, without the % sign; it is passed to the detail screen
     * and stays "1" until updatePercentText generates one.
     */
    private String allCountryPercent = "1";

    private String defaultCode = "6";

    /**
     * Set to this in onCreate; ScrollToRadioTask passes it to ScreenUtils for the screen width.
     */
    Activity activity;

    /**
     * One shared listener for the image, tips, open-question and title views; it branches on the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new YaoyaoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Loads subject and classify into the radio group; it does nothing while radioGroup is
        // still null.
        restoreSubjectSelection(subjectSetting);

        // Both services are fetched once here; onPause later calls vibrator.cancel on the result.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onResume() {
        // Order matters: refreshTimer sets shakeReady and timerActive from the clock, and
        // refreshState then picks the layout from those flags.
        refreshTimer();
        setFocus(true);
        refreshState();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops countdown ticks, shake detection and any running vibration while the page is
        // hidden; onResume rebuilds all of them from the clock.
        stopTimer();
        setFocus(false);
        vibrator.cancel();
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shenti;
    }

    @Override
    protected void initViews() {
        scrollContainer = (HorizontalScrollView) findViewById(R.id.scrollcontainer);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_shenti_title_layout);
        getContainer = (LinearLayout) findViewById(R.id.ll_shenti_get_container);
        openQuestionLayout = (LinearLayout) findViewById(R.id.ll_shenti_get_open_question);
        yaoyaoImage = (ImageView) findViewById(R.id.iv_shenti_yaoyao);
        midLayout = (RelativeLayout) findViewById(R.id.rl_shenti_mid_layout);
        cardContainer = (CardContainerLayout) findViewById(R.id.ccl_full_mask);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_shenti_tips);
        radioGroup = (RadioGroup) findViewById(R.id.rg_course_group_view);
        timeContainer = (LinearLayout) findViewById(R.id.ll_shenti_time_container);
        percentText = (TextView) findViewById(R.id.tv_shenti_get_percent_mid_part);
        timeFirst = (TextView) findViewById(R.id.tv_shenti_time_first);
        timeSecond = (TextView) findViewById(R.id.tv_shenti_time_second);
        timeThird = (TextView) findViewById(R.id.tv_shenti_time_third);
        timeFourth = (TextView) findViewById(R.id.tv_shenti_time_fourth);

        // All four views share the id-dispatching listener.
        yaoyaoImage.setOnClickListener(clickListener);
        tipsLayout.setOnClickListener(clickListener);
        openQuestionLayout.setOnClickListener(clickListener);
        titleLayout.setOnClickListener(clickListener);

        // 选科
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

    }

    /**
     * Maps the stored subject to a radio button, checks it and keeps it in selectedRadio. For
     * mathematics, WENKE picks the wenshuxue button and LIKE or any other classify picks lishuxue;
     * unknown subjects also fall back to lishuxue. Because radioGroup.check fires
     * RadioCheckListener whenever the checked id changes, applyCheckedRadio then writes the
     * matching values back into subjectSetting.
     */
    private void restoreSubjectSelection(PersonalSettings personalsetting) {
        if (radioGroup != null) {
            switch (personalsetting.subject) {

                case MATHEMATICS:
                    switch (personalsetting.classify) {
                        case WENKE:
                            radioGroup.check(R.id.rb_shenti_wenshuxue_view);
                            selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_wenshuxue_view);
                            break;
                        case LIKE:
                            selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_lishuxue_view);
                            radioGroup.check(R.id.rb_shenti_lishuxue_view);
                            break;
                        default:
                            selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_lishuxue_view);
                            radioGroup.check(R.id.rb_shenti_lishuxue_view);
                            break;
                    }
                    break;
                case PHYSICS:
                    radioGroup.check(R.id.rb_shenti_wuli_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_wuli_view);
                    break;
                case CHEMISTRY:
                    radioGroup.check(R.id.rb_shenti_huaxue_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_huaxue_view);
                    break;
                case BIOLOGY:
                    radioGroup.check(R.id.rb_shenti_shengwu_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_shengwu_view);
                    break;
                case ENGLISH:
                    radioGroup.check(R.id.rb_shenti_yingyu_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_yingyu_view);
                    break;
                case POLITICS:
                    radioGroup.check(R.id.rb_shenti_zhengzhi_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_zhengzhi_view);
                    break;
                case HISTORY:
                    radioGroup.check(R.id.rb_shenti_lishi_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_lishi_view);
                    break;
                case GEOGRAPHY:
                    radioGroup.check(R.id.rb_shenti_dili_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_dili_view);
                    break;
                default:
                    radioGroup.check(R.id.rb_shenti_lishuxue_view);
                    selectedRadio = (RadioButton) findViewById(R.id.rb_shenti_lishuxue_view);
                    break;

            }
            // Posted so the scroll runs after layout, when the button's x position and width are
            // known.
            if (scrollContainer != null && selectedRadio != null) {
                scrollContainer.post(new ScrollToRadioTask(this));
            }
        }
    }

    /**
     * Sets subject and classify from the checked button. English, wenshuxue, politics, history and
     * geography are WENKE; lishuxue, physics, chemistry and biology are LIKE. Re-checking the id
     * that is already checked does not fire the listener again, so the calls inside the switch do
     * not recurse. An unknown id changes no setting and only checks lishuxue, which re-enters once
     * through the lishuxue case.
     */
    void applyCheckedRadio(int checkedId) {
        if (radioGroup != null) {
            this.checkedId = checkedId;
            switch (checkedId) {
                case R.id.rb_shenti_yingyu_view:
                    subjectSetting.classify = ClassifyType.WENKE;
                    subjectSetting.subject = SubjectType.ENGLISH;
                    radioGroup.check(R.id.rb_shenti_yingyu_view);
                    break;

                case R.id.rb_shenti_lishuxue_view:
                    subjectSetting.classify = ClassifyType.LIKE;
                    subjectSetting.subject = SubjectType.MATHEMATICS;
                    radioGroup.check(R.id.rb_shenti_lishuxue_view);
                    break;

                case R.id.rb_shenti_wuli_view:
                    subjectSetting.classify = ClassifyType.LIKE;
                    subjectSetting.subject = SubjectType.PHYSICS;
                    radioGroup.check(R.id.rb_shenti_wuli_view);
                    break;

                case R.id.rb_shenti_huaxue_view:
                    subjectSetting.classify = ClassifyType.LIKE;
                    subjectSetting.subject = SubjectType.CHEMISTRY;
                    radioGroup.check(R.id.rb_shenti_huaxue_view);
                    break;

                case R.id.rb_shenti_wenshuxue_view:
                    subjectSetting.classify = ClassifyType.WENKE;
                    subjectSetting.subject = SubjectType.MATHEMATICS;
                    radioGroup.check(R.id.rb_shenti_wenshuxue_view);
                    break;

                case R.id.rb_shenti_shengwu_view:
                    subjectSetting.classify = ClassifyType.LIKE;
                    subjectSetting.subject = SubjectType.BIOLOGY;
                    radioGroup.check(R.id.rb_shenti_shengwu_view);
                    break;

                case R.id.rb_shenti_zhengzhi_view:
                    subjectSetting.classify = ClassifyType.WENKE;
                    subjectSetting.subject = SubjectType.POLITICS;
                    radioGroup.check(R.id.rb_shenti_zhengzhi_view);
                    break;

                case R.id.rb_shenti_lishi_view:
                    subjectSetting.classify = ClassifyType.WENKE;
                    subjectSetting.subject = SubjectType.HISTORY;
                    radioGroup.check(R.id.rb_shenti_lishi_view);
                    break;

                case R.id.rb_shenti_dili_view:
                    subjectSetting.classify = ClassifyType.WENKE;
                    subjectSetting.subject = SubjectType.GEOGRAPHY;
                    radioGroup.check(R.id.rb_shenti_dili_view);
                    break;

                default:
                    radioGroup.check(R.id.rb_shenti_lishuxue_view);
                    break;

            }
            // Draws a new random percentage on each subject change, but only while in the result
            // state (see updatePercentText).
            updatePercentText();
        }
    }

    private void showShakeCard() {
        // Runs only when the clock allowed a shake and the card view exists.
        if (cardContainer != null && shakeReady) {
            StatService.onEvent(this, "shentiShakeNum", getString(R.string.stat_shenti_shake_num));
            shakeReady = false;
            try {
                // Pattern: wait 100 ms, vibrate 300 ms, wait 100 ms; -1 plays it once. A failure
                // is reported, and the card is still shown.
                vibrator.vibrate(vibratePattern, -1);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("ShentiActivity-showCard()", e.getMessage());
                e.printStackTrace();
            }
            cardContainer.show();
            // Listeners are reattached each time the card is shown: close dismisses it at once,
            // and Start opens the detail screen and dismisses it 500 ms later.
            cardContainer.findViewById(R.id.iv_close).setOnClickListener(new CloseCardListener(this));
            cardContainer.findViewById(R.id.tv_start).setOnClickListener(new StartClickListener(this));

            // The stored time makes refreshTimer treat the rest of the hour as already shaken.
            StorageFactory.getStorage().putLong("shake_time", System.currentTimeMillis());
        }
    }

    /**
     * Clears all three flags so that the updatePercentText call in showGetState passes its guard
     * and shows a fresh percentage. The flags are cleared even when cardContainer is null.
     */
    final void dismissCard() {
        timerActive = false;
        shakeReady = false;
        animationPending = false;

        if (cardContainer != null) {
            cardContainer.hide();
            showGetState();
        }
    }

    /**
     * Opens the question detail with the current percentage and the subject key; the int extras
     * are fixed values passed through unchanged.
     */
    final void openKaotiDetail() {
        Intent switchActivityIntent = new Intent(this, KaotiDetailActivity.class);
        switchActivityIntent.putExtra("from", 4);

        Bundle bundle = new Bundle();

        bundle.putString("shenti_all_country_percent", allCountryPercent);
        bundle.putString("shenti_personal_setting", subjectSetting.getKey());
        bundle.putInt("exam_detail_from_page_id", 3139);
        bundle.putInt("sourseTabPage", 44);

        switchActivityIntent.putExtras(bundle);

        startActivity(switchActivityIntent);
    }

    /**
     * In even hours a shake is offered unless "shake_time" lies within one hour of now; in odd
     * hours a countdown is shown. In both cases a fresh TimerManager counts the seconds left in
     * the current hour.
     */
    final void refreshTimer() {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        // Even hours are 0, 2, …, 22.
        if (hours % 2 == 0) {
            // 偶数小时
            long prevShakeTime = StorageFactory.getStorage().getLong("shake_time", 0L);
            // 3600000 ms is one hour, and the absolute difference means a stored time in the
            // future also blocks. Example: shaken at 14:10 and checked at 14:50, the times are 40
            // minutes apart, so no shake is offered. A missing key reads as 0, which is always far
            // enough in the past.
            if (Math.abs(calendar.getTimeInMillis() - prevShakeTime) < 3600000L) {
                // 上次摇一摇的时间未过期
                shakeReady = false;
                animationPending = false;
            } else {
                // Schedules the animation only on the first call of a pending period.
                if (!animationPending) {
                    scheduleShakeAnimation();
                }
                shakeReady = true;
                animationPending = true;
            }
            // Countdown digits stay frozen during even hours because TimerListener ignores ticks.
            timerActive = false;
        } else {
            // 奇数小时，显示倒计时
            shakeReady = false;
            timerActive = true;
            animationPending = false;
        }

        // Simplifies to 3599 - minutes*60 - seconds. Example: 14:59:30 gives 3599 - 3540 - 30 =
        // 29; 14:00:00 gives 3599.
        int countDownSeconds = (hours + 1) * 60 * 60 - (hours * 60 * 60 + minutes * 60 + seconds) - 1;
        // Stops the old timer first, so only one keeps delivering callbacks.
        if (timerManager != null) {
            timerManager.stop();
            timerManager = null;
        }
        // When this timer finishes, TimerListener.onFinish reruns refreshTimer and refreshState
        // for the new hour.
        timerManager = new TimerManager(countDownSeconds);
        timerManager.setOnTimerChangedListener(new TimerListener(this));
        timerManager.start();
    }

    /**
     * Stops the timer but keeps the instance; refreshTimer replaces it on resume.
     */
    private void stopTimer() {
        if (timerManager != null) {
            timerManager.stop();
        }
    }

    /**
     * Called on the UI thread by TimeDigitsTask, with one digit per box in the order mm:ss.
     */
    void setTimeDigits(int minTen, int minOne, int secTen, int secOne) {
        setDigitText(timeFirst, minTen);
        setDigitText(timeSecond, minOne);
        setDigitText(timeThird, secTen);
        setDigitText(timeFourth, secOne);
    }

    private void setDigitText(TextView textView, int digit) {
        // Caches the shown digit in the view tag and skips setText when it is unchanged, so a tick
        // from 29 to 28 seconds rewrites only the last box.
        if (textView != null && (textView.getTag() == null || (Integer) textView.getTag() != digit)) {
            textView.setTag(digit);
            textView.setText(String.valueOf(digit));
        }
    }

    private void scheduleShakeAnimation() {
        // 500 ms delay; ShakeAnimationTask checks that the image exists before animating it.
        handler.postDelayed(new ShakeAnimationTask(this), 500L);
    }

    private void registerSensor() {
        if (sensorManager != null) {
            // Registered from onResume through setFocus(true) and removed in onPause.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;             // axes
        float absX = Math.abs(values[0]);   // X
        float absY = Math.abs(values[1]);   // Y
        float absZ = Math.abs(values[2]);   // Z
        // Counts as a shake only when all three axes pass their limits in the same event (m/s²). X
        // must exceed 10, above gravity's 9.8, so a phone held still can never trigger it.
        // showShakeCard still ignores the event unless shakeReady is set.
        if (absX > 10 && absY > 3 && absZ > 0.5) {
            showShakeCard();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Ties the accelerometer to visibility: true registers the listener and false unregisters it.
     */
    public void setFocus(boolean isActive) {
        if (isActive) {
            registerSensor();
        } else {
            unregisterSensor();
        }
    }

    /**
     * Returns a whole number from 1 to 10 as text. Math.random()*10+1 lies in [1, 11), and the
     * clamp caps it at 10; for example 10.7 becomes 10 and then "10".
     */
    private String generateRandomPercent() {
        float percent = (float) (Math.random() * 10) + 1;
        percent = Math.min(10, Math.max(1, percent));
        Logger2.log(LOG_TAG, "getShentiViewPercent, percent:" + percent);
        return formatPercent(percent);
    }

    private String formatPercent(float percent) {
        // Rounds to one decimal and then cuts at the dot, so 7.96 gives "8.0" and then "8", while
        // 7.94 gives "7.9" and then "7". A string with no '.' is returned as formatted.
        String percentString = String.format("%.1f", percent);
        int dotIndex = percentString.indexOf(".");
        if (dotIndex > 0) {
            percentString = percentString.substring(0, dotIndex);
        }
        return percentString;
    }

    private void updatePercentText() {
        // Runs only in the result state, when neither the countdown nor a pending shake is active;
        // otherwise the old percentage and text stay.
        if (!timerActive && !shakeReady && percentText != null) {
            allCountryPercent = generateRandomPercent();
            String percentString = allCountryPercent + "%";
            percentText.setText(percentString);
        }
    }

    /**
     * Priority is the shake offer first, then the countdown, else the result view.
     */
    final void refreshState() {
        if (shakeReady) {
            showShakeState();
        } else if (timerActive) {
            showTimerState();
        } else {
            showGetState();
        }
    }

    /**
     * Shows only the shake image and tips; the image and tips are changed only when midLayout
     * exists.
     */
    private void showShakeState() {
        showingShake = true;
        showingGetContainer = false;
        showingTimer = false;

        if (midLayout != null) {
            yaoyaoImage.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
        }
        if (getContainer != null) {
            getContainer.setVisibility(View.INVISIBLE);
        }
        if (timeContainer != null) {
            timeContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows only the result container and refreshes its percentage.
     */
    private void showGetState() {
        showingShake = false;
        showingGetContainer = true;
        showingTimer = false;

        if (midLayout != null && tipsLayout != null) {
            yaoyaoImage.setVisibility(View.INVISIBLE);
            tipsLayout.setVisibility(View.INVISIBLE);
        }
        if (getContainer != null) {
            getContainer.setVisibility(View.VISIBLE);
        }
        if (timeContainer != null) {
            timeContainer.setVisibility(View.INVISIBLE);
        }

        updatePercentText();
    }

    /**
     * Shows only the countdown digits.
     */
    private void showTimerState() {
        showingShake = false;
        showingGetContainer = false;
        showingTimer = true;

        if (midLayout != null && tipsLayout != null) {
            yaoyaoImage.setVisibility(View.INVISIBLE);
            tipsLayout.setVisibility(View.INVISIBLE);
        }
        if (getContainer != null) {
            getContainer.setVisibility(View.INVISIBLE);
        }
        if (timeContainer != null) {
            timeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back pressed while the card is shown closes the card and returns false instead of
        // passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && cardContainer != null && cardContainer.isShown()) {
            dismissCard();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Hides a visible card before the page is destroyed; a failure is only printed.
        if (cardContainer != null && cardContainer.isShown()) {
            try {
                cardContainer.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

}
