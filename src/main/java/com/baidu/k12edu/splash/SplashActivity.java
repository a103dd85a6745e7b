/*
 * Splash screen that waits 2.5 seconds after creation, then hands off to the main screen while
 * swallowing key presses. initViews picks a logo by distribution channel, and startMainActivity
 * builds the main-screen intent and carries over any push_uri extra from the launching intent.
 */
package com.baidu.k12edu.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.main.MainActivity;

public class SplashActivity extends EducationActivity {

	private ImageView logoView;

	// Opens the main screen, forwarding a pending push URI if there is one.
	static void startMainActivity(SplashActivity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		String pushUri = activity.getIntent().getStringExtra("push_uri");
		// A missing or empty extra is skipped, so the main screen only gets push_uri when it has a
		// real value.
		if (!TextUtils.isEmpty(pushUri)) {
			intent.putExtra("push_uri", pushUri);
		}
		activity.startActivity(intent);
		// Finishing takes the splash off the back stack, so Back from the main screen does not
		// return here.
		activity.finish();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.splash_activity;
	}

	@Override
	protected final void initViews() {
		logoView = (ImageView) findViewById(R.id.drop_logo);

		String channel = ChannelManager.getInstance(this).getChannel();
		// Channel 1012411a gets one logo, two other channels share a second one, and every other
		// channel hides the logo view.
		if ("1012411a".equals(channel)) {
			logoView.setImageResource(R.drawable.splash_rcd_logo);
			logoView.setVisibility(View.VISIBLE);
		} else if ("1012410a".equals(channel) || "1012409a".equals(channel)) {
			logoView.setImageResource(R.drawable.splash_businessextensionlogo);
			logoView.setVisibility(View.VISIBLE);
		} else {
			logoView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Handler handler;
		handler = new Handler();
		// The runnable holds a reference to this activity until the 2500 ms delay has passed.
		handler.postDelayed(new JumpToMainRunnable(this), 2500L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, Back included, so keys cannot leave the splash during
		// the delay.
		return true;
	}

}
