/*
 * Activity that receives WeChat SDK callbacks and hosts a SAPI web view for WeChat single sign-on.
 * onCreate builds the WXAPI, routes the launching intent to onReq or onResp, and attaches four
 * callback objects that each end the activity. When started with EXTRA_LOAD_WEIXIN it also
 * remembers the login component and opens the SSO page. A successful auth response passes its code
 * and state to the web view, failed auth reopens the remembered login screen, and share responses
 * become EventBus events plus a broadcast before the activity closes.
 */
package com.baidu.k12edu.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.commonx.util.Logger2;
import com.baidu.hostplugin.commonx.PluginConnector;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.util.SapiWebViewUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";
	private IWXAPI wxApi;
	private boolean loginPending;

	public static final String EXTRA_LOAD_WEIXIN = "extra_load_weixin";
	public static final String EXTRA_LOGIN_COMPONENT = "extra_login_component";
	private SapiWebView webView;

	/**
	 * Static so the listener classes can read it; it keeps the value from the last onCreate that
	 * had EXTRA_LOAD_WEIXIN, across activity instances, and stays null until then.
	 */
	static ComponentName loginComponent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.log(TAG, "onCreate");
		setContentView(R.layout.layout_sapi_webview);
		webView = (SapiWebView) findViewById(R.id.sapi_webview);

		wxApi = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
		// The WeChat SDK calls onReq or onResp on this activity when the launching intent carries
		// a WeChat payload.
		wxApi.handleIntent(getIntent(), this);

		SapiWebViewUtil.addCustomView(this, webView);

		webView.setOnBackCallback(new WXBackCallback(this));
		webView.setOnFinishCallback(new WXFinishCallback(this));
		webView.setWeixinHandler(new WXWeixinHandler(this));
        webView.setAuthorizationListener(new WXAuthorizationListener(this));


		if (getIntent().getBooleanExtra(EXTRA_LOAD_WEIXIN, false)) {
			// The component is read only on this path, so a later failed login can send the user
			// back to it.
			loginComponent = getIntent().getParcelableExtra(EXTRA_LOGIN_COMPONENT);
			webView.loadWeixinSSOLogin();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.log(TAG, "onNewIntent");
		// setIntent first keeps getIntent in step with the intent handed to the SDK below.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Logger2.log(TAG, "onReq BaseReq:" + baseReq);
		// Incoming WeChat requests are only logged; the activity closes without handling them.
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Logger2.log(TAG, "onResp baseResp.getType:" + baseResp.getType() + " baseResp.errCode:" + baseResp.errCode);
		if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType()) {
			if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
				final String state = ((SendAuth.Resp) baseResp).state;
				final String code = ((SendAuth.Resp) baseResp).code;
				// The web view completes the SSO login with this code and state, and its outcome
				// comes back through WXAuthorizationListener.
				webView.weixinSSOLogin(code, state);
			} else {
				// Any non-OK auth result, including a user cancel, goes back to the remembered
				// login screen if there is one.
				if (loginComponent != null) {
					Intent intent = new Intent();
					intent.setComponent(loginComponent);
					startActivity(intent);
				}
				finish();
			}
		} else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
			Logger2.log(TAG, "onRes, erroCode:"+baseResp.errCode);
			// Cancel and success each get their own event; every other error code is posted as a
			// share failure.
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					EventBus.getDefault().post(new TypedEvent(getClass(), TypedEvent.TYPE_SHARE_CANCEL));
					break;
				case BaseResp.ErrCode.ERR_OK:
					EventBus.getDefault().post(new TypedEvent(getClass(), TypedEvent.TYPE_SHARE_COMPLETE));
					break;
				default:
					EventBus.getDefault().post(new TypedEvent(getClass(), TypedEvent.TYPE_SHARE_FAIL));
					break;
			}
			// The broadcast carries 1 whatever event was posted above.
			weixinShareNotify(1);
			finish();
		}
	}

	public void notifyLoginSuccess() {
		final PluginConnector connector = new PluginConnector(this);
		connector.sendPluginConnect();
	}

	public void weixinShareNotify(int errorCode) {
		Intent i = new Intent();
		i.setAction("com.baidu.quanzi.action.plugin.connect.to.plugin");
		i.putExtra("key_type", 2009);
		i.putExtra("key_content", errorCode);
		this.sendBroadcast(i);
	}
}
