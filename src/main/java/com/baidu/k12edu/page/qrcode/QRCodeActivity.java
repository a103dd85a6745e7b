/*
 * Starts CameraActivity for a result as soon as it is created and acts on the text that comes
 * back. Text that QrRouteHelper accepts has its query fetched through QrNetworkManager, with this
 * activity as the callback that switches layouts. Any other non-empty text opens
 * CommonWebActivity, and this screen finishes. Empty text, a cancelled scan or an unknown request
 * code also finish the screen. requestedUrl and redirected are reset on each launch.
 */
package com.baidu.k12edu.page.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.qrcode.dispatch.QrDispatcher;
import com.baidu.k12edu.page.qrcode.dispatch.QrNetworkManager;
import com.baidu.k12edu.page.qrcode.dispatch.QrRouteHelper;
import com.baidu.k12edu.page.qrcode.model.QrResult;
import com.baidu.k12edu.page.qrcode.zxing.ScanView;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class QRCodeActivity extends EducationActivity implements ResultCallback {
    private static final String TAG = "QRCodeActivity";

    private RelativeLayout emptyLayout;
    private RelativeLayout resultLayout;

    private TextView resultText;
    private TextView titleText;

    /**
     * Set only when the text is opened as a web page; launchScanner clears it.
     */
    private boolean redirected;

    private ScanView scanView;

    private QrDispatcher resultReporter;

    private QrNetworkManager urlRequester = new QrNetworkManager();
    private QrResult qrCodeResult = new QrResult();
    /**
     * Query extracted from the last routed link; it stays empty until requestResult runs.
     */
    private String requestedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner is started before the dispatcher is built. Its result only arrives later, in
        // onActivityResult.
        launchScanner();
        resultReporter = new QrDispatcher(this, 2);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initViews() {
        resultText = (TextView) findViewById(R.id.tv_result_show);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_qr_code_empty);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_qr_code_result);
    }

    public void launchScanner() {
        Intent intent = new Intent(this, CameraActivity.class);
        // 1000 is the only request code onActivityResult handles; any other code finishes this
        // screen.
        startActivityForResult(intent, 1000);
        requestedUrl = "";
        redirected = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1000:
                String resultStr;
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = null;
                    try {
                        // The scan arrives as a bundle extra named "result" with the text under
                        // "content". A failure reading the extra is uploaded and printed.
                        bundle = intent.getBundleExtra("result");
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("QRCodeActivity-onActivityResult()", e.getMessage());
                        e.printStackTrace();
                    }

                    resultStr = bundle.getString("content");
                    resultText.setText(resultStr);
                    if (TextUtils.isEmpty(resultStr)) {
                        Toast.makeText(this, getResources().getString(R.string.qrcode_url_empty), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // Links that QrRouteHelper accepts are looked up over the network; any
                        // other text is opened as a web page.
                        if (QrRouteHelper.isValidUrl(resultStr)) {
                            requestResult(resultStr);
                        } else {
                            openWebPage(resultStr);
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, getResources().getString(R.string.qrcode_cancel), Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void openWebPage(String url) {
        redirected = true;
        Intent intent = new Intent(QRCodeActivity.this, CommonWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    private void requestResult(String url) {
        // The extracted query is stored here and is also what gets sent in the request.
        requestedUrl = QrRouteHelper.extractQuery(url);
        urlRequester.requestData(requestedUrl, false, this);
    }

    @Override
    public void onSuccess(int what, Object response) {
        // Success hides the empty layout. Failure shows the result layout and hides the empty one.
        qrCodeResult = (QrResult) response;
        hideEmptyLayout();
    }

    @Override
    public void onFail(int what, Object response) {
        showErrorLayout();
    }

    private void showEmptyLayout() {
        resultLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showErrorLayout() {
        resultLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideResultLayout() {
        resultLayout.setVisibility(View.GONE);
    }
}
