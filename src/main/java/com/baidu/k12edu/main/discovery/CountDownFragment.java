/*
 * Shows a header with two states in a ViewFlipper: a count of days until the next 7 June (the
 * GAOKAO_MONTH / GAOKAO_FIRST_DAY date), or a favour view with a random picture once the favour
 * button has been tapped on the current day. refreshView picks the state by comparing the date
 * stored under "favour_countdown_date" with today's yyyyMMdd string, then fills the chosen child.
 * refreshView runs after initViews binds the views, after each tap on the favour button, and on
 * each NotifyEvent. The fragment receives NotifyEvent from the EventBus between registering in
 * onCreate and unregistering in onDestroy.
 */
package com.baidu.k12edu.main.discovery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.NotifyEvent;
import com.baidu.k12edu.settings.StorageFactory;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 高考倒计时
 */
public class CountDownFragment extends EducationFragment implements
        View.OnClickListener {

    /**
     * Application context, used to build the title strings with the computed year or day count.
     */
    private Context context = EducationApplication.getInstance();

    /*
    视图切换器
     */
    private ViewFlipper flipper;

    /*
    倒数日视图
     */
    private LinearLayout countdownLayout;
    private TextView countdownTitle;
    private TextView prefixView;
    private TextView remainView;
    private TextView suffixView;
    private LinearLayout favourButton;

    /*
    点击后显示的视图
     */
    private LinearLayout favourContainer;
    private TextView favourTitle;
    private ImageView favourImage;


    /*
    视图切换器的当前视图状态
     */
    private static final int COUNTDOWN_STATE = 0;
    /**
     * These are ViewFlipper child indices, so the countdown view must be child 0 and the favour
     * view child 1.
     */
    private static final int FAVOUR_STATE = 1;

    /*
    随机显示的图片
     */
    private int[] favourImages = {
            R.drawable.ic_1,
            R.drawable.ic_2,
            R.drawable.ic_3,
    };

    /*
    高考日期
     */
    private static final int GAOKAO_MONTH = 6;
    /**
     * The month is 1-based here (June) and is compared with Calendar.MONTH + 1. The exam window is
     * this day and the two days after it, days 7 to 9.
     */
    private static final int GAOKAO_FIRST_DAY = 7;

    /*
    判断是否显示点击后视图的日期格式器
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_countdown;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        flipper = (ViewFlipper) findView(R.id.vf_header);
        countdownLayout = (LinearLayout) findView(R.id.ll_countdown_layout);
        countdownTitle = (TextView) findView(R.id.tv_countdown_title);
        prefixView = (TextView) findView(R.id.tv_countdown_content_pre);
        remainView = (TextView) findView(R.id.tv_countdown_content_remain);
        suffixView = (TextView) findView(R.id.tv_countdown_content_post);
        favourButton = (LinearLayout) findView(R.id.ll_countdown_favour);
        // The favour button is the only view given this listener, so onClick only handles its id.
        favourButton.setOnClickListener(this);
        favourContainer = (LinearLayout) findView(R.id.ll_favour_layout);
        favourTitle = (TextView) findView(R.id.tv_favour_title);
        favourImage = (ImageView) findView(R.id.tv_favour_content);

        refreshView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_countdown_favour:
                Calendar calendar = Calendar.getInstance();
                // Stores today as yyyyMMdd, so refreshView finds a match and shows the favour view
                // for the rest of the day.
                StorageFactory.getStorage()
                        .putString("favour_countdown_date",
                                dateFormat.format(calendar.getTime()));
                refreshView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so onEventMainThread can refresh on NotifyEvent. The matching unregister in
        // onDestroy stops deliveries after the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 响应刷新消息
     */
    public void onEventMainThread(final NotifyEvent event) {
        refreshView();
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        // The empty default means no tap has been stored. It never equals a yyyyMMdd string, so
        // the countdown view is shown.
        String dateStr = StorageFactory.getStorage()
                .getString("favour_countdown_date", "");

        Calendar calendar = Calendar.getInstance();
        String currStr = dateFormat.format(calendar.getTime());

        if (dateStr.equals(currStr)) {
            // Switches the child only when it differs, so a refresh does not re-set the flipper
            // needlessly.
            if (flipper.getDisplayedChild() != FAVOUR_STATE) {
                flipper.setDisplayedChild(FAVOUR_STATE);
            }
            showFavourState(calendar);
        } else {
            if (flipper.getDisplayedChild() != COUNTDOWN_STATE) {
                flipper.setDisplayedChild(COUNTDOWN_STATE);
            }
            showCountdownState(calendar);
        }
    }

    private void showFavourState(Calendar currentCalendar) {
        if (favourContainer != null) {
            int year = currentCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to compare with the 1-based constants.
            int month = currentCalendar.get(Calendar.MONTH) + 1;
            int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            // During the three exam days the title is hidden and only the picture is shown.
            if (month == GAOKAO_MONTH &&
                    (day == GAOKAO_FIRST_DAY || day == GAOKAO_FIRST_DAY + 1 || day == GAOKAO_FIRST_DAY + 2)) {
                favourTitle.setVisibility(View.GONE);
            } else {
                favourTitle.setVisibility(View.VISIBLE);
                // Picks the year of the next target: from 10 June onward, or in any later month,
                // the target moves to the next year. For example, on 10 June of year Y the target
                // is 7 June of Y+1, while on 1 May it stays 7 June of Y.
                if (month >= GAOKAO_MONTH) {
                    if (month > GAOKAO_MONTH) {
                        year++;
                    } else if (day >= GAOKAO_FIRST_DAY) {
                        year++;
                    }
                }

                Calendar cd = Calendar.getInstance();
                // Month 5 is June in Calendar's zero-based months. Only minute and second are
                // reset, so hour and milliseconds keep the current values.
                cd.set(year, 5, 7);
                cd.set(Calendar.MINUTE, 0);
                cd.set(Calendar.SECOND, 0);
                long countdownTime = cd.getTimeInMillis();
                long currentTime = currentCalendar.getTimeInMillis();
                // Rounds the gap up to whole days. At 10:30 on 5 June the target is 10:00 on 7
                // June, about 1.98 days away, which shows as 2.
                int remainDays = (int) Math.ceil((countdownTime - currentTime) / (1000.0 * 60 * 60 * 24));
                favourTitle.setText(context.getString(R.string.discovery_favour_title,
                        String.valueOf(Math.abs(remainDays))));
            }

            // Chooses one of the three pictures at random on each refresh.
            int rand = new Random().nextInt(favourImages.length);
            if (rand >= favourImages.length) {
                rand = 0;
            }

            favourImage.setImageResource(favourImages[rand]);
        }
    }

    private void showCountdownState(Calendar currentCalendar) {
        if (countdownLayout != null) {
            int year = currentCalendar.get(Calendar.YEAR);
            int month = currentCalendar.get(Calendar.MONTH) + 1;
            int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
            // During the exam window only the prefix view stays visible, and it switches to the
            // fighting text.
            if (month == GAOKAO_MONTH &&
                    (day == GAOKAO_FIRST_DAY || day == GAOKAO_FIRST_DAY + 1 || day == GAOKAO_FIRST_DAY + 2)) {
                countdownTitle.setVisibility(View.GONE);
                remainView.setVisibility(View.GONE);
                suffixView.setVisibility(View.GONE);
                prefixView.setText(R.string.discovery_countdown_fighting);
            } else {
                // Restores the visibility and texts that the exam-window branch may have changed,
                // because the same views are reused on every refresh.
                countdownTitle.setVisibility(View.VISIBLE);
                remainView.setVisibility(View.VISIBLE);
                suffixView.setVisibility(View.VISIBLE);
                prefixView.setText(R.string.discovery_countdown_content);
                suffixView.setText(R.string.discovery_countdown_content_day);
                // Uses the same next-year rule as showFavourState. The resulting year also appears
                // in the title.
                if (month >= GAOKAO_MONTH) {
                    if (month > GAOKAO_MONTH) {
                        year++;
                    } else if (day >= GAOKAO_FIRST_DAY) {
                        year++;
                    }
                }

                countdownTitle.setText(context.getString(R.string.discovery_countdown_title, year));

                Calendar cd = Calendar.getInstance();
                cd.set(year, 5, 7);
                cd.set(Calendar.MINUTE, 0);
                cd.set(Calendar.SECOND, 0);
                long countdownTime = cd.getTimeInMillis();
                long currentTime = currentCalendar.getTimeInMillis();
                // Uses the same rounded-up day count as showFavourState and writes it into the
                // number view between the prefix and the suffix.
                int remainDays = (int) Math.ceil((countdownTime - currentTime) / (1000.0 * 60 * 60 * 24));
                remainView.setText(String.valueOf(Math.abs(remainDays)));
            }
        }
    }
}
