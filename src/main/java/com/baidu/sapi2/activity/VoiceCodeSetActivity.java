/*
 * Lets the user pick one of ten digits as a voice code, shows the chosen digit as a translucent
 * overlay window centred on a placeholder view, and submits the choice to the account service.
 * Tapping a digit restores every digit image, marks the tapped one as selected, records its index
 * in posNumSelected and enables the next button. The next button sends the session bduss with that
 * index. On success the screen finishes; unless EXTRA_INDEPENDENT was true, it first opens
 * VoiceSetupNewActivity with the auth sid and the digit. The one overlay ImageView and its layout
 * params are reused for every tap and removed in onDestroy.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.callback.VoiceCodeSetCallback;
import com.baidu.sapi2.dto.VoiceCodeSetDTO;
import com.baidu.sapi2.result.VoiceCodeSetResult;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.view.VoiceIntroDialog;

/**
 * 声音码设置Activity
 *
 */
public class VoiceCodeSetActivity extends TitleActivity {

    ImageView stubView;
    Button btnNext;
    TextView tvWarning;

    /**
     * Reused on every tap; each click rewrites position, size, flags and gravity before the
     * overlay is added again.
     */
    WindowManager.LayoutParams layoutParams;
    ImageView imageView;
    /**
     * Indexed by digit, so numImageViews[i] shows digit i and pairs with numImageIds[i].
     */
    ImageView[] numImageViews = new ImageView[10];
    /**
     * Unselected drawables in digit order, used to reset every digit image before the tapped one
     * is marked.
     */
    int[] numImageIds = { R.drawable.sapi_activity_voice_setup_num_0,

    R.drawable.sapi_activity_voice_setup_num_1,
            R.drawable.sapi_activity_voice_setup_num_2,
            R.drawable.sapi_activity_voice_setup_num_3,
            R.drawable.sapi_activity_voice_setup_num_4,
            R.drawable.sapi_activity_voice_setup_num_5,
            R.drawable.sapi_activity_voice_setup_num_6,
            R.drawable.sapi_activity_voice_setup_num_7,
            R.drawable.sapi_activity_voice_setup_num_8,
            R.drawable.sapi_activity_voice_setup_num_9 };
    /**
     * Stays 0 until a digit is tapped; the next button is disabled until then, so the submitted
     * value always comes from a tap.
     */
    int posNumSelected;

    /**
     * When false, a successful save goes on to VoiceSetupNewActivity; when true, the screen only
     * closes.
     */
    boolean independent = false;

    public static final String EXTRA_INDEPENDENT = "extra_independent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_activity_voice_codeset);
        // A missing extra reads as false, which gives the chained flow.
        independent = getIntent().getBooleanExtra(EXTRA_INDEPENDENT, false);
        setupViews();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The floating digit lives in the window manager, so it is taken down with the activity.
        if (imageView != null && imageView.getParent() != null) {
            getWindowManager().removeViewImmediate(imageView);
        }
        super.onDestroy();
    }

    @Override
    public void onRightBtnClick() {
        VoiceIntroDialog dialog = new VoiceIntroDialog(this);
        dialog.show();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(getString(R.string.sapi_title_voice_setup));
        mRightBtn.setBackgroundResource(R.drawable.sapi_icon_find_password);
        layoutParams = new WindowManager.LayoutParams();
        // Created once here but attached to the window manager only on the first digit tap.
        imageView = new ImageView(this);

        numImageViews[0] = (ImageView) findViewById(R.id.numZero);
        numImageViews[1] = (ImageView) findViewById(R.id.numOne);
        numImageViews[2] = (ImageView) findViewById(R.id.numTwo);
        numImageViews[3] = (ImageView) findViewById(R.id.numThree);
        numImageViews[4] = (ImageView) findViewById(R.id.numFour);
        numImageViews[5] = (ImageView) findViewById(R.id.numFive);
        numImageViews[6] = (ImageView) findViewById(R.id.numSix);
        numImageViews[7] = (ImageView) findViewById(R.id.numSeven);
        numImageViews[8] = (ImageView) findViewById(R.id.numEight);
        numImageViews[9] = (ImageView) findViewById(R.id.numNine);

        stubView = (ImageView) findViewById(R.id.stubView);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvWarning = (TextView) findViewById(R.id.tvWarning);
        // The warning and the next button stay off until a digit has been chosen.
        tvWarning.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoiceCodeSetDTO dto = new VoiceCodeSetDTO();
                dto.bduss = SapiAccountManager.getInstance().getSession("bduss");
                // The index of the tapped digit, 0 to 9, read from its tag.
                dto.voiceCode = posNumSelected;
                SapiAccountManager.getInstance().getAccountService().voiceCodeSet(new VoiceCodeSetCallback() {

                    @Override
                    public void onBdussExpired(VoiceCodeSetResult voiceCodeSetResult) {
                        // Every result callback shows the result message followed by its result
                        // code.
                        Toast.makeText(VoiceCodeSetActivity.this, voiceCodeSetResult.getResultMsg() + voiceCodeSetResult.getResultCode(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(VoiceCodeSetResult voiceCodeSetResult) {
                        Toast.makeText(VoiceCodeSetActivity.this, voiceCodeSetResult.getResultMsg() + voiceCodeSetResult.getResultCode(), Toast.LENGTH_LONG).show();
                        if (!independent) {
                            Intent intent = new Intent(VoiceCodeSetActivity.this, VoiceSetupNewActivity.class);
                            // The auth sid this screen received is passed through unchanged.
                            intent.putExtra("extra_auth_sid", getIntent().getStringExtra("extra_auth_sid"));
                            intent.putExtra("extra_voice_num", posNumSelected);
                            startActivity(intent);
                        }
                        // Runs in both branches, so this screen always closes after a successful
                        // save.
                        finish();
                    }

                    @Override
                    public void onFailure(VoiceCodeSetResult voiceCodeSetResult) {
                        Toast.makeText(VoiceCodeSetActivity.this, voiceCodeSetResult.getResultMsg() + voiceCodeSetResult.getResultCode(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {

                    }
                }, dto);
            }
        });
        for (int i = 0; i < 10; i++) {
            // The tag holds the digit, so the shared click handler gets it without searching the
            // array.
            numImageViews[i].setTag(i);
            numImageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView ivChoose = (ImageView) v;
                    // All ten images are restored first, so only the newly tapped digit shows the
                    // selected marker.
                    for (int i = 0; i < 10; i++) {
                        numImageViews[i].setImageResource(numImageIds[i]);
                    }
                    // The digit's drawable is copied before the tapped view's image is replaced,
                    // so the overlay shows the number and not the marker.
                    imageView.setImageDrawable(ivChoose.getDrawable());
                    ivChoose.setImageResource(R.drawable.sapi_activity_voice_setup_num_selected);

                    Rect stubRect = new Rect();
                    Rect decorRect = new Rect();
                    stubView.getGlobalVisibleRect(stubRect);
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(decorRect);

                    layoutParams.format = PixelFormat.TRANSLUCENT;
                    // Centres the overlay on the stub view. For example, with the stub centre at
                    // (540, 900), a 120 by 120 digit and a visible frame top of 60, x = 540 - 60 =
                    // 480 and y = 900 - 60 - 60 = 780.
                    layoutParams.x = stubRect.centerX() - ivChoose.getWidth() / 2;
                    layoutParams.y = stubRect.centerY() - ivChoose.getHeight() / 2 - decorRect.top;
                    layoutParams.width = ivChoose.getWidth();
                    layoutParams.height = ivChoose.getHeight();
                    // Not focusable and not touchable, so touches pass through the overlay to the
                    // digit grid beneath it.
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    layoutParams.gravity = Gravity.START | Gravity.TOP;

                    ColorMatrix matrix = new ColorMatrix();
                    matrix.reset();
                    // Red, green and blue keep their scale while alpha is multiplied by 0.6, so
                    // the overlay digit draws 60% opaque.
                    matrix.setScale(1, 1, 1, 0.6f);
                    imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
                    posNumSelected = (Integer) ivChoose.getTag();

                    // On the first tap the overlay is not attached yet, and the removal throws;
                    // that exception is only logged. On later taps the overlay is detached first,
                    // so it can be added again with the new position.
                    try {
                        getWindowManager().removeViewImmediate(imageView);
                    } catch (Exception e) {
                        L.e(e);
                    }
                    getWindowManager().addView(imageView, layoutParams);
                    btnNext.setEnabled(true);
                    tvWarning.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
