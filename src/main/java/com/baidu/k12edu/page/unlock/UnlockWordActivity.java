/*
 * Screen that shows the user's total wealth and offers an unlock tied to the assets' hasHfWord
 * flag. A tap on the unlock area checks login first, then either opens the detail screen at once
 * or asks the assets manager to run the exchange. ExchangeCallback reports the result by calling
 * gotoKaotiDetail or logoutAndLogin, which are package-private so it can reach them.
 */
package com.baidu.k12edu.page.unlock;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class UnlockWordActivity extends EducationActivity implements View.OnClickListener {

  private TextView wealthView;
  private SapiAccountHelper loginHelper = new SapiAccountHelper();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_unlock_word;
  }

  @Override
  protected void initViews() {
    findViewById(R.id.iv_back_btn).setOnClickListener(this);
    findViewById(R.id.tv_title).setOnClickListener(this);
    findViewById(R.id.ll_unlock).setOnClickListener(this);
    // The wealth is read once while the views are built, so the label does not change while the
    // screen stays open.
    int assets = PersonalAssetsManager.getInstance().getAssets().assets.totalWealth;
    wealthView = (TextView) findViewById(R.id.tv_wealth);
    wealthView.setText(getString(R.string.unlock_word_wealth, String.valueOf(assets)));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_title:
      case R.id.iv_back_btn:
        finish();
        break;
      case R.id.ll_unlock:
        // A user who is not logged in still goes through logout before the login screen opens.
        if (!loginHelper.isLoggedIn()) {
          logoutAndLogin();
        } else {
          // 未解锁,去兑换; 已解锁,去高频考题详情;
          if (PersonalAssetsManager.getInstance().getAssets().assets.hasHfWord) {
            gotoKaotiDetail();
          } else {
            PersonalAssetsManager.getInstance().exchangeHighFreqWord(new ExchangeCallback(this));
          }
        }
        break;
    }
  }

  /**
   * Starts the detail screen with fixed extras and closes this one, so pressing back there skips
   * this screen.
   */
  final void gotoKaotiDetail() {
    Intent intent = new Intent(this, KaotiDetailActivity.class);
    intent.putExtra("from", 14);
    intent.putExtra("word_type", "2");
    intent.putExtra("gotoPageIndex", 0);
    intent.putExtra("sourseTabPage", 41);
    startActivity(intent);
    finish();
  }

  final void logoutAndLogin() {
    SapiAccountManager.getInstance().logout();
    // The event carries this class and the value 3 so that listeners see the login state change
    // before the login screen starts.
    EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
    startActivity(new Intent(this, LoginActivity.class));
  }
}
