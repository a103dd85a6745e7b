/*
 * Scans QR codes from the camera preview and routes the decoded text. initViews wires the views
 * and a CameraManager. Once the preview surface exists, SurfaceCallback or onResume posts
 * CameraHandler's restart message, which calls initCamera to open the driver and create a
 * DecodeHandler. That handler starts a DecodeThread and requests preview frames. Decoded results
 * reach DecodeHandler, which calls handleResult. Non-empty text is then either looked up through
 * QrNetworkManager, with this activity as the callback, or opened in CommonWebActivity. onStop
 * stops decoding and closes the camera, so onResume has to rebuild the manager.
 */
package com.baidu.k12edu.page.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.qrcode.dispatch.QrDispatcher;
import com.baidu.k12edu.page.qrcode.dispatch.QrNetworkManager;
import com.baidu.k12edu.page.qrcode.dispatch.QrRouteHelper;
import com.baidu.k12edu.page.qrcode.model.QrResult;
import com.baidu.k12edu.page.qrcode.zxing.CameraManager;
import com.baidu.k12edu.page.qrcode.zxing.DecodeThread;
import com.baidu.k12edu.page.qrcode.zxing.ScanView;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;

public final class CameraActivity extends EducationActivity implements View.OnClickListener, ResultCallback {
    private static final String TAG = CameraActivity.class.getSimpleName();

    /**
     * Length of the vibration given in handleResult when a scan yields non-empty text.
     */
    private static final long VIBRATE_MS = 200L;
    /**
     * Paint color for the result points and lines that drawResultPoints draws onto the decoded
     * barcode bitmap.
     */
    private static final int MASK_COLOR = 0xc099cc00;

    /**
     * Delay in ms before HideReadyViewRunnable hides readyLayout, counted from initViews.
     */
    private static final int INIT_DELAY_MS = 800;

    private static final int FOCUS_DELAY_MS = 800;

    /**
     * Built in initViews with this activity and 2. onSuccess asks it to dispatch each fetched
     * QrResult and finishes the screen only when it returns true.
     */
    private QrDispatcher resultReporter;

    private SurfaceView previewView;
    /**
     * Package-private so CameraHandler can invalidate it after the camera is reopened.
     */
    ScanView scanView;
    /**
     * Created in initViews, and again in onResume if missing, then set to null in onStop after
     * closeDriver. The same instance is shared with scanView and with each DecodeHandler.
     */
    private CameraManager cameraManager;

    private LinearLayout processLayout;
    private RelativeLayout emptyView;
    private LinearLayout successLayout;

    private Context context;

    private RelativeLayout titleBar;

    /**
     * True from SurfaceCallback.surfaceCreated until surfaceDestroyed. onResume uses it to choose
     * between reopening the camera at once and waiting for the surface. onStop keeps the surface
     * callback registered while it is true.
     */
    boolean hasSurface;

    /**
     * Exists only while the camera is open: initCamera creates it, and onStop stops it and clears
     * it. onClick treats null as "no camera" and finishes.
     */
    private DecodeHandler decodeHandler;

    View readyLayout;

    private final int scanMode = 1;
    /**
     * Delay in ms before onResume reopens the camera. SurfaceCallback posts the same message with
     * a literal 120 ms.
     */
    private final int restartDelayMs = 120;

    /**
     * Holder passed to openDriver. SurfaceCallback overwrites it with the holder it receives in
     * surfaceCreated.
     */
    SurfaceHolder surfaceHolder;

    /**
     * Fetches data for a scanned link's query and reports back through onSuccess or onFail.
     */
    private QrNetworkManager urlRequester = new QrNetworkManager();
    private QrResult qrCodeResult = new QrResult();

    private final String DOMAIN = ".scanner.example";
    private Handler mainHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_qrcode_camera;
    }

    @Override
    protected void initViews() {
        // Keeps the screen on for as long as this window shows the scanner.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        titleBar = (RelativeLayout) findViewById(R.id.rl_qrcode_camera_titlebar);
        processLayout = (LinearLayout) findViewById(R.id.ll_qrcode_process_layout_view);
        successLayout = (LinearLayout) findViewById(R.id.ll_qrcode_success_layout_view);

        readyLayout = findViewById(R.id.v_ready_layout_view);

        previewView = (SurfaceView) findViewById(R.id.sv_camera_preview);
        scanView = (ScanView) findViewById(R.id.sv_camera_scanview);

        context = this;

        hasSurface = false;

        // Only the manager is built here. The driver is opened later by initCamera, after a
        // surface callback has posted the restart message.
        cameraManager = new CameraManager(getApplication());
        scanView.setCameraManager(cameraManager);

        decodeHandler = null;

        surfaceHolder = previewView.getHolder();

        mainHandler = new Handler(getMainLooper());
        mainHandler.postDelayed(new HideReadyViewRunnable(this), INIT_DELAY_MS);

        emptyView.setOnClickListener(this);

        titleBar.setOnClickListener(this);

        resultReporter = new QrDispatcher(this, 2);
    }

    /**
     * Main-thread handler whose restart message opens the camera. onResume and SurfaceCallback
     * post that message, and onStop removes it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CameraHandler(this);

    View.OnClickListener titleBarClickListener = new TitleBarClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // onStop clears cameraManager, so coming back from the background builds a fresh one
        // before the camera can be reopened.
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
            scanView.setCameraManager(cameraManager);
        }
        // If the surface survived, the camera is reopened after restartDelayMs. Otherwise
        // surfaceCallback is registered, and its surfaceCreated posts the same message.
        if (hasSurface) {
            handler.sendEmptyMessageDelayed(CameraHandler.MSG_RESTART_PREVIEW, restartDelayMs);
        } else {
            surfaceHolder.addCallback(surfaceCallback);
            // Camera previews on older Android versions need the push-buffer surface type; later
            // versions set it automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops any pending reopen so the camera is not opened again after it is closed below.
        if (handler != null) {
            handler.removeMessages(CameraHandler.MSG_RESTART_PREVIEW);
        }
        // Decoding is stopped before the driver is closed, because stopDecoding still calls
        // stopPreview on this manager.
        if (decodeHandler != null) {
            decodeHandler.stopDecoding();
            decodeHandler = null;
        }
        if(cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }

        // Without a surface the callback is removed, and onResume adds it back. With a surface it
        // stays registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(surfaceCallback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Volume down turns the torch off and volume up turns it on. The
        // camera key is consumed with no action, and all other keys get default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                break;
            case KeyEvent.KEYCODE_CAMERA:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Returns null whenever the camera is not open, i.e. before initCamera or after onStop.
     */
    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * DecodeHandler calls this each time scanning resumes after a result, so the viewfinder is
     * redrawn.
     */
    public void refreshScanView() {
        scanView.drawViewfinder();
    }

    /**
     * 处理扫码结果，结果为空时返回false
     */
    public boolean handleResult(Result result, Bitmap barcode, float scaleFactor) {
        // ZXing turns the raw result into a typed ParsedResult. Its display text is what gets
        // checked and routed below.
        ParsedResult resultHandler = ResultParser.parseResult(result);

        // The result points are drawn only when the decode thread supplied a bitmap.
        if (barcode != null) {
            drawResultPoints(barcode, scaleFactor, result);
        }

        String result_string = resultHandler.getDisplayResult().toString();

        // Returning false makes DecodeHandler request another frame right away, so scanning goes
        // on after the toast.
        if (TextUtils.isEmpty(result_string)) {
            Toast.makeText(this, "不合法的Url", Toast.LENGTH_LONG).show();
            return false;
        } else {
            // On a hit the device vibrates, the progress layout shows and the text is routed.
            // Returning true leaves DecodeHandler in SUCCESS, so no frames are requested until
            // restartPreviewIfSuccess.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);

            showProcessLayout();
            dispatchResult(result_string);

            return true;
        }
    }

    private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(MASK_COLOR);
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4 &&
                    (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A ||
                            rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                drawResultLine(canvas, paint, points[0], points[1], scaleFactor);
                drawResultLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                }
            }
        }
    }

    private void drawResultLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        // A line is drawn only when both end points are present.
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(),
                    scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
        }
    }

    /**
     * 初始化摄像头
     */
    final void initCamera() {
        try {
            // The driver is opened only when a manager exists and is closed. A null or
            // already-open manager shows the unavailable-camera toast and finishes the screen.
            if(cameraManager != null && !cameraManager.isOpen()) {
                if (cameraManager.isOpen()) {
                    Logger2.error(TAG, "initCamera() while already open -- late SurfaceView callback?");
                    Toast.makeText(context, "当前相机不可用", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    cameraManager.openDriver(surfaceHolder);
                    // An existing DecodeHandler is kept. A new one starts its decode thread and
                    // requests the first frame from its constructor.
                    if (decodeHandler == null) {
                        decodeHandler = new DecodeHandler(this, cameraManager);
                    }
                }
            } else {
                Logger2.error(TAG, "initCamera() while already open -- late SurfaceView callback?");
                Toast.makeText(context, "当前相机不可用", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (IOException ioe) {
            if (ioe != null) {
                Logger2.error(TAG, "" + ioe.getMessage());
            }
            Toast.makeText(context, "当前相机不可用", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            if (e != null) {
                Logger2.error(TAG, "Unexpected error initializing camera" + e.getMessage());
            }
            Toast.makeText(context, "当前相机不可用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Registered by onResume when no surface exists yet. It sets hasSurface and posts the camera
     * restart.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    @Override
    public void onClick(View view) {
        // Tapping the empty (failure) view resumes scanning when a decoder exists and finishes
        // otherwise. Tapping the title bar always finishes.
        switch (view.getId()) {
            case R.id.rl_empty_view:
                if (decodeHandler == null) {
                    finish();
                    break;
                }
                // A frame is requested only if the decoder is in SUCCESS, that is, a result was
                // taken and scanning has not resumed since.
                decodeHandler.restartPreviewIfSuccess();
                hideEmptyView();
                break;
            case R.id.rl_qrcode_camera_titlebar:
                finish();
                break;
        }
    }

    /**
     * 解析扫描的url
     */
    private void dispatchResult(String result) {
        // Links that QrRouteHelper accepts are resolved over the network. Any other non-empty text
        // opens in CommonWebActivity, and this screen finishes.
        if (TextUtils.isEmpty(result)) {
            showEmptyUrlError();
        } else {
            if (QrRouteHelper.isValidUrl(result)) {
                loadUrlResult(result);
            } else {
                openWebPage(result);
            }
        }
    }

    private void loadUrlResult(String result) {
        // Only the extracted query is sent. The reply arrives in onSuccess or onFail on this
        // activity.
        String query = QrRouteHelper.extractQuery(result);
        urlRequester.requestData(query, false, this);
    }

    @Override
    public void onSuccess(int what, Object response) {
        // The response is cast to QrResult and the success layout shows. The screen logs the scan
        // and finishes only when the dispatcher reports it handled the result.
        qrCodeResult = (QrResult) response;
        hideProcessLayout();
        showSuccessLayout();
        if (resultReporter.dispatch(qrCodeResult)) {
            logScanEvent(qrCodeResult.type, qrCodeResult.currentId);
            finish();
        }
    }

    @Override
    public void onFail(int what, Object response) {
        // A failed lookup shows the empty view. Tapping it resumes scanning through onClick.
        hideProcessLayout();
        showEmptyView();
    }

    private void showProcessLayout() {
        processLayout.setVisibility(View.VISIBLE);
    }

    private void hideProcessLayout() {
        processLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showSuccessLayout() {
        successLayout.setVisibility(View.VISIBLE);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(CameraActivity.this, CommonWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    private void showEmptyUrlError() {
        Toast.makeText(this, getResources().getString(R.string.qrcode_url_empty), Toast.LENGTH_LONG).show();
        hideProcessLayout();
    }

    private void logScanEvent(int type, String id) {
        // Types 1 to 5 each map to one event name and one NLog parameter. Any other type leaves
        // both empty, so nothing is logged. E.g. type 3 sends "qrcodeEnglishTopicClick" to
        // StatService, plus an NLog event with act_id param3074 and the id.
        String event = "";
        String param = "";
        switch (type) {
            case 1:
                event = "qrcodeMathKaotiDetailClick";
                param = NLogConstants.param3076;
                break;
            case 2:
                event = "qrcodeYiCuotiJiClick";
                param = NLogConstants.param3072;
                break;
            case 3:
                event = "qrcodeEnglishTopicClick";
                param = NLogConstants.param3074;
                break;
            case 4:
                event = "qrcodeEnglishCornerClick";
                param = NLogConstants.param3073;
                break;
            case 5:
                event = "qrcodeEnglishCatalogClick";
                param = NLogConstants.param3075;
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(event)) {
            StatService.onEvent(this, event, "扫一扫对应打开页面的点击总数");
            if (!TextUtils.isEmpty(param)) {
                // The NLog fields go as alternating keys and values in one array: act_id, then the
                // scanned result's id.
                StatisticsManager.getInstance().sendEvent("qrcode_scan_go_page_pv",
                        new Object[]{"act_id", param, "ctj_common_param_1", id});
            }
        }
    }

    /**
     * Decoder state: PREVIEW while a frame request is outstanding, SUCCESS once a result has been
     * handed to the activity, DONE after stopDecoding.
     */
    enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    @SuppressLint("HandlerLeak")
    class DecodeHandler extends Handler {
        public static final int MSG_DECODE = 1;
        public static final int MSG_RESTART_PREVIEW = 2;
        public static final int MSG_DECODE_SUCCEEDED = 3;
        public static final int MSG_LAUNCH_BROWSER = 4;
        public static final int MSG_QUIT = 5;
        public static final int MSG_RESTART_SUCCESS = 6;
        public static final int MSG_RETURN_RESULT = 7;

        private final CameraActivity activity;
        private final DecodeThread decodeThread;
        private State state;
        private final CameraManager cameraManager;

        public DecodeHandler(CameraActivity activity, CameraManager cameraManager) {
            this.activity = activity;
            this.decodeThread = new DecodeThread(activity, null);
            this.decodeThread.start();
            // Starting in SUCCESS lets restartPreviewIfSuccess below switch to PREVIEW and request
            // the first frame.
            this.state = State.SUCCESS;
            this.cameraManager = cameraManager;
            this.cameraManager.startPreview();
            restartPreviewIfSuccess();
        }

        /**
         * 处理从decodeThread返回的扫码结果
         */
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_RESTART_PREVIEW:
                    state = State.PREVIEW;
                    // Frames are delivered to the decode thread's handler tagged MSG_DECODE.
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                    break;
                case MSG_DECODE_SUCCEEDED:
                    state = State.SUCCESS;
                    Bitmap barcode = null;
                    float scaleFactor = 1.0f;
                    // The bundle may carry a compressed bitmap under "barcode_bitmap" and a scale
                    // under "barcode_scaled_factor". Without a bundle, scaleFactor stays 1.0 and
                    // no bitmap is drawn.
                    Bundle bundle = message.getData();
                    if (bundle != null) {
                        byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                        if (compressedBitmap != null) {
                            barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                            // The bitmap is copied as mutable ARGB_8888 because drawResultPoints
                            // draws on it with a Canvas, which needs a mutable bitmap.
                            barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        scaleFactor = bundle.getFloat("barcode_scaled_factor");
                    }
                    // A false return means the text was empty, so scanning resumes at once.
                    if (!activity.handleResult((Result) message.obj, barcode, scaleFactor)) {
                        state = State.PREVIEW;
                        cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                    }
                    break;
                case MSG_LAUNCH_BROWSER:
                    String url = (String) message.obj;
                    String packageName = null;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.setData(Uri.parse(url));
                    // The URL's default handler is resolved first. If it is the stock browser or
                    // Chrome, the intent is pinned to that package, run in a new task, and tagged
                    // with the package as the browser application id.
                    ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        packageName = resolveInfo.activityInfo.packageName;
                        Logger2.debug(TAG, "Using browser in package " + packageName);
                    }

                    if ("com.android.browser".equals(packageName) || "com.android.chrome".equals(packageName)) {
                        intent.setPackage(packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("com.android.browser.application_id", packageName);
                    }
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ae) {
                        Logger2.error(TAG, "Can't find anything to handle VIEW of URI " + url);
                    }
                    break;
                case MSG_RESTART_SUCCESS:
                    restartPreviewIfSuccess();
                    break;
                case MSG_RETURN_RESULT:
                    // The intent carried in the message goes back to whichever activity started
                    // this one for a result, and the screen closes.
                    activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                    activity.finish();
                    break;
            }
        }

        public void stopDecoding() {
            // DONE keeps restartPreviewIfSuccess from requesting frames. The decode thread is told
            // to quit and given up to 500 ms to end. Pending results and restarts on this handler
            // are then dropped so none reach the activity after the stop.
            state = State.DONE;
            cameraManager.stopPreview();
            Message quit = Message.obtain(decodeThread.getHandler(), MSG_QUIT);
            quit.sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            removeMessages(MSG_DECODE_SUCCEEDED);
            removeMessages(MSG_RESTART_PREVIEW);
        }

        private void restartPreviewIfSuccess() {
            if (state == State.SUCCESS) {
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                activity.refreshScanView();
            }
        }
    }

    /**
     * Instantiates clazz with no arguments, then attaches args, and replaces the container's
     * content with it in a committed transaction. The cast assumes clazz names a Fragment type.
     */
    protected <T> T addFragment(Class<T> clazz, int containerId, Bundle args) {
        android.support.v4.app.Fragment fragment =
                Fragment.instantiate(this, clazz.getName(), null);
        fragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, fragment);
        ft.commit();
        return (T) fragment;
    }
}
