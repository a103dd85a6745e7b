package com.baidu.k12edu.page.about;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NumberUtils;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.helper.EventHelper;
import com.baidu.k12edu.update.ClientUpdateManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.dialog.ClientUpdateDialog;
import com.baidu.k12edu.widget.dialog.EffectDialog;

public class AboutActivity extends EducationActivity implements View.OnClickListener {

    private final static String TAG = "AboutActivity";
    /**
     * 连续点击Icon时长，单位：毫秒
     */
    private final static long CONTINUOUS_CLICK_TIME = 1000;
    private ImageView logoView;
    private TextView sloganView;
    /**
     * Counts taps in the current run of quick icon taps; it goes back to 0 when a gap reaches
     * CONTINUOUS_CLICK_TIME or when the count hits 10.
     */
    private int debugClickCount;
    private long lastClickTime;
    private IntentFilter downloadFilter = new IntentFilter();
    /**
     * ConfirmDownloadListener and DownloadReceiver drive downloads through this manager, and
     * onDestroy releases it.
     */
    ClientUpdateManager updateManager = new ClientUpdateManager();
    private EventHelper updateHelper = new EventHelper();
    /**
     * showUpdateDialog creates this dialog on first use and reuses it afterwards; onDestroy clears
     * it only while it is showing.
     */
    EffectDialog upgradeDialog;
    ClientUpdateDialog webUpdateDialog;
    String qqGroupNumber = "123456789";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.rl_title).setOnClickListener(this);
        String version = ScreenUtils
                .getVersionName(EducationApplication.getInstance());
        TextView qqqun = (TextView) findViewById(R.id.qqqun);
        qqqun.setText(R.string.about_qqqun);
        qqqun.setOnClickListener(new CopyClickListener(this));
        sloganView = (TextView) findViewById(R.id.slogan);
        sloganView.setOnClickListener(this);
        ((TextView) findViewById(R.id.uuid)).setText(R.string.about_uuid);
        ((TextView) findViewById(R.id.version_view))
                .setText(getString(R.string.about_version, version));
        ((TextView) findViewById(R.id.about_right)).setText(R.string.about_copyright);
        findViewById(R.id.btn_about_checkupdate).setOnClickListener(this);
        logoView = (ImageView) findViewById(R.id.ic_icon);
        logoView.setOnClickListener(this);
        // The receiver stays registered until onDestroy, which unregisters it without any check.
        registerDownloadReceiver();
    }

    private void startUpdateCheck() {
        updateManager.checkUpdate(updaterCallback);
        updateHelper.recordCheckUpdate();
    }

    /**
     * One callback is shared by every check; it holds this activity so its runnables can reach the
     * dialogs and toasts.
     */
    private IClientUpdaterCallback updaterCallback = new UpdaterCallback(this);

    void showUpdateDialog(final ClientUpdateInfo info) {
        if (upgradeDialog == null) {
            upgradeDialog = new com.baidu.k12edu.update.ClientUpdateDialog(AboutActivity.this);
        }

        // The dialog is non-dismissable only when mIsForceUpdate converts to 1. For example "1"
        // hides cancel and blocks the back key and outside touches, while "0" changes nothing.
        // Because the dialog is reused, these settings stay on it for later shows.
        boolean isForceUpgrade = NumberUtils
                .toInteger(info.mIsForceUpdate) == 1;
        if (isForceUpgrade) {
            upgradeDialog.setCancelable(false);
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.hideCancelButton();
            upgradeDialog.setBackKeyDisabled(true);
        }
        String title = String.format(getString(R.string.update_title), info.mVername);
        // One listener serves both buttons: it downloads only for confirm, and it dismisses the
        // dialog either way.
        upgradeDialog.setTitleText(title).setBodyText(info.mChangelog)
                .setBothListeners(new ConfirmDownloadListener(this, info)).show();
    }

    @Override
    protected void onDestroy() {
        updateManager.release();

        unregisterReceiver(downloadReceiver);
        try {
            // An exception from dismiss is printed and reported under AboutActivity-onDestroy, so
            // super.onDestroy still runs.
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
                upgradeDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("AboutActivity-onDestroy", e.getMessage());
        }
        super.onDestroy();
    }

    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    private void registerDownloadReceiver() {
        // These action strings must match the ones DownloadReceiver compares against; STATUS_MERGE
        // broadcasts are only logged there.
        downloadFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        downloadFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        downloadFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        registerReceiver(downloadReceiver, downloadFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;

            case R.id.ic_icon:
                onIconClicked();
                break;

            case R.id.slogan:
                Logger2.debug(TAG, "click slogan");
                break;

            case R.id.btn_about_checkupdate:
                startUpdateCheck();
                break;

            default:
                break;
        }
    }

    // Ten quick taps on the icon switch on debug mode
    private void onIconClicked() {
        long downTime = System.currentTimeMillis();
        // Example: taps at 0, 400 and 900 ms each come within 1000 ms of the one before, so each
        // raises the count, while a tap at 2500 ms resets it. The first tap of a run only records
        // its time, so the count reaches 10 on the eleventh quick tap.
        if (downTime - lastClickTime < CONTINUOUS_CLICK_TIME) {
            debugClickCount++;
            if (debugClickCount == 10) {
                resetClickCount();
                toggleDebugMode();
            }
        } else {
            resetClickCount();
        }
        lastClickTime = downTime;
    }

    private void resetClickCount() {
        debugClickCount = 0;
    }

    private void toggleDebugMode() {
        // This method only ever sets AppConfig.initialized to true, so later runs of quick taps
        // just show the already-debug toast.
        if (AppConfig.initialized) {
            showToast(getString(R.string.about_already_debug));
        } else {
            showToast(getString(R.string.about_debug));
            AppConfig.initialized = true;
        }
    }
}
