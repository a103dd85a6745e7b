/*
 * Shows the account's current portrait above a grid of popular portraits, lets the user pick one
 * and saves it as the account portrait. setupViews starts two independent requests:
 * getCurrentPortrait resolves the portrait URL, fetching user info when none is set, and downloads
 * it into imageView, while getPopularPortraits fills gridView. Tapping a grid cell stores
 * selectedItem, reveals the right button and previews that image. The right button sends
 * setPopularPortrait. The left button decides the result from selectedItem, successSaved and a
 * confirm dialog, using finishCurrent to close the screen only when a save was requested from that
 * dialog.
 */
package com.baidu.sapi2.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.k12edu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.adapters.RecommendImageGridAdapter;
import com.baidu.sapi2.adapters.RecommendImageGridAdapter.Item;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.view.RecommendImageAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageRecommendActivity extends TitleActivity {
    /**
     * When empty, getCurrentPortrait fetches the URL from user info and stores it here before
     * downloading.
     */
    String portraitUrl;
    ImageView imageView;
    GridView gridView;
    private ProgressDialog progressDialog;
    /**
     * Null until a grid cell is tapped; onRightBtnClick reads it unchecked, which is why the right
     * button stays invisible until a selection exists.
     */
    Item selectedItem;
    /**
     * successSaved records that the server accepted a selection; finishCurrent makes a successful
     * save also close the screen.
     */
    boolean successSaved, finishCurrent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_recommend);

        // Thumbnails are decoded at up to 128*128 pixels; because the manager is a shared
        // singleton, this cap stays in force until ImageCropActivity raises it again.
        ImageManager.getInstance().setMaxNumOfPixels(128 * 128);
        ImageManager.getInstance().setMaxMemCacheSize(100);
        setupViews();

        successSaved = false;
        finishCurrent = false;
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();

        // An unsaved selection triggers the confirm dialog, a saved one finishes with RESULT_OK,
        // and having no selection finishes with RESULT_CANCELED.
        if (selectedItem != null && !successSaved) {
            final RecommendImageAlertDialog dialog = new RecommendImageAlertDialog(this);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Confirm starts the save with finishCurrent set, so the screen closes only if
                    // the save succeeds and stays open with a toast if it fails; cancel discards
                    // the choice, and any other dismissal keeps the screen open.
                    if (dialog.isConfirm()) {
                        finishCurrent = true;
                        onRightBtnClick();
                    } else if (dialog.isCancel()) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            });

            dialog.show();
        } else if (successSaved) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();

        SapiAccount session = SapiAccountManager.getInstance().getSession();
        SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
        dto.bduss = session.bduss;
        // The server identifies a popular portrait by its series and number, both taken from the
        // selected grid item.
        dto.series = selectedItem.getSeries();
        dto.num = selectedItem.getNum();

        SapiAccountManager.getInstance().getAccountService().setPopularPortrait(
                new SetPopularPortraitCallback() {
                    @Override
                    public void onSuccess(SetPopularPortraitResult result) {
                        Toast.makeText(ImageRecommendActivity.this, R.string.sapi_user_profile_upload_success, Toast.LENGTH_LONG).show();
                        successSaved = true;
                        // Without finishCurrent the screen stays open; a later left-button press
                        // sees successSaved and finishes with RESULT_OK.
                        setResult(RESULT_OK);

                        if (finishCurrent) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(SetPopularPortraitResult result) {
                        Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                },
                dto
        );
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Within this activity setupViews runs only from onCreate, before any selection, so the
        // first branch is the one taken there.
        if (selectedItem == null) {
            setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        } else {
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        }

        setTitleText(R.string.sapi_image_recommend_title_text);
        mRightBtn.setText(R.string.sapi_image_recommend_right_button_text);
        imageView = (ImageView) findViewById(R.id.sapi_image_recommend_imageView);
        gridView = (GridView) findViewById(R.id.sapi_image_recommend_gridView);

        // The two requests run independently and may complete in either order.
        getCurrentPortrait();
        getPopularPortraits();
    }

    private void getPopularPortraits() {

        SapiAccount session = SapiAccountManager.getInstance().getSession();

        SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new GetPopularPortraitsCallback() {
            @Override
            public void onSuccess(GetPopularPortraitsInfoResult result) {
                // Each server entry becomes one grid item, in server order, and list is kept for
                // the click handler.
                final List<Item> list = new ArrayList<Item>(result.popularPortraitsInfoList.size());

                for (GetPopularPortraitsInfoResult.PopularPortraitsInfo info : result.popularPortraitsInfoList){
                    list.add(new Item(info.url, info.series, info.num, info.myItem));
                }

                final RecommendImageGridAdapter adapter = new RecommendImageGridAdapter(ImageRecommendActivity.this, list);
                gridView.setAdapter(adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        // The item is looked up in list by row id, while the adapter's highlight
                        // uses the position.
                        selectedItem = list.get((int) id);
                        setBtnVisibility(View.VISIBLE, View.VISIBLE);

                        // The preview replaces the current portrait in imageView; it is not saved
                        // until the right button is pressed.
                        ImageManager.getInstance().loadImage(ImageRecommendActivity.this, selectedItem.getImageUri(), new AsyncImageLoader.IAsyncImageLoaderListener() {
                            @Override
                            public void onComplete(Bitmap bitmap) {
                                ImageRecommendActivity.this.imageView.setImageBitmap(bitmap);
                            }
                        });

                        adapter.setSelectPos(pos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(GetPopularPortraitsInfoResult result) {
                Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }, session.bduss);
    }

    final void getCurrentPortrait() {
        // After user info supplies a URL, onSuccess calls this method again so that it takes the
        // download branch; if the account has no portrait URL, imageView is left unchanged.
        if (!TextUtils.isEmpty(portraitUrl)) {
            // 已指定用户头像
            downloadPortrait(portraitUrl);
        } else {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(GetUserInfoResult result) {
                    if (!TextUtils.isEmpty(result.portrait)) {
                        portraitUrl = result.portrait;
                        getCurrentPortrait();
                    }
                }

                @Override
                public void onBdussExpired(GetUserInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(GetUserInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this, String.format("%s(%d)",
                            result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                }
            }, session.bduss);
        }
    }

    private void downloadPortrait(String portraitUrl) {
        if (!isFinishing()) {
            // The dialog is skipped while finishing so that it is never shown on a closing window;
            // dismissDialog then relies on the null check.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.sapi_user_profile_downloading), true);
        }

        ImageManager.getInstance().loadImage(this, Uri.parse(portraitUrl), new AsyncImageLoader.IAsyncImageLoaderListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    Toast.makeText(ImageRecommendActivity.this, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(bitmap);
                    imageView.invalidate();
                }

                // Called for both a failed and a successful download, so the dialog does not
                // remain on screen after an error.
                dismissDialog();
            }
        });
    }

    final void dismissDialog() {
        // Dismissal is skipped while finishing, matching the guard that may have prevented the
        // dialog from being shown at all.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
