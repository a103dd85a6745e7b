/*
 * Hosts an inflated card that, on each call to show, becomes visible, shakes briefly and is filled
 * with made-up figures and three masked user names. hide only makes it gone. Every show draws its
 * numbers and names from new Random instances, so repeated calls display different values.
 */
package com.baidu.k12edu.main.point.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class CardContainerLayout extends RelativeLayout {

    private static final int MAX_COUNT = 50000;

    private static final int ANIMATION_DURATION = 500;

    private View cardView;

    private TextView titleText;
    private TextView subTitleText;
    private TextView userNameText1;
    private TextView userNameText2;
    private TextView userNameText3;

    /**
     * Pool of 36 single characters, the 26 lowercase letters and ten digits, from which each
     * masked name takes its first and last character.
     */
    private String[] characters = new String[]{
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"
            , "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
            "y", "z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    public CardContainerLayout(Context context) {
        super(context);
        initViews();
    }

    public CardContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Children still receive the event, but the method always reports it as consumed, so the
     * parent treats every touch on this layout as handled here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.widget_card_view, this);
        // The inflated layout's root is taken as child 0. This holds because inflation happens in
        // the constructor, before any other child can be added.
        cardView = getChildAt(0);
        titleText = (TextView) cardView.findViewById(R.id.tv_title_content);
        subTitleText = (TextView) cardView.findViewById(R.id.tv_sub_title);
        userNameText1 = (TextView) cardView.findViewById(R.id.tv_user_name_1);
        userNameText2 = (TextView) cardView.findViewById(R.id.tv_user_name_2);
        userNameText3 = (TextView) cardView.findViewById(R.id.tv_user_name_3);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        startShakeAnimation();
        updateNumbers();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    // 对整个卡片试一下摇晃的效果
    private void startShakeAnimation() {
        if (cardView != null) {
            // 左右抖动
            CycleInterpolator shakeInterpolator = new CycleInterpolator(6f);
            TranslateAnimation translateAnimation = new TranslateAnimation(-3f, 3f, 0f, 0f);
            translateAnimation.setInterpolator(shakeInterpolator);
            RotateAnimation rotateAnimation = new RotateAnimation(-1f, 1f
                    , Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(shakeInterpolator);
            // false keeps each child's own interpolator instead of replacing it with the set's.
            // The duration set here is applied to both children.
            AnimationSet set = new AnimationSet(false);
            set.setDuration(ANIMATION_DURATION);
            set.addAnimation(translateAnimation);
            set.addAnimation(rotateAnimation);
            cardView.startAnimation(set);
        }
    }

    private void updateNumbers() {
        Random random = new Random();
        // initialCount lands in 100..999 and maxCount in 30000..99999. The title shows their
        // difference with US grouping, e.g. 45210 - 350 gives 44,860, while the subtitle is
        // formatted with maxCount alone.
        int initialCount = (int) (Math.max(random.nextDouble(), 0.1) * 1000);
        int maxCount = Math.max(random.nextInt(1000) + 30000
                , (int) (100000 * random.nextDouble()));
        titleText.setText(NumberFormat.getNumberInstance(Locale.US).
                format(maxCount - initialCount));
        subTitleText.setText(getContext().getString(R.string.point_card_sub_title, maxCount));

        userNameText1.setText(randomMaskedName());
        userNameText2.setText(randomMaskedName());
        userNameText3.setText(randomMaskedName());
    }

    // 随机取首尾各一个字符，中间用*代替，比如d******s
    private String randomMaskedName() {
        // The two end characters come from separate draws and may be equal. With 5 to 14 stars
        // between them, names run 7 to 16 characters.
        Random random = new Random();
        StringBuilder name = new StringBuilder();
        name.append(characters[random.nextInt(characters.length)]);
        int initialLength = random.nextInt(10) + 5; // 使得长度落在5～14之间
        for (int i = 0; i < initialLength; i++) {
            name.append("*");
        }
        name.append(characters[random.nextInt(characters.length)]);
        return name.toString();
    }

}
