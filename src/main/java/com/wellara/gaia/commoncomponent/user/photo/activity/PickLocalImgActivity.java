/*
 * Opens the system content chooser for images, turns the returned URI into a file path and hands
 * it back to the caller as an ImageFinishEntity with RESULT_OK. Intent extras choose the pick type
 * and whether cropping is wanted. With cropping on, only pick type 2035 opens a crop dialog
 * through PickLocalImgHelper. The result of that dialog comes back through a weakly held callback,
 * which sets the result and finishes the activity. Missing intent data or a missing file shows a
 * toast and finishes, and a cancelled pick simply finishes.
 */
package com.wellara.gaia.commoncomponent.user.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellara.gaia.commoncomponent.R;
import com.wellara.gaia.commoncomponent.user.photo.ImageFinishEntity;
import com.wellara.gaia.rmbasecomponent.activity.BaseActivity;

import androidx.annotation.Nullable;

import app.user.photo.PickLocalImgHelper;
import app.user.photo.callback.PhotoPickCallback;
import app.base.util.ToastUtils;
import app.base.util.UriUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PickLocalImgActivity extends BaseActivity {

    /**
     * The caller sets the pick type and crop flag under these keys, and results come back under
     * EXTRA_PIC_FINISH_INFO.
     */
    public static final String EXTRA_TAKE_PIC_TYPE = "TAKE_PIC_TYPE";
    public static final String EXTRA_PIC_FINISH_INFO = "PIC_FINISH_INFO";
    public static final String EXTRA_NEED_CROP = "NEED_CROP";
    /**
     * Used to launch the chooser, and also the request code carried by results that skip the crop
     * dialog.
     */
    public static final int REQUEST_CODE_PICK = 1101;

    public boolean needCrop = true;

    /**
     * Default when the extra is absent; only 2035 leads to the crop dialog in handlePickedFile.
     */
    public int pickType = 1001;

    @Override
    public int getLayoutId() {
        return R.layout.pick_photo_empty_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            pickType = intent.getIntExtra(EXTRA_TAKE_PIC_TYPE, 1001);
            needCrop = intent.getBooleanExtra(EXTRA_NEED_CROP, true);
        }
        Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickImageIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(pickImageIntent, "Choose Image");
        // The chooser is started only when the package manager reports at least one matching
        // activity; otherwise onCreate launches nothing.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() != 0) {
            startActivityForResult(chooserIntent, REQUEST_CODE_PICK);
        }
    }

    /**
     * Holds the activity weakly so a pending crop dialog does not keep a finished activity alive;
     * once the reference is cleared, results and dismissals are dropped.
     */
    private static class WeakActivityCallback implements PhotoPickCallback {
        public final WeakReference<PickLocalImgActivity> activityRef;

        public WeakActivityCallback(PickLocalImgActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPickResult(String filePath, int request_code) {
            Activity pickLocalImgActivity;
            Intent resultIntent = new Intent();
            ImageFinishEntity imageFinish = new ImageFinishEntity(filePath, request_code);
            resultIntent.putExtra(EXTRA_PIC_FINISH_INFO, imageFinish);
            if (activityRef != null && (pickLocalImgActivity = activityRef.get()) != null) {
                pickLocalImgActivity.setResult(Activity.RESULT_OK, resultIntent);
                pickLocalImgActivity.finish();
            }
        }

        @Override
        public void onDialogDismiss(int request_code) {
            Activity pickLocalImgActivity;
            if (activityRef != null && (pickLocalImgActivity = activityRef.get()) != null) {
                pickLocalImgActivity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as backing out of the chooser, falls through to finish(); an OK
        // result for another request code, or one with no data string, returns without finishing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK) {
                if (data == null) {
                    ToastUtils.showShort("找不到数据");
                    finish();
                    return;
                }
                String dataUriString = data.getDataString();
                if (dataUriString != null) {
                    Uri pickUri = Uri.parse(dataUriString);
                    //将从本地选择的图片设置回调

                    String filePath = UriUtils.getPath(this, pickUri);
                    // Without cropping, the resolved path goes back unchecked with the chooser's
                    // request code; the emptiness and existence checks run only in
                    // handlePickedFile.
                    if (this.needCrop) {
                        handlePickedFile(filePath);
                    } else {
                        Intent intent = new Intent();
                        ImageFinishEntity imageFinishEntity = new ImageFinishEntity(filePath, requestCode);
                        intent.putExtra(EXTRA_PIC_FINISH_INFO, imageFinishEntity);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
            }
            return;
        }
        finish();
    }

    /**
     * Checks the path before any cropping: an empty path or a file that does not exist shows the
     * same toast and finishes without a result.
     */
    private void handlePickedFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort(getResources().getString(R.string.pick_photo_file_photos));
            finish();
            return;
        }
        File localfile = new File(filePath);
        if (!localfile.exists()) {
            ToastUtils.showShort(getResources().getString(R.string.pick_photo_file_photos));
            finish();
            return;
        }
        // Both branches use this callback, so in either case onPickResult builds the result intent
        // and finishes the activity.
        WeakActivityCallback callback = new WeakActivityCallback(this);
        // Other pick types with cropping enabled return the picked file directly without cropping.
        if (this.pickType == 2035) {
            /**裁剪图片*/
            PickLocalImgHelper.showCropDialog(this, localfile, 3, pickType, callback);
        } else {
            // Calling the callback directly returns the file at once, tagged with
            // REQUEST_CODE_PICK.
            callback.onPickResult(filePath, REQUEST_CODE_PICK);
        }
    }

}
