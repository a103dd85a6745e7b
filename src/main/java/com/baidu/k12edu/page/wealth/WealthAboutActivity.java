/*
 * Screen showing ways to earn wealth, open only to logged-in users; anyone else is logged out and
 * sent to the login screen, and the screen closes before any view is touched. Its three info lines
 * show a fixed sign-in text, an invite amount of 10 and the share amount taken from the personal
 * assets. The banner, the buttons and the title bar each route through onClick to another screen
 * or to finish. The share button gets a click listener only while the assets say no share has been
 * made yet.
 */
package com.baidu.k12edu.page.wealth;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.invite.InviteActivity;
import com.baidu.k12edu.page.note.shop.NoteDownLoadActivity;
import com.baidu.k12edu.page.shenti.ShentiActivity;
import com.baidu.k12edu.page.signin.SignInActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

public class WealthAboutActivity extends EducationActivity implements View.OnClickListener {

  private TextView signinView;
  private TextView inviteView;
  private TextView shareView;
  private PersonalManager helper = new PersonalManager();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_aboutmoney;
  }

  @Override
  protected void initViews() {

    // This check must come first, because the early return skips every view lookup below.
    if (!helper.isLogin()) {
      SapiAccountManager.getInstance().logout();
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }
    signinView = (TextView) findViewById(R.id.tv_aboutmoney_signin);
    inviteView = (TextView) findViewById(R.id.tv_aboutmoney_invite);
    shareView = (TextView) findViewById(R.id.tv_aboutmoney_share);

    signinView.setText(R.string.money_wealth_value_signin_info);

    // The invite line always formats the fixed value 10, while the share line below uses the
    // assets' shareWealth with the same format string.
    String invite = String.format(getString(R.string.money_value_signin), 10);
    inviteView.setText(invite);

    int assets = PersonalAssetsManager.getInstance().getAssets().assets.shareWealth;
    String share = String.format(getString(R.string.money_value_signin), assets);
    shareView.setText(share);

    findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
    findViewById(R.id.iv_aboutmoney_banner).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_aboutmoney_signin)).setOnClickListener(this);
    ((Button) findViewById(R.id.btn_aboutmoney_invite)).setOnClickListener(this);

    boolean hasShare = PersonalAssetsManager.getInstance().getAssets().assets.hasShare;
    Button shareButton = (Button) findViewById(R.id.btn_aboutmoney_share);
    // Once a share is recorded, the button has no listener, so taps do nothing; it is also
    // relabelled and drawn at 30% opacity.
    if (!hasShare) {
      shareButton.setOnClickListener(this);
    } else {
      shareButton.setText(getString(R.string.money_value_hasShare));
      shareButton.setAlpha(0.3f);
    }

    TextView commentView = (TextView) findViewById(R.id.tv_titlebar_title);
    commentView.setText(getString(R.string.money_value_comment));
    // The title text acts like the back arrow, since both ids finish the screen in onClick.
    commentView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_titlebar_back:
      case R.id.tv_titlebar_title:
        finish();
        break;
      case R.id.iv_aboutmoney_banner:
        startActivity(new Intent(this, NoteDownLoadActivity.class));
        break;
      case R.id.btn_aboutmoney_signin:
        // The sign-in screen receives the daily reward url under the "url" extra.
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("url", UrlConstants.DAILY_REWARD_URL);
        startActivity(intent);
        break;
      case R.id.btn_aboutmoney_invite:
        startActivity(new Intent(this, InviteActivity.class));
        break;
      case R.id.btn_aboutmoney_share:
        // This case can only fire while no share is recorded, because initViews attaches the
        // listener only then.
        startActivity(new Intent(this, ShentiActivity.class));
        break;
    }
  }
}
